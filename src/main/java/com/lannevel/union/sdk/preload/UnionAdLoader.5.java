package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader2.InteractionAdHandler;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.DailyCounter;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UnionAdLoader implements UnionAdManager {
    public static boolean initialized;
    public static boolean adLoading;
    public static Map<Long, List<UnionFeedAd>> feedAdCache2 = new ConcurrentHashMap();
    public static Map<Long, List<UnionFeedAd>> feedAdCache = new ConcurrentHashMap();
    public static Map<Long, List<UnionInteractionAd>> interactionAdCache =
            new ConcurrentHashMap();
    public static Map<Long, List<UnionSplashAd>> soSplashAds = new ConcurrentHashMap();
    public static Map<Long, Boolean> feedPreloadFlags = new ConcurrentHashMap();
    public static Map<Long, Integer> feedCounts = new ConcurrentHashMap();
    public static Map<Long, Boolean> feedBiddingFlags = new ConcurrentHashMap<>();
    private boolean fullScreenCacheEnabled = false;
    boolean loadCancelled = false;

    private static boolean tryShowCachedSplash(UnionAdSlot adSlot,
                                               UnionSplashAd.UnionSplashAdListener listener) {
        if (AdCacheUtil.pruneInvalidAdsCheck(adSlot.getSlotId())) {
            if (listener != null) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + soSplashAds.get(adSlot.getSlotId()).get(0).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + soSplashAds.get(adSlot.getSlotId()).get(0).getCacheTime()
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + soSplashAds.get(adSlot.getSlotId()).get(0).getWfSort());
                UnionSplashAd unionSplashAd = soSplashAds.get(adSlot.getSlotId()).get(0);
                if (unionSplashAd == null) {
                    return false;
                }
                adSlot.setCache_time(unionSplashAd.getCacheTime());
                adSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adSlot.setWf_sort(unionSplashAd.getWfSort());
                adSlot.setCpm(unionSplashAd.getCpm());
                adSlot.setAdCount(1);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{})
                                + unionSplashAd.source());
                AdReporter.reportAdLoad(unionSplashAd.getAdInfo());
                listener.onLoad(unionSplashAd);
                soSplashAds.get(unionSplashAd.getAdInfo().slotId).remove(0);
                return true;
            }
        }
        return false;
    }

    static boolean clearFullScreenCacheFlag(UnionAdLoader loader) {
        loader.fullScreenCacheEnabled = false;
        return false;
    }

    static AdTypeInfo toAdTypeInfo(List<AdSetting.Data.As.Wf.So> adSoList) {
        if (adSoList == null || adSoList.size() == 0) {
            return null;
        }
        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setUnitId(adSoList.get(0).getSi());
        adTypeInfo.setPlacementId(adSoList.get(0).getPi());
        adTypeInfo.setSource(adSoList.get(0).getId());
        adTypeInfo.setVideoAdType(adSoList.get(0).getVat());
        adTypeInfo.setCpm(adSoList.get(0).getCpm());
        adTypeInfo.setRpm(adSoList.get(0).getRpm());
        adTypeInfo.setWf_sort(adSoList.get(0).getPos());
        adTypeInfo.setValid_time(adSoList.get(0).getVt());
        adTypeInfo.setSt(adSoList.get(0).getSt());
        return adTypeInfo;
    }

    private void preloadFeedDialog() {
        long dialogSlotId = AdTool.getAdTool().getAdxManager().getFeedDialogSlotId();
        if (dialogSlotId < 0 || UnionAdLoader.initialized || !DailyCounter.getInstance().getCanShowAd()) {
            return;
        }
        List<AdSetting.Data.As.Wf.So> list = AdTool.getAdTool().getAdxManager().getWfSoList(dialogSlotId);
        float screenWidthDp = UIUtils.getScreenWidthDp(AdTool.getAdTool().getContext()) - 50;
        if (list != null && list.size() != 0) {
            UnionAdSlot adSlot = new UnionAdSlot.Builder().setSlotId(dialogSlotId).setExpressViewSize(screenWidthDp, 0).setAdCount(1).build();
            feedPreloadFlags.put(adSlot.getSlotId(), false);
            feedCounts.put(adSlot.getSlotId(), -1);
            feedBiddingFlags.put(adSlot.getSlotId(), false);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportSlotCpm(adSlot, "");
            preloadSlot(adSlot);
            preloadFeedSlot(adSlot);
        }
    }

    static void startPreload(UnionAdLoader loader) {
        loader.preloadSlotAds(0L, true);
    }

    // Loads interaction ads for the slot through its waterfall, limited by the configured retry count.
    static void loadInteractionAd(UnionAdLoader loader, long slotId, String scene) {
        int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
        int cacheSize = AdTool.getAdTool().getAdxManager().getCacheSize(slotId);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + retryCount
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + cacheSize);
        boolean needLoad;
        if (interactionAdCache.size() > 0 && interactionAdCache.containsKey(slotId) && interactionAdCache.get(slotId) != null
                && interactionAdCache.get(slotId).size() >= 2
                && !StringFog.decrypt(new byte[]{}, new byte[]{}).equals(scene)) {
            needLoad = false;
        } else {
            needLoad = true;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                new StringBuilder()
                        .append(StringFog.decrypt(new byte[]{}, new byte[]{}))
                        .append(needLoad || retryCount > 1).toString());
        if (needLoad || retryCount > 1) {
            UnionAdSlot adSlot = new UnionAdSlot.Builder().setSlotId(slotId).setExpressViewSize(300.0F, 234.0F).setAdCount(1)
                    .build();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + scene
                            + StringFog.decrypt(new byte[]{}, new byte[]{}));
            InteractionLoadListener listener = new InteractionLoadListener(loader, adSlot, slotId);
            List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(adSlot.getSlotId());
            List<AdSetting.Data.As.Wf.So> list = new ArrayList<>();
            if (wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi())) {
                if (feedPreloadFlags.containsKey(slotId) && feedPreloadFlags.get(slotId) != null && feedPreloadFlags.get(slotId)) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                if (feedCounts.containsKey(slotId) && feedCounts.get(slotId) != null && feedCounts.get(slotId) >= retryCount) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + retryCount + StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                feedPreloadFlags.put(slotId, Boolean.TRUE);
                if (!feedCounts.containsKey(slotId)) {
                    feedCounts.put(slotId, 1);
                } else {
                    feedCounts.put(slotId, feedCounts.get(slotId) + 1);
                }
                adSlot.setRty_cn(feedCounts.get(slotId));
                try {
                    for (int i = 0; i < wfSoList.size(); i++) {
                        if (Double.parseDouble(wfSoList.get(i).getCpm())
                                >= Double.parseDouble(interactionAdCache.get(slotId).get(0).getCpm())) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{})
                                            + Double.parseDouble(wfSoList.get(i).getCpm())
                                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                                            + Double.parseDouble(interactionAdCache.get(slotId).get(0).getCpm()));
                            list.add(wfSoList.get(i));
                        }
                    }
                } catch (Exception ignored) {
                }
                if (getSlotLoadMode(adSlot) == 1) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    list.remove(list.size() - 1);
                }
            }
            InteractionAdHandler handler = new InteractionAdHandler(adSlot, list, listener);
            AdTypeInfo adTypeInfo = toAdTypeInfo(list);
            if (adTypeInfo != null) {
                adSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                String source = adTypeInfo.getSource();
                String unitId = adTypeInfo.getUnitId();
                adSlot.setCpm(adTypeInfo.getCpm());
                adSlot.setWf_sort("" + adTypeInfo.getWf_sort());
                adSlot.setValid_time(adTypeInfo.getValid_time());
                adSlot.setUnitId(unitId);
                adSlot.setSlotType(adTypeInfo.getSt());
                AdReporter.reportSlotCpm(adSlot, source);
                try {
                    if (feedCounts.get(slotId) <= retryCount) {
                        for (int i = 0; i < list.size(); i++) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{})
                                            + String.valueOf(feedCounts.get(slotId)) + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.size());
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{})
                                            + list.get(i).getId()
                                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                                            + list.get(i).getCpm()
                                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(i).getSi());
                        }
                    }
                } catch (Exception ignored) {
                }
                loadInteractionWaterfall(adSlot, source, listener, handler, true);
            }
        }
    }

    static boolean markLoadCancelled(UnionAdLoader loader) {
        loader.loadCancelled = true;
        return true;
    }

    private void preloadFeedSlot(UnionAdSlot adSlot) {
        if (adSlot == null) {
            return;
        }
        List<AdSetting.Data.As.Wf.Bso> bsoList =
                AdTool.getAdTool().getAdxManager().getBsoList(adSlot.getSlotId());
        if (!(bsoList == null || bsoList.size() <= 0 || bsoList == null || bsoList.size() <= 0)) {
            AdCacheCleaner.pruneAds(adSlot.getSlotId());
            int i = 0;
            while (i < bsoList.size()) {
                int index = i;
                ExecutorServiceFactory.getThreadPool(adSlot.getSlotId(), 2).submit(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            UnionAdSlot clone = adSlot.clone();
                            UnionFeedAd.UnionFeedAdListener listener = new UnionFeedAd.UnionFeedAdListener() {
                                @Override
                                public final void onError(int i, String str) {
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + str);
                                }

                                @Override
                                public final void onLoad(List<UnionFeedAd> list) {
                                    try {
                                        if (feedAdCache.get(clone.getSlotId()) != null) {
                                            feedAdCache.get(clone.getSlotId()).addAll(list);
                                        } else {
                                            feedAdCache.put(clone.getSlotId(), list);
                                        }
                                        Collections.sort(feedAdCache.get((long) clone.getSlotId()), new ComparatorSort());
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdCache.get((long) clone.getSlotId()).size());
                                    } catch (Exception unused) {
                                    }
                                }
                            };
                            clone.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            String id = ((AdSetting.Data.As.Wf.Bso) bsoList.get(index)).getId();
                            clone.setValid_time(((AdSetting.Data.As.Wf.Bso) bsoList.get(index)).getVt());
                            clone.setUnitId(((AdSetting.Data.As.Wf.Bso) bsoList.get(index)).getSi());
                            clone.setStartFetchTime(System.currentTimeMillis());
                            UnionAdLoader.loadFeedAdById(clone, id, listener);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        } catch (Exception unused) {
                        }
                    }
                });
                i = index + 1;
            }
        }
    }


    static final class SingletonHolder {
        private static UnionAdLoader loader = new UnionAdLoader();
    }

}
