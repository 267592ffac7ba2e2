package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader2.FeedAdHandler;
import com.lannevel.union.sdk.loader2.SplashAdLoader2;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// This file holds part of the class UnionAdLoader: the splash preload path, the feed
// loading path and the singleton holder. The other members of the class, among them
// getInstance, pickAdTypeInfo, loadBySource and loadFeedAd6, are declared elsewhere.
public final class UnionAdLoader implements UnionAdManager {
    //保存本地预加载的feed
    public static Map<Long, List<UnionFeedAd>> feedAdCache2 = new ConcurrentHashMap<>();
    //保存本地预加载的开屏
    public static Map<Long, List<UnionSplashAd>> soSplashAds = new ConcurrentHashMap<>();
    public static volatile Map<Long, Integer> slotLoadStates = new ConcurrentHashMap<>();

    //保存feed预加载后的是否又加载
    public static Map<Long, Boolean> feedPreloadFlags = new ConcurrentHashMap<>();
    //保存feed预加载后的次数
    public static Map<Long, Integer> feedCounts = new ConcurrentHashMap<>();
    public static Map<Long, Boolean> feedBiddingFlags = new ConcurrentHashMap<>();

    public static boolean isInit;
    public static boolean adLoading;

    static final class SingletonHolder {
        private static UnionAdLoader sInstance = new UnionAdLoader();
    }

