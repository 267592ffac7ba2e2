package com.lannevel.union.sdk.adinfo;

import android.view.View;

final class ShowButtonRunnable implements Runnable {
    final ButtonRunnable button;

    ShowButtonRunnable(ButtonRunnable button) {
        this.button = button;
    }

    @Override
    public final void run() {
        this.button.outer.drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
    }
}
