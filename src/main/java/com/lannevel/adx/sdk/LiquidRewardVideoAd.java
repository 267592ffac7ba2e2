package com.lannevel.adx.sdk;

import android.app.Activity;

import java.util.List;

/** A Liquid reward video ad, shown in its own screen. */
public interface LiquidRewardVideoAd {

    /** seconds since the ad was loaded */
    String getCacheTime();

    String source();

    boolean isApp();

    String getCpm();

    String getId();

    int getType();

    String getPayload();

    /** sources to try before this ad, or null */
    List<String> getAdxBackupList();

    String getUuid();

    String getExtraInfo();

    void showRewardVideoAd(Activity activity, boolean init);

    void setInteractionListener(InteractionListener interactionListener);

    InteractionListener getInteractionListener();

    void setDownloadListener(LiquidAdDownloadListener downloadListener);

    LiquidAdDownloadListener getDownloadListener();

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onLoad(LiquidRewardVideoAd ad);
    }

    /** What the reward screen tells. */
    interface InteractionListener {
        void onRewardVerify();

        void onVideoComplete();

        void onAdShow();

        void onAdClose();

        void onAdClick(int type);
    }
}
