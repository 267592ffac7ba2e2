package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.union.sdk.adinfo.AdInfo2;

/**
 * A loaded full-screen (interstitial video or feed shown full screen) ad of any network.
 */
public interface UnionFullScreenVideoAd {

    AdInfo2 getAdInfo();

    UnionFullScreenAdInteractionListener getAdInteractionListener();

    String getCacheTime();

    String getCpm();

    String getId();

    String getWfSort();

    boolean isApp();

    boolean isClose();

    boolean isValid();

    void setAdInfo(AdInfo2 adInfo);

    void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    String source();

    interface UnionFullScreenVideoAdListener {

        void onError(int code, String message);

        void onLoad(UnionFullScreenVideoAd ad);
    }

    /**
     * Hears the show of a full-screen ad; implemented by the host.
     */
    interface UnionFullScreenAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name);

        void onSkippedVideo();
    }
}
