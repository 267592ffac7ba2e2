/*
 * Finishes the close of the detail card started by DetailCloseClickListener. Once the card's
 * slide-out ends, ll_ad_detail slides back to an x offset of 0 over 300 ms.
 */
package com.lannevel.union.sdk.adinfo;

import android.animation.Animator;

final class SlideOutAnimatorListener implements Animator.AnimatorListener {
    final DetailCloseClickListener listener;

    SlideOutAnimatorListener(DetailCloseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Runs only if the card reached its exact -1000 target, so a slide stopped partway, say at
        // -600, does not bring ll_ad_detail back.
        if (this.listener.outer.drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000.0f) {
            this.listener.outer.drawViewHolder.ll_ad_detail.animate().translationX(0.0f).setDuration(300L).start();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
