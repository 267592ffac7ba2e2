/*
 * Stand-in for the GDT ad SDK's splash (ad services are not rebuilt here): fetchAdOnly() answers
 * loaded (with the ad's expiry) on the main looper, or no ad with the error code of the system
 * property stub.gdt.fail when it is set; showAd(container) puts a plain view in the container, and
 * the listener hears present, exposure, click and dismissed.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.StandInAd;
import com.qq.e.comm.util.AdError;

public class SplashAD extends StandInAd {

    private final SplashADZoomOutListener listener;

    public SplashAD(Context context, String codeId, SplashADZoomOutListener listener, int timeoutMillis) {
        super(codeId);
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdError noAd = StandInAd.noAd();
        MAIN.post(() -> {
            if (noAd != null) listener.onNoAD(noAd);
            else listener.onADLoaded(expireAt);
        });
    }

    public void showAd(ViewGroup container) {
        container.addView(plainView(container.getContext()));
        MAIN.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADClicked();
            listener.onADDismissed();
        });
    }
}
