/*
 * Stand-in for the Noah ad SDK's splash (an ad service, not rebuilt): loading answers on the
 * main looper; showing puts a plain view in the container and plays shown, click and time over.
 */
package com.noah.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.noah.replace.ISplashRewardListener;

import java.util.Map;

public class SplashAd extends NoahAd {

    private final AdListener listener;

    private SplashAd(String slotKey, AdListener listener) {
        super(slotKey);
        this.listener = listener;
    }

    public static void getAd(Context context, Activity activity, String slotKey, AdListener listener) {
        SplashAd ad = new SplashAd(slotKey, listener);
        post(() -> listener.onAdLoaded(ad));
    }

    public String getAdId() {
        return slotKey;
    }

    /** The ad's raw data; the stand-in has none beyond its slot key. */
    public Object getOriginData() {
        return slotKey;
    }

    public void showSplashAd(ViewGroup container) {
        container.addView(new FrameLayout(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show(() -> {
            listener.onAdShown(this);
            listener.onAdClicked(this);
            listener.onAdTimeOver(this);
        });
    }

    public void sendNotification(boolean win, int price, int reason, BiddingInfoList infos) {
    }

    public interface AdListener {

        void onAdLoaded(SplashAd ad);

        void onAdError(AdError error);

        void onAdShown(SplashAd ad);

        void onAdClicked(SplashAd ad);

        void onAdSkip(SplashAd ad);

        void onAdTimeOver(SplashAd ad);

        void onAdReward(ISplashRewardListener rewardListener);

        void onAdExtraStat(int type, String key, Map<String, String> stats);

        void onInterceptClick(int type, Map<String, String> data);

        void onSplashLpShow(boolean shown);
    }
}
