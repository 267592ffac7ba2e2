/*
 * Stand-in for the Baidu ad SDK's feed loader (an ad service, not rebuilt): loads answer on the
 * main looper with one ad made from the request's ad place id.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * This stub ignores params and always answers through onNativeLoad with one loaded ad, never
     * calling onNoAd or onNativeFail, unlike the Baidu SDK, which fetches ads over the network and
     * can report failure or no fill.
     */
    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        XAdNativeResponse ad = new XAdNativeResponse(adPlaceId);
        ad.load(() -> {
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(ad);
            listener.onNativeLoad(ads);
        });
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        ExpressResponse ad = new ExpressResponse(adPlaceId, context);
        ad.load(() -> {
            List<ExpressResponse> ads = new ArrayList<>();
            ads.add(ad);
            listener.onNativeLoad(ads);
        });
    }

    public interface FeedAdListener {

        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg, NativeResponse response);

        void onNoAd(int code, String msg, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {

        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String msg, ExpressResponse response);

        void onNoAd(int code, String msg, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
