/*
 * Stand-in for the Baidu ad SDK's self-rendered ad (an ad service, not rebuilt): a landing-page
 * ad made from the request, without pictures.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class XAdNativeResponse extends BaiduAd implements NativeResponse {

    XAdNativeResponse(String adPlaceId) {
        super(adPlaceId);
    }

    @Override
    public String getTitle() {
        return "Ad " + adPlaceId;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public String getAppPackage() {
        return "";
    }

    /**
     * Records nothing here, unlike the Baidu SDK, which reports the impression to its ad service;
     * handleClick likewise opens nothing.
     */
    @Override
    public void recordImpression(View view) {
    }

    @Override
    public void handleClick(View view) {
    }

    public void setAdDislikeListener(IAdDislikeListener listener) {
    }
}
