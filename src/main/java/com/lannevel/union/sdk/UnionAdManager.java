/*
 * Groups the calls into preloads that return nothing, loads that answer through a listener or
 * return the ad at once, and reads of the cached state by slot id. An ad request is described by a
 * UnionAdSlot; the video preload, the cache reads and the event report take only ids, names or
 * values.
 */
package com.lannevel.union.sdk;

import java.util.HashMap;
import java.util.List;

/**
 * What the game asks of the union SDK: load and preload each kind of ad, read the cache state and
 * send its own events. {@code preload.UnionAdLoader.getInstance()} is the implementation.
 */
public interface UnionAdManager {

    /**
     * Takes a delay in ms and a list of slot ids rather than one slot, so one call can cover
     * several video slots.
     */
    void preLoadWfVideoAd(long delayMs, List<Long> slotIds, boolean isAutoCall);

    void preloadBannerWf(UnionAdSlot slot);

    void preloadDrawAdWf(UnionAdSlot slot);

    void preloadFeedWf(UnionAdSlot slot);

    void preloadInteractionAdWf(UnionAdSlot slot);

    void preloadSplashAdWf(UnionAdSlot slot, long timeoutMillis);

    void reportEventBySDK(String eventName, HashMap<String, String> params);

    /**
     * Answers through the listener with a list, while loadBannerAd returns a single ad directly to
     * the caller.
     */
    void fetchBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener);

    double getHCpmFromCacheInsert(long slotId);

    double getHCpmFromCacheReward(long slotId);

    void loadDrawVideoAd(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener);

    /**
     * Looks the slot up by id only, so it answers from what a preload left, not from a new
     * request.
     */
    boolean isReady(long slotId);

    UnionBannerAd loadBannerAd(UnionAdSlot slot);

    UnionFeedAd loadFeedAd(UnionAdSlot slot);

    void loadFeedAdAsync(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener);

    void loadFullScreenVideoAd(UnionAdSlot slot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener);

    void loadInteractionExpressAdAsync(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener);

    void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener);

    void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long loadAdMaxTime);

    /**
     * Takes both a reward and a full-screen listener, so one request can be answered as either
     * kind of video ad.
     */
    void loadUnionVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                          UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener);
}
