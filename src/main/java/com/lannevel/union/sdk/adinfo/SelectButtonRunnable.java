package com.lannevel.union.sdk.adinfo;

final class SelectButtonRunnable implements Runnable {
    final DetailCardAnimatorListener button;

    SelectButtonRunnable(DetailCardAnimatorListener button) {
        this.button = button;
    }

    @Override
    public final void run() {
        this.button.drawVideoAd.drawViewHolder.btn_video_ad_action.setSelected(true);
    }
}
