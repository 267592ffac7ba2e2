/*
 * Times the reveal of the ad detail card around an Animator that DrawVideoAdImpl runs. When that
 * animation starts, two delayed tasks are queued, one at 3 seconds and one at 5 seconds. When it
 * ends, the card is made visible and slid to its resting horizontal position over 300 ms.
 */
package com.lannevel.union.sdk.adinfo;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

final class DetailCardAnimatorListener implements Animator.AnimatorListener {
    final DrawVideoAdImpl drawVideoAd;

    DetailCardAnimatorListener(DrawVideoAdImpl $this) {
        this.drawVideoAd = $this;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Each Handler created without arguments posts to the looper of the thread that started
        // the animation, and both delays count from the animation's start.
        new Handler().postDelayed(new ShowButtonRunnable(this), 3000);
        new Handler().postDelayed(new SelectButtonRunnable(this), 5000);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The card must be visible before the slide begins, or the translation would play unseen.
        this.drawVideoAd.drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
        this.drawVideoAd.drawViewHolder.rl_ad_detail_card.animate().translationX(0f).setDuration(300).start();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
