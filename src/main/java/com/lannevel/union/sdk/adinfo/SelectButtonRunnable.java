/*
 * When run, sets the draw ad's action button to the selected state. It reaches the view holder
 * through the given DetailCardAnimatorListener's drawVideoAd.
 */
package com.lannevel.union.sdk.adinfo;

final class SelectButtonRunnable implements Runnable {
    final DetailCardAnimatorListener animatorListener;

    SelectButtonRunnable(DetailCardAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public final void run() {
        this.animatorListener.drawVideoAd.drawViewHolder.btn_video_ad_action.setSelected(true);
    }
}
