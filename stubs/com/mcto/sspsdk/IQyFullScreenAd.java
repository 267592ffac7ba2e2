/*
 * Stand-in for the iQIYI ad SDK's full-screen ad (an ad service, not rebuilt).
 */
package com.mcto.sspsdk;

import android.app.Activity;

import java.util.Map;

public interface IQyFullScreenAd {

    Map<String, Object> getAdExtra();

    void setAdInteractionListener(AdInteractionListener listener);

    void showAd(Activity activity);

    interface AdInteractionListener {

        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onError(int code, String message);

        void onAdClose();
    }
}
