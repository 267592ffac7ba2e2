/*
 * Reveals a hidden RelativeLayout by sliding it up into place. When run, it waits 500 ms on the
 * layout's own queue and then makes the layout visible. It then plays a 400 ms animation that
 * starts the layout one full height below its spot and ends at its normal position.
 */
package com.lannevel.union.sdk.adinfo;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class LayoutSlideRunnable implements Runnable {
    final DrawVideoAdImpl drawVideoAd;
    final RelativeLayout layout;

    LayoutSlideRunnable(DrawVideoAdImpl $this, RelativeLayout layout) {
        this.drawVideoAd = $this;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // A null layout makes the run do nothing at all.
        if (this.layout != null) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(400);
            this.layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.setVisibility(View.VISIBLE);
                    layout.startAnimation(animation);
                }
            }, 500);
        }
    }
}
