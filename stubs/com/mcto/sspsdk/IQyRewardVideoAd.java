/*
 * Stand-in for the iQIYI ad SDK's reward video (an ad service, not rebuilt).
 */
package com.mcto.sspsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public interface IQyRewardVideoAd {

    String getAdId();

    Map<String, Object> getAdExtra();

    boolean isValid();

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface IAdInteractionListener {

        void onAdShow();

        void onAdClick();

        void onRewardVerify(HashMap<String, Object> info);

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onAdClose();

        void onAdNextShow();
    }
}
