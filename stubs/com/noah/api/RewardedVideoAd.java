/*
 * Stand-in for the Noah ad SDK's reward video (an ad service, not rebuilt): loading answers on
 * the main looper; showing plays shown, start, click, reward, end and close.
 */
package com.noah.api;

import android.content.Context;

public class RewardedVideoAd extends NoahAd {

    private final AdListener listener;

    private RewardedVideoAd(String slotKey, AdListener listener) {
        super(slotKey);
        this.listener = listener;
    }

    public static void getAd(Context context, String slotKey, AdListener listener) {
        RewardedVideoAd ad = new RewardedVideoAd(slotKey, listener);
        post(() -> listener.onAdLoaded(ad));
    }

    public boolean isValid() {
        return valid();
    }

    public void show() {
        show(() -> {
            listener.onAdShown(this);
            listener.onVideoStart(this);
            listener.onAdClicked(this);
            listener.onRewarded(this);
            listener.onVideoEnd(this);
            listener.onAdClosed(this);
        });
    }

    public void sendNotification(boolean win, int price, int reason, BiddingInfoList infos) {
    }

    public interface AdListener {

        void onAdLoaded(RewardedVideoAd ad);

        void onAdError(AdError error);

        void onAdShown(RewardedVideoAd ad);

        void onAdClicked(RewardedVideoAd ad);

        void onVideoStart(RewardedVideoAd ad);

        void onVideoEnd(RewardedVideoAd ad);

        void onRewarded(RewardedVideoAd ad);

        void onAdClosed(RewardedVideoAd ad);
    }
}
