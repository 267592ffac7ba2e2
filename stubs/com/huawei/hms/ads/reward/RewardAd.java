/*
 * Stand-in for the Huawei ad SDK's reward ad (an ad service, not rebuilt). The app never creates
 * one, so it only holds its listener and has nothing to play.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;

public class RewardAd {

    private RewardAdListener listener;

    public void setRewardAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
    }
}
