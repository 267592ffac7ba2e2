/*
 * Stand-in for the vivo ad SDK's video interstitial (an ad service, not rebuilt): loading
 * answers ready on the main looper; showing plays show, video start, click, completion and close.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAd;

public class UnifiedVivoInterstitialAd extends VivoAd {

    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(params);
        this.listener = listener;
    }

    public void loadVideoAd() {
        load(listener::onAdReady);
    }

    public void showVideoAd(Activity activity) {
        show(() -> {
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            listener.onAdClick();
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onAdClose();
        });
    }
}
