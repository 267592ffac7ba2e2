/*
 * Stand-in for the CSJ ad SDK's splash ad (ad services are not rebuilt here): its splash view is
 * a plain view; once the app puts it on screen, the listener hears show, click and close.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class CSJSplashAd extends StandInAd {

    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot slot) {
        super(context, slot);
        adView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                MAIN.post(CSJSplashAd.this::shown);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    private void shown() {
        if (listener != null) {
            listener.onSplashAdShow(this);
            listener.onSplashAdClick(this);
            listener.onSplashAdClose(this, 1);
        }
    }

    public View getSplashView() {
        return adView();
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public interface SplashAdListener {

        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
