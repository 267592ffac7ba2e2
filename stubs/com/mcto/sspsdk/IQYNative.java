/*
 * Stand-in for the iQIYI ad SDK's loader (an ad service, not rebuilt).
 */
package com.mcto.sspsdk;

public interface IQYNative {

    void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener);

    void loadFullScreenAd(QyAdSlot slot, FullScreenAdListener listener);

    interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface FullScreenAdListener {

        void onError(int code, String message);

        void onFullScreenAdLoad(IQyFullScreenAd ad);
    }
}
