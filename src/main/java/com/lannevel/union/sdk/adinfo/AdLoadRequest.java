/*
 * Packs the settings for one ad load into a plain holder object. The caller supplies the cache
 * flag, the reward and full-screen listeners, the load callback and the tag. The static factory
 * fills a builder, starts fresh success and failure counters at zero and leaves the load limit at
 * the builder's default of one. It then copies every builder field into a new request. The builder
 * and the request end up sharing the same counter objects, so increments made through either one
 * are visible through both.
 */
package com.lannevel.union.sdk.adinfo;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;

import java.util.concurrent.atomic.AtomicInteger;

public final class AdLoadRequest {
    /**
     * Counter object shared with the builder that made this request, so updates through either
     * reference land in the same place.
     */
    public AtomicInteger adCounter;
    public boolean cacheEnabled;
    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    /**
     * A request made by create always gets 1 from the builder; one built some other way keeps
     * Java's default of 0.
     */
    public int loadLimit;
    public String adTag;
    public AtomicInteger failCounter;
    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoListener;
    public SdkLoadCallback sdkCallback;

    /**
     * Each call makes new counters, so separate requests never share counts, and loadLimit is
     * never set here.
     */
    public static AdLoadRequest create(boolean cacheEnabled, UnionRewardVideoAd.UnionRewardVideoAdListener unionRewardVideoAdListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener unionFullScreenVideoAdListener, SdkLoadCallback sdkLoadCallback, String adTag) {
        RequestBuilder builder = new RequestBuilder();
        builder.adCounter = new AtomicInteger(0);
        builder.failCounter = new AtomicInteger(0);
        builder.rewardVideoListener = unionRewardVideoAdListener;
        builder.cacheEnabled = cacheEnabled;
        builder.fullScreenListener = unionFullScreenVideoAdListener;
        builder.sdkCallback = sdkLoadCallback;
        builder.adTag = adTag;
        return builder.build();
    }

    public static final class RequestBuilder {
        public AtomicInteger adCounter;
        public boolean cacheEnabled;
        public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
        public AtomicInteger failCounter;
        public String adTag;
        public UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoListener;
        public SdkLoadCallback sdkCallback;
        /**
         * Default load limit that build copies into the request unless a caller changes it first.
         */
        public int loadLimit = 1;

        /**
         * Copies field by field without checks, so null listeners, callbacks or counters pass
         * through unchanged.
         */
        public final AdLoadRequest build() {
            AdLoadRequest GDTLoadRequest = new AdLoadRequest();
            GDTLoadRequest.adCounter = this.adCounter;
            GDTLoadRequest.failCounter = this.failCounter;
            GDTLoadRequest.loadLimit = this.loadLimit;
            GDTLoadRequest.rewardVideoListener = this.rewardVideoListener;
            GDTLoadRequest.sdkCallback = this.sdkCallback;
            GDTLoadRequest.adTag = this.adTag;
            GDTLoadRequest.cacheEnabled = this.cacheEnabled;
            GDTLoadRequest.fullScreenListener = this.fullScreenListener;
            return GDTLoadRequest;
        }
    }
}
