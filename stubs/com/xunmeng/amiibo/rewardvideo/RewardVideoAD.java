/*
 * Stand-in for the Xunmeng ad SDK's reward video (an ad service, not rebuilt): it expires 30
 * minutes after loading. Loading answers on the main looper; showing plays exposure, click,
 * reward and close.
 */
package com.xunmeng.amiibo.rewardvideo;

import android.os.Handler;
import android.os.Looper;

import com.xunmeng.amiibo.AdvertParam;

public class RewardVideoAD {

    private final RewardVideoADListener listener;
    private long expireAt;
    private boolean shown;

    public RewardVideoAD(AdvertParam param, int orientation, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadRewardVideoAd(RewardVideoAdLoadListener loadListener) {
        expireAt = System.currentTimeMillis() + 30 * 60 * 1000L;
        new Handler(Looper.getMainLooper()).post(loadListener::onAdLoadSuccess);
    }

    public void showRewardVideoAd() {
        if (shown || System.currentTimeMillis() >= expireAt) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdExpose();
            listener.onAdClick();
            listener.onReward();
            listener.onAdClose();
        });
    }

    public void notifyWinPrice(int price) {
    }
}
