package com.lannevel.union.sdk.adinfo;

final class SelectButtonRunnable implements Runnable {
    final ButtonRunnable button;

    SelectButtonRunnable(ButtonRunnable button) {
        this.button = button;
    }

    @Override
    public final void run() {
        this.button.outer.drawViewHolder.btn_video_ad_action.setSelected(true);
    }
}
