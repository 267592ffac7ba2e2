/*
 * Holds a UnionRewardVideoAdImpl and the caller's reward listener for a Huawei RewardAd, and
 * declares nothing beyond its constructor.
 */
package com.lannevel.union.sdk.adinfo;

import com.huawei.hms.ads.reward.RewardAdListener;
import com.lannevel.union.sdk.UnionRewardVideoAd;

final class HuaweiRewardListenerAdapter implements RewardAdListener {

    final UnionRewardVideoAdImpl adImpl;
    final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;

    HuaweiRewardListenerAdapter(UnionRewardVideoAdImpl adImpl, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        this.adImpl = adImpl;
        this.listener = listener;
    }
}
