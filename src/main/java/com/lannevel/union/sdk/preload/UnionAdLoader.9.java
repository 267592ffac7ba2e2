package com.lannevel.union.sdk.preload;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.loader.AdBiddingHelper2;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BidAdManager;
import com.lannevel.union.sdk.loader.BidResultReporter;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.MediationAdHelper;
import com.lannevel.union.sdk.loader.RewardVideoManager;
import com.lannevel.union.sdk.loader2.FallbackRewardVideoLoader;
import com.lannevel.union.sdk.loader2.RewardVideoLoader;
import com.lannevel.union.sdk.report.AdReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads reward video and full-screen video ads, first from the waterfall and bidding caches,
 * then from the configured ad source.
 */
public final class UnionAdLoader implements UnionAdManager {

    public static boolean isLoading = false;
    public static boolean initialized = false;
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoAdCache = new ConcurrentHashMap<>();
    public static List<UnionRewardVideoAd> pendingRewardVideoAds = new ArrayList<>();
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoBackupCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionRewardVideoAd>> highestSlotAdsMap = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionAdSlot>> adSlotCache = new ConcurrentHashMap<>();
    public static Map<Long, Integer> slotCountMap = new ConcurrentHashMap<>();
    private boolean fullScreenCacheEnabled = false;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable checkRunnable = new Runnable() {
        @Override
        public final void run() {
            checkPendingAds(UnionAdLoader.this);
        }
    };

    static final class UnionAdLoaderHolder {
        private static UnionAdLoader instance = new UnionAdLoader();
    }

