package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.union.sdk.adinfo.AdInfo2;

/**
 * A loaded reward video ad of any network.
 */
public interface UnionRewardVideoAd {

    int getAdIndex();

    AdInfo2 getAdInfo();

    UnionRewardAdInteractionListener getAdInteractionListener();

    String getCacheTime();

    String getCpm();

    String getId();

    int getProType();

    String getWfSort();

    boolean isApp();

    boolean isClose();

    boolean isValid();

    void setAdInfo(AdInfo2 adInfo);

    void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener);

    String source();

    void showRewardVideoAd(Activity activity);

    /**
     * Hears the end of a load.
     */
    interface UnionRewardVideoAdListener {

        void onError(int code, String message);

        void onLoad(UnionRewardVideoAd ad);
    }

    /**
     * Hears the show of a reward video; implemented by the host.
     */
    interface UnionRewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, int time, String name);

        void onSkippedVideo();
    }
}
