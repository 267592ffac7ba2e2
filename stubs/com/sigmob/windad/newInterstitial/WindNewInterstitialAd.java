/*
 * Stand-in for the Sigmob ad SDK's interstitial (an ad service, not rebuilt): loading answers
 * on the main looper; showing plays show, click and close.
 */
package com.sigmob.windad.newInterstitial;

import com.sigmob.windad.WindAd;

import java.util.HashMap;

public class WindNewInterstitialAd extends WindAd {

    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request.placementId);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public void show(HashMap<String, String> options) {
        show(() -> {
            listener.onInterstitialAdShow(placementId);
            listener.onInterstitialAdClicked(placementId);
            listener.onInterstitialAdClosed(placementId);
        });
    }
}
