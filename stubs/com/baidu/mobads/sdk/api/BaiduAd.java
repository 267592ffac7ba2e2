/*
 * Stand-in for the Baidu ad SDK (an ad service, not rebuilt): what every ad object holds.
 * It is made from the request (its ad place id), its price level in cents comes from the
 * system property stub.baidu.price (default 550), and it expires 30 minutes after loading.
 */
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;

abstract class BaiduAd {

    final String adPlaceId;
    private final String ecpmLevel = String.valueOf(Integer.getInteger("stub.baidu.price", 550));
    private long expireAt;
    boolean loaded;
    boolean shown;

    BaiduAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener) {
        bidding(listener);
    }

    public void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener) {
        bidding(listener);
    }

    private void bidding(BiddingListener listener) {
        if (listener != null) {
            listener.onBiddingResult(true, "", new HashMap<>());
        }
    }

    /** Marks the ad loaded now and runs the load callbacks on the main looper. */
    void load(Runnable callbacks) {
        loaded = true;
        expireAt = System.currentTimeMillis() + 30 * 60 * 1000L;
        post(callbacks);
    }

    boolean ready() {
        return loaded && !shown && System.currentTimeMillis() < expireAt;
    }

    /** Runs the show events on the main looper, once for this ad. */
    void show(Runnable events) {
        if (!shown) {
            shown = true;
            post(events);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