    @Override
    public final void loadUnionVideoAd(UnionAdSlot unionAdSlot, final UnionRewardVideoAd.UnionRewardVideoAdListener unionRewardVideoAdListener, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener unionFullScreenVideoAdListener) {
        boolean waterfallMissed = false;
        AdReporter.reportLoadStart(unionAdSlot, fullScreenCacheEnabled);

        if (unionAdSlot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            if (unionRewardVideoAdListener != null) {
                unionRewardVideoAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (unionFullScreenVideoAdListener != null) {
                unionFullScreenVideoAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

        } else {
            RewardAdLoader.getInstance().finishCount = 0;
            boolean isWaterful = AdTool.getAdTool().getAdxManager().isWaterfullEnable();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + isWaterful);
            if (isWaterful) {
                unionAdSlot.setAd_online_staus(AdCacheUtil.getBidStatus(unionAdSlot.getSlotId()));
                //step 1
                AdCacheUtil.pruneSlotCaches(unionAdSlot);
                //step 2
                Map<String, UnionRewardVideoAd> pickedAds = AdPicker.pickAds(unionAdSlot.getSlotId(), AdSelector.selectRewardVideoAd(unionAdSlot.getSlotId()));
                //step 3
                // Stays true when a cached ad was served or serving it failed; no new load is started then
                boolean served = true;
                if (pickedAds.get(AdPicker.primaryKey) != null) {

                    try {
                        UnionRewardVideoAd none = pickedAds.get(AdPicker.primaryKey);
                        UnionRewardVideoAd none2 = pickedAds.get(AdPicker.secondaryKey);
                        long fullBidId = AdTool.getAdTool().getAdxManager().getFullBiddingSlotId();
                        boolean fullScreenWins = false;
                        if (fullBidId > 0) {
                            Map<String, UnionFullScreenVideoAd> pickedFullScreenAds = AdPicker.pickAds(fullBidId, AdSelector.selectFullScreenVideoAd(fullBidId));
                            UnionFullScreenVideoAd primaryFull = pickedFullScreenAds.get(AdPicker.primaryKey);
                            UnionFullScreenVideoAd activeFullScreen = primaryFull;
                            Map<String, UnionFullScreenVideoAd> activeAds = pickedFullScreenAds;
                            boolean usedFeedBid = false;
                            long feedBidId = AdTool.getAdTool().getAdxManager().getFeedBiddingSlotId();
                            if (feedBidId > 0) {
                                Map<String, UnionFullScreenVideoAd> feedAds = AdPicker.pickAds(feedBidId, AdSelector.selectFullScreenVideoAd(feedBidId));
                                UnionFullScreenVideoAd feedPrimary = feedAds.get(AdPicker.primaryKey);
                                if (feedPrimary != null && feedPrimary.getAdInfo() != null && activeFullScreen != null && activeFullScreen.getAdInfo() != null && Double.parseDouble(feedPrimary.getAdInfo().price) > Double.parseDouble(activeFullScreen.getAdInfo().price)) {
                                    activeFullScreen = feedPrimary;
                                    activeAds = feedAds;
                                    usedFeedBid = true;
                                }
                                if (activeFullScreen == null && feedPrimary != null) {
                                    activeFullScreen = feedPrimary;
                                    activeAds = feedAds;
                                    usedFeedBid = true;
                                }
                            }

                            // A full-screen bid ad priced above the cached reward ad is served instead of it
                            if (activeFullScreen != null && none != null && activeFullScreen.getAdInfo() != null && none.getAdInfo() != null && Double.parseDouble(activeFullScreen.getAdInfo().price) > Double.parseDouble(none.getAdInfo().price)) {
                                activeFullScreen.getAdInfo().priceDiff = Double.parseDouble(activeFullScreen.getAdInfo().price) - Double.parseDouble(none.getAdInfo().price);
                                activeFullScreen.getAdInfo().isHigherBid = true;
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activeFullScreen.getAdInfo().priceDiff);
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activeFullScreen.getAdInfo().price + StringFog.decrypt(new byte[]{}, new byte[]{}) + none.getAdInfo().price);
                                activeFullScreen.getAdInfo().originalSlotId = unionAdSlot.getSlotId();
                                if (!usedFeedBid) {
                                    unionAdSlot.setSlotId(fullBidId);
                                } else {
                                    unionAdSlot.setSlotId(feedBidId);
                                }
                                AdSelector.handleFullScreenVideoLoad(unionAdSlot, activeAds, unionFullScreenVideoAdListener);
                                fullScreenWins = true;
                            }

                        }

                        if (!fullScreenWins) {
                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(none.getAdInfo().wfSwitch) || StringFog.decrypt(new byte[]{}, new byte[]{}).equals(none.getAdInfo().wfSwitch) && StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(none.getAdInfo().adSource)) {
                                long taskId = unionAdSlot.getSlotId();
                                try {
                                    rewardVideoBackupCache.get(taskId).get(0).getAdInfo().bidStatus = AdCacheUtil.inactiveStatus;
                                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(taskId).get(0).getAdInfo().adSource)) {
                                        AdLoader3.reportWin(taskId, rewardVideoBackupCache.get(taskId).get(0), none2);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(taskId).get(0).getAdInfo().adSource)) {
                                        AdLoader.reportWin(taskId, rewardVideoBackupCache.get(taskId).get(0), none2);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(taskId).get(0).getAdInfo().adSource)) {
                                        AdLoadHelper.reportBidWin(taskId, rewardVideoBackupCache.get(taskId).get(0), none2);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(taskId).get(0).getAdInfo().adSource)) {
                                        BiddingHelper.reportBiddingSuccess(taskId, rewardVideoBackupCache.get(taskId).get(0), none2);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(taskId).get(0).getAdInfo().adSource)) {
                                        MediationAdHelper.reportWin(taskId, rewardVideoBackupCache.get(taskId).get(0), none2);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(taskId).get(0).getAdInfo().adSource)) {
                                        RewardVideoManager.reportWin(taskId, rewardVideoBackupCache.get(taskId).get(0), none2);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(taskId).get(0).getAdInfo().adSource)) {
                                        AdBiddingHelper.reportWin(taskId, rewardVideoBackupCache.get(taskId).get(0), none2);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(taskId).get(0).getAdInfo().adSource)) {
                                        BidAdManager.reportWin(taskId, rewardVideoBackupCache.get(taskId).get(0), none2);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(taskId).get(0).getAdInfo().adSource)) {
                                        AdBiddingHelper2.reportWin(taskId, rewardVideoBackupCache.get(taskId).get(0), none2);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(taskId).get(0).getAdInfo().adSource)) {
                                        BidResultReporter.reportBiddingResult(taskId, rewardVideoBackupCache.get(taskId).get(0), none2);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            unionAdSlot.setCache_time(none.getCacheTime());
                            unionAdSlot.setWf_switch(none.getAdInfo().wfSwitch);
                            unionAdSlot.setWf_sort(none.getWfSort());
                            unionAdSlot.setCpm(none.getCpm());
                            unionAdSlot.setAdCount(1);
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + none.source());
                            if (!StringFog.decrypt(new byte[]{}, new byte[]{}).equals(none.source()) && !StringFog.decrypt(new byte[]{}, new byte[]{}).equals(none.source())) {

                                if (none.getAdInfo() != null) {
                                    none.getAdInfo().isForce = unionAdSlot.isIs_force();
                                    none.getAdInfo().adWatchAgain = unionAdSlot.getAdWatchAgain();
                                    long forceId = unionAdSlot.getSlotId();
                                    long highestp = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                                    long bidId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                                    long fullbidId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                                    if (highestSlotAdsMap.containsKey(highestp) && highestSlotAdsMap.get(highestp) != null && highestSlotAdsMap.get(highestp).size() > 0) {
                                        none.getAdInfo().highestCacheCount = highestSlotAdsMap.get(highestp).size();
                                    }
                                    if (rewardVideoAdCache.containsKey(bidId) && rewardVideoAdCache.get(bidId) != null && rewardVideoAdCache.get(bidId).size() > 0) {
                                        none.getAdInfo().biddingCacheCount = rewardVideoAdCache.get(bidId).size();
                                    }
                                    if (rewardVideoAdCache.containsKey(fullbidId) && rewardVideoAdCache.get(fullbidId) != null && rewardVideoAdCache.get(fullbidId).size() > 0) {
                                        none.getAdInfo().biddingCacheCount = rewardVideoAdCache.get(fullbidId).size();
                                    }
                                    if (rewardVideoAdCache.containsKey(forceId) && rewardVideoAdCache.get(forceId) != null && rewardVideoAdCache.get(forceId).size() > 0) {
                                        none.getAdInfo().slotCacheCount = rewardVideoAdCache.get(forceId).size();
                                    }
                                }
                                AdReporter.reportCachedAd(none.getAdInfo());
                            }
                            unionRewardVideoAdListener.onLoad(none);

                            AdCacheCleaner.consumeAd(none);
                        }
                    } catch (Exception e2) {
                        AdReporter.reportError(StringFog.decrypt(new byte[]{}, new byte[]{}) + e2.getMessage());
                    }
                } else {
                    Map<String, UnionFullScreenVideoAd> pickedFullScreenAds = AdPicker.pickAds(unionAdSlot.getSlotId(), AdSelector.selectFullScreenVideoAd(unionAdSlot.getSlotId()));
                    UnionFullScreenVideoAd primaryFull = pickedFullScreenAds.get(AdPicker.primaryKey);
                    if (primaryFull != null) {
                        AdSelector.handleFullScreenVideoLoad(unionAdSlot, pickedFullScreenAds, unionFullScreenVideoAdListener);
                    } else {
                        served = false;
                    }
                }
                if (served) {
                    pendingRewardVideoAds.clear();
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    releaseLoading();
                    return;
                }
                waterfallMissed = true;
            }
            if (!fullScreenCacheEnabled) {
                fullScreenCacheEnabled = true;
                AdTypeInfo adTypeInfo = resolveAdTypeInfo(unionAdSlot.getSlotId());
                unionAdSlot.setWf_switch(waterfallMissed ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));
                String source = adTypeInfo.getSource();
                String unitId = adTypeInfo.getUnitId();
                String placementId = adTypeInfo.getPlacementId();
                unionAdSlot.setCpm(adTypeInfo.getCpm());
                unionAdSlot.setWf_sort("" + adTypeInfo.getWf_sort());
                unionAdSlot.setValid_time(adTypeInfo.getValid_time());
                unionAdSlot.setSlotType(adTypeInfo.getSt());
                unionAdSlot.setScreenType(adTypeInfo.getScreenType());
                unionAdSlot.setUnitId(unitId);
                unionAdSlot.setPlacementId(placementId);
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adTypeInfo.getVideoAdType())) {
                    unionAdSlot.setIs_fs(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportLoadRequest(unionAdSlot, source);
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdLoadRequest create = AdLoadRequest.create(false, null, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                        @Override
                        public final void onError(int i, String str) {
                            onAdFinished(UnionAdLoader.this);
                            if (unionFullScreenVideoAdListener != null) {
                                unionFullScreenVideoAdListener.onError(i, str);
                            }
                        }

                        @Override
                        public final void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                            onAdFinished(UnionAdLoader.this);
                            if (unionFullScreenVideoAdListener != null) {
                                unionFullScreenVideoAdListener.onLoad(unionFullScreenVideoAd);
                            }
                        }
                    }, null, "");
                    create.loader = new FallbackRewardVideoLoader(unionAdSlot, create, adTypeInfo.getSource());
                    AdSlotDispatcher.dispatchSlot(unionAdSlot, create, adTypeInfo);
                } else {
                    unionAdSlot.setIs_fs(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportLoadRequest(unionAdSlot, source);
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdLoadRequest create2 = AdLoadRequest.create(false, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                        @Override
                        public final void onError(int i, String str) {
                            onAdFinished(UnionAdLoader.this);
                            if (unionRewardVideoAdListener != null) {
                                unionRewardVideoAdListener.onError(i, str);
                            }
                        }

                        @Override
                        public final void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                            onAdFinished(UnionAdLoader.this);
                            if (unionRewardVideoAdListener != null) {
                                unionRewardVideoAdListener.onLoad(unionRewardVideoAd);
                            }
                        }
                    }, null, null, null);
                    create2.loader = new RewardVideoLoader(unionAdSlot, create2, adTypeInfo.getSource());
                    AdSlotDispatcher.dispatchPlacementSlot(unionAdSlot, create2, adTypeInfo);
                }
                mainHandler.postDelayed(checkRunnable, 5000L);
                releaseLoading();
            }
        }
    }
}
