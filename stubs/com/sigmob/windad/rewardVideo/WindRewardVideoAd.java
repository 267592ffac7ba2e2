/*
 * Stand-in for the Sigmob ad SDK's reward video (an ad service, not rebuilt): loading answers
 * on the main looper; showing plays start, click, reward, end and close.
 */
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAd;

import java.util.HashMap;

public class WindRewardVideoAd extends WindAd {

    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request.placementId);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            listener.onRewardAdPreLoadSuccess(placementId);
            listener.onRewardAdLoadSuccess(placementId);
        });
    }

    public void show(HashMap<String, String> options) {
        show(() -> {
            listener.onRewardAdPlayStart(placementId);
            listener.onRewardAdClicked(placementId);
            listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
            listener.onRewardAdPlayEnd(placementId);
            listener.onRewardAdClosed(placementId);
        });
    }
}
