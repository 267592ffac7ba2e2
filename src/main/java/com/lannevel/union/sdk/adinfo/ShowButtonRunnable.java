package com.lannevel.union.sdk.adinfo;

import android.view.View;

final class ShowButtonRunnable implements Runnable {
    final DetailCardAnimatorListener button;

    ShowButtonRunnable(DetailCardAnimatorListener button) {
        this.button = button;
    }

    @Override
    public final void run() {
        this.button.drawVideoAd.drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
    }
}