    @Override
    public final void preloadSplashAdWf(final UnionAdSlot slotInput, long currentTimeMillis) {
        if (slotInput == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        boolean z = true;
        List<AdSetting.Data.As.Wf.So> interstitialWfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slotInput.getSlotId());
        if ((interstitialWfSoList == null || interstitialWfSoList.size() == 0 || TextUtils.isEmpty(interstitialWfSoList.get(0).getSi())) ? false : z) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            final List<AdSetting.Data.As.Wf.So> arrayList = new ArrayList<AdSetting.Data.As.Wf.So>();
            for (int index = 0; index < interstitialWfSoList.size(); index++) {
                arrayList.add(interstitialWfSoList.get(index));
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + arrayList.size());
            if (!soSplashAds.containsKey(slotInput.getSlotId())) {
                soSplashAds.put(slotInput.getSlotId(), new ArrayList<UnionSplashAd>());
            }
            if (soSplashAds.containsKey(slotInput.getSlotId())) {
                List<UnionSplashAd> ads = soSplashAds.get(slotInput.getSlotId());
                if (ads != null && ads.size() > 0) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                final long timestamp = currentTimeMillis;
                final UnionAdSlot finalSlot = slotInput;
                UnionSplashAd.UnionSplashAdListener callbackListener = new UnionSplashAd.UnionSplashAdListener() {
                    @Override
                    public boolean isSupportZoomOut() {
                        return false;
                    }

                    @Override
                    public void onError(int code, String message) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                    }

                    @Override
                    public void onLoad(UnionSplashAd ad) {
                        if (soSplashAds.get(finalSlot.getSlotId()) != null) {
                            soSplashAds.get(finalSlot.getSlotId()).add(ad);
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + soSplashAds.get(finalSlot.getSlotId()).size());
                        }
                    }

                    @Override
                    public void onTimeout() {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onZoomOut() {

                    }
                };
                final SplashAdLoader2 splashAdPreloadHandler = new SplashAdLoader2(finalSlot, arrayList, callbackListener, timestamp);
                AdTypeInfo adTypeInfo = pickAdTypeInfo(arrayList);
                if (adTypeInfo == null) {
                    return;
                }
                arrayList.remove(0);
                finalSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                final String source = adTypeInfo.getSource();
                String unitId = adTypeInfo.getUnitId();
                finalSlot.setCpm(adTypeInfo.getCpm());
                finalSlot.setWf_sort(adTypeInfo.getWf_sort() + "");
                long validTime = adTypeInfo.getValid_time();
                finalSlot.setValid_time(validTime);
                finalSlot.setUnitId(unitId);
                AdReporter.reportSlotCpm(finalSlot, source);
                loadBySource(finalSlot, adTypeInfo, callbackListener, splashAdPreloadHandler, true, timestamp);
            }
        }
    }

    @Override
    public final void reportEventBySDK(String eventName, HashMap<String, String> map) {
        ReportHandler.onEvent(eventName, map);
    }

    /**
     * 加载feed预加载数据
     */
    public final void loadFeedAd(final UnionAdSlot slotInput) {
        try {
            final UnionAdSlot feedSlot2 = slotInput.clone();
            long currentTimeMillis = feedSlot2.getSlotId();
            List<AdSetting.Data.As.Wf.So> interstitialWfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(currentTimeMillis);
            boolean z2 = (interstitialWfSoList == null || interstitialWfSoList.size() == 0 || TextUtils.isEmpty(interstitialWfSoList.get(0).getSi())) ? false : true;
            int i = feedCounts.containsKey(currentTimeMillis) ? feedCounts.get(currentTimeMillis) : 0;
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), i >= 0 ? StringFog.decrypt(new byte[]{}, new byte[]{}) + (i + 1) + StringFog.decrypt(new byte[]{}, new byte[]{}) + z2 : StringFog.decrypt(new byte[]{}, new byte[]{}) + z2);
            if (!z2) {
                return;
            }
            interstitialWfSoList = WaterfallSorter.getFeedWfSoList(interstitialWfSoList, currentTimeMillis);
            slotLoadStates.put(currentTimeMillis, 0);
            if (!feedAdCache2.containsKey(currentTimeMillis)) {
                feedAdCache2.put(currentTimeMillis, new ArrayList<UnionFeedAd>());
            }
            final long slotId = currentTimeMillis;

            int rty_cn5 = AdTool.getAdTool().getAdxManager().getRetryCount(currentTimeMillis);
            if (!feedPreloadFlags.containsKey(currentTimeMillis) || feedPreloadFlags.get(currentTimeMillis) == null || !feedPreloadFlags.get(currentTimeMillis)) {
                if (!feedCounts.containsKey(currentTimeMillis) || feedCounts.get(currentTimeMillis) == null || feedCounts.get(currentTimeMillis) < rty_cn5) {
                    if (!feedBiddingFlags.containsKey(currentTimeMillis) || feedBiddingFlags.get(currentTimeMillis) == null || !feedBiddingFlags.get(currentTimeMillis)) {
                        feedPreloadFlags.put(currentTimeMillis, true);
                        feedBiddingFlags.put(currentTimeMillis, true);

                        // The first attempt is counted as -1, later ones increment
                        if (!feedCounts.containsKey(currentTimeMillis)) {
                            feedCounts.put(currentTimeMillis, -1);
                        } else {
                            feedCounts.put(currentTimeMillis, feedCounts.get(currentTimeMillis) + 1);
                        }
                        feedSlot2.setRty_cn(feedCounts.get(currentTimeMillis));
                        AdTypeInfo adTypeInfo = pickAdTypeInfo(interstitialWfSoList);
                        if (adTypeInfo == null) {
                            return;
                        }
                        interstitialWfSoList.remove(0);
                        final UnionFeedAd.UnionFeedAdListener listener = new UnionFeedAd.UnionFeedAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                feedPreloadFlags.put(slotId, false);
                                feedBiddingFlags.put(slotId, false);

                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                                loadFeedAd(feedSlot2);
                            }

                            @Override
                            public void onLoad(List<UnionFeedAd> loadAds) {
                                try {
                                    feedPreloadFlags.put(slotId, false);
                                    feedBiddingFlags.put(slotId, false);
                                    if (loadAds == null || loadAds.get(0) == null) {
                                        return;
                                    }
                                    feedAdCache2.get(slotId).addAll(loadAds);
                                    Collections.sort(feedAdCache2.get(slotId), new ComparatorSort());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdCache2.get(slotId).size());

                                    loadFeedAd(feedSlot2);
                                } catch (Exception e) {
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                                }
                            }

                        };
                        final FeedAdHandler feedLoader = new FeedAdHandler(feedSlot2, interstitialWfSoList, listener);
                        feedSlot2.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        String source = adTypeInfo.getSource();
                        String unitId = adTypeInfo.getUnitId();
                        feedSlot2.setCpm(adTypeInfo.getCpm());
                        feedSlot2.setWf_sort(adTypeInfo.getWf_sort() + "");
                        long validTime = adTypeInfo.getValid_time();
                        feedSlot2.setValid_time(validTime);
                        feedSlot2.setUnitId(unitId);
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        loadFeedAd6(feedSlot2, source, listener, feedLoader, true);
                        return;
                    } else {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + rty_cn5 + StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(feedCounts.get(slotId)));
                    return;
                }
            } else {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

}
