/*
 * Stand-in for the Baidu ad SDK's self-rendered ad data (an ad service, not rebuilt): the app
 * draws it and reports its impression and clicks.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;

public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBaiduLogoUrl();

    int getAdActionType();

    String getAppPackage();

    String getECPMLevel();

    void recordImpression(View view);

    void handleClick(View view);

    void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener);

    void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener);

    interface AdDislikeListener {

        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }
}
