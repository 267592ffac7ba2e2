/*
 * Stand-in for the Baidu ad SDK's interstitial (an ad service, not rebuilt): loading answers
 * loaded and cached on the main looper; showing plays exposure, click and close.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd extends BaiduAd {

    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(adPlaceId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(() -> {
            if (listener != null) {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready();
    }

    public void show(Activity activity) {
        show(() -> {
            if (listener != null) {
                listener.onADExposed();
                listener.onAdClick();
                listener.onAdClose();
            }
        });
    }
}
