/*
 * Declares a splash ad as a view to place, with its type, uuid and extra info. SplashAdListener
 * delivers one loaded ad or an error; InteractionListener reports click, show, skip and time over.
 */
package com.lannevel.adx.sdk;

import android.view.View;

/** A Liquid splash ad: an image with a skip button counting down. */
public interface LiquidSplashAd {

    View getView();

    int getType();

    String getUuid();

    String getExtraInfo();

    void setInteractionListener(InteractionListener listener);

    void setDownloadListener(LiquidAdDownloadListener listener);

    interface SplashAdListener {
        void onError(int code, String msg);

        void onLoad(LiquidSplashAd ad);
    }

    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
