/*
 * Stand-in for the vivo ad SDK's splash (an ad service, not rebuilt): loading answers ready on
 * the main looper with a plain view that, once on screen, plays show, click and time over.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAd;

public class UnifiedVivoSplashAd extends VivoAd {

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(params);
        this.activity = activity;
        this.listener = listener;
    }

    public String getPriceLevel() {
        return String.valueOf(getPrice());
    }

    public void loadAd() {
        load(() -> {
            View view = new FrameLayout(activity);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    show(() -> {
                        listener.onAdShow();
                        listener.onAdClick();
                        listener.onAdTimeOver();
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(view);
        });
    }
}
