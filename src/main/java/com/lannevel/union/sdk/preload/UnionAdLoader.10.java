package com.lannevel.union.sdk.preload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.BannerLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnionAdLoader implements UnionAdManager {
    @Override
    public final void preLoadWfVideoAd(long auto, List<Long> slotIds, boolean isAutoCall) {
        if (auto < 0) auto = 0;
        // Automatic preloads are skipped when the host preloads by hand.
        if (AdUnionTool.getAdTool().isPreloadByManual() && isAutoCall) {
            return;
        }
        try {
            List<Long> tmpSlotIds;
            if (null == slotIds || 0 == slotIds.size()) {
                tmpSlotIds = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
            } else {
                tmpSlotIds = slotIds;
            }

            destroyed = false;
            preloadCompleted = false;
            UnionAdLoader.pendingRewardVideoAds.clear();

            if (tmpSlotIds != null && tmpSlotIds.size() > 0) {
                for (int i = 0; i < tmpSlotIds.size(); i++) {
                    UnionAdLoader.feedCounts.put(tmpSlotIds.get(i), 0);
                    UnionAdLoader.feedPreloadFlags.put(tmpSlotIds.get(i), false);
                }
            }
            long fullBiddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            UnionAdLoader.feedCounts.put(fullBiddingSlotId, -1);
            UnionAdLoader.feedPreloadFlags.put(fullBiddingSlotId, false);
            long fullOtherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            UnionAdLoader.feedCounts.put(fullOtherAdSlotId, -1);
            UnionAdLoader.feedPreloadFlags.put(fullOtherAdSlotId, false);

            AdPreloader.loading = false;
            ExecutorServiceFactory.createThreadPool(tmpSlotIds);
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        List<Long> refSlotIds;
        if (null == slotIds || 0 == slotIds.size()) {
            refSlotIds = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        } else {
            refSlotIds = slotIds;
        }

        if (refSlotIds != null && refSlotIds.size() != 0) {
            mainHandler.postDelayed(new BsoLoadTask(this, refSlotIds), auto);
        }
        requestSlotsDelayed(auto, slotIds);
        requestOtherAd(auto, false);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                boolean isWf = AdTool.getAdTool().getAdxManager().isWaterfullEnable();
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + isWf);
                if (!isWf) return;
                List<Long> slotIdBuff;
                if (null == slotIds || 0 == slotIds.size()) {
                    slotIdBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
                } else {
                    slotIdBuff = slotIds;
                }
                if (slotIdBuff != null && slotIdBuff.size() != 0) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + slotIdBuff.size());
                    for (int i = 0; i < slotIdBuff.size(); i++) {
                        final UnionAdSlot slot = new UnionAdSlot.Builder()
                                .setSlotId(slotIdBuff.get(i))
                                .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(slotIdBuff.get(i)))
                                .setAdCount(1)
                                .build();
                        int adType = UnionAdLoader.chooseLoadMode(slot);
                        if (adType == 1) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                        final List<AdSetting.Data.As.Wf.So> feedSos = WaterfallSorter.getMergedWfSoList(slot.getSlotId());

                        boolean canLoad = feedSos != null && feedSos.size() != 0 && !TextUtils.isEmpty(feedSos.get(0).getSi());

                        if (canLoad) {
                            final CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> so = WaterfallSorter.selectFeedWfSoByIndex(slot.getSlotId(), feedSos);
                            UnionAdLoader.slotLoadStates.put(slot.getSlotId(), 0);
                            UnionAdLoader.loadRewardAndFullScreen(UnionAdLoader.this, so, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                                @Override
                                public final void onError(int code, String message) {
                                    AdReporter.reportCachedSlots(slot);
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                            slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                                    recordLoadEvent(UnionAdLoader.this, slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    notifyLoadDone(UnionAdLoader.this);
                                }

                                @Override
                                public final void onLoad(UnionRewardVideoAd zAd) {
                                    try {
                                        AdReporter.reportCachedSlots(slot);
                                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + zAd.getCpm()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + zAd.getWfSort()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + zAd.getAdInfo().label);
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                + UnionAdLoader.rewardVideoAdCache.get(slot.getSlotId()).size());
                                        recordLoadEvent(UnionAdLoader.this, slot.getSlotId(), zAd.getWfSort());
                                        notifyLoadDone(UnionAdLoader.this);
                                        onSlotLoaded(UnionAdLoader.this, slot.getSlotId(), false, zAd.getCpm());
                                    } catch (Exception e) {
                                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                                    }
                                }
                            }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                                @Override
                                public final void onError(int code, String message) {
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                            StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                                    AdReporter.reportCachedSlots(slot);
                                    recordLoadEvent(UnionAdLoader.this, slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    if (AdTool.getAdTool().getAdxManager().getFullBiddingSlotId() != slot.getSlotId()) {
                                        notifyLoadDone(UnionAdLoader.this);
                                    }
                                }

                                @Override
                                public final void onLoad(UnionFullScreenVideoAd zAd) {
                                    try {
                                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + zAd.getCpm());
                                        AdReporter.reportCachedSlots(slot);
                                        if (UnionAdLoader.fullScreenVideoAdCache.containsKey(slot.getSlotId())) {
                                            UnionAdLoader.fullScreenVideoAdCache.get(slot.getSlotId()).add(zAd);
                                            {
                                                Collections.sort(fullScreenVideoAdCache.get(slot.getSlotId()), new FullComparatorSort());
                                            }
                                        } else {
                                            List<UnionFullScreenVideoAd> list = new ArrayList<>();
                                            list.add(zAd);
                                            UnionAdLoader.fullScreenVideoAdCache.put(slot.getSlotId(), list);
                                        }
                                        BLogger.d(StringFog.decrypt(new byte[]{61, 122, 44, 100, 46, 110, 36, 119, 55, 119, 39, 124}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                + UnionAdLoader.fullScreenVideoAdCache.get(slot.getSlotId()).size());
                                        BLogger.d(StringFog.decrypt(new byte[]{-8, -126, -23, -100, -21, -106, -31, -113, -14, -113, -30, -124}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + feedSos.size());
                                        recordLoadEvent(UnionAdLoader.this, slot.getSlotId(), zAd.getWfSort());
                                        if (AdTool.getAdTool().getAdxManager().getFullBiddingSlotId() != slot.getSlotId()) {
                                            notifyLoadDone(UnionAdLoader.this);
                                        }
                                    } catch (Exception e) {
                                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }, auto);
    }

    @Override
    public final void preloadBannerWf(UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        {
            feedPreloadFlags.put(slot.getSlotId(), false);
            feedCounts.put(slot.getSlotId(), -1);
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        BannerLoader.loadBsoAds(slot);
        BannerLoader.loadWaterfallAds(slot);
    }

    static final class SingletonHolder {
        private static UnionAdLoader instance = new UnionAdLoader();
    }

    public static boolean adLoading = false;

    public static Map<Long, List<UnionFeedAd>> feedAdCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoAdCache = new ConcurrentHashMap<>();
    public static List<UnionRewardVideoAd> pendingRewardVideoAds = new ArrayList<>();
    public static Map<Long, List<UnionFullScreenVideoAd>> fullScreenVideoAdCache = new ConcurrentHashMap<>();

    public static volatile Map<Long, Integer> slotLoadStates = new ConcurrentHashMap<>();
    public static Map<Long, Boolean> feedPreloadFlags = new ConcurrentHashMap<>();
    public static Map<Long, Integer> feedCounts = new ConcurrentHashMap<>();

    Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean initialized = false;
    boolean destroyed = false;
    private boolean preloadCompleted = false;
}
