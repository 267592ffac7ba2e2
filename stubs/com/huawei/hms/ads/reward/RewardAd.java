/*
 * Stand-in for the Huawei ad SDK's reward ad (an ad service, not rebuilt). The app never creates
 * one, so it has nothing to play.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;

public class RewardAd {

    public void setRewardAdListener(RewardAdListener listener) {
    }

    public void show(Activity activity) {
    }
}
