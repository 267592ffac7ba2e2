/*
 * When run, makes the draw ad's action button visible. It reaches the view holder through the
 * given DetailCardAnimatorListener's drawVideoAd.
 */
package com.lannevel.union.sdk.adinfo;

import android.view.View;

final class ShowButtonRunnable implements Runnable {
    final DetailCardAnimatorListener animatorListener;

    ShowButtonRunnable(DetailCardAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public final void run() {
        this.animatorListener.drawVideoAd.drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
    }
}
