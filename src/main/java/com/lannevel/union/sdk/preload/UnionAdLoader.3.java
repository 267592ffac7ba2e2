package com.lannevel.union.sdk.preload;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader2;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.adapter.FeedAdLoader;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class UnionAdLoader implements UnionAdManager {
    public static boolean initialized = false;
    public static boolean adLoading = false;
    public static Map<Long, List<UnionSplashAd>> soSplashAds = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionSplashAd>> bsoSplashAds = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionFeedAd>> feedAdCache2 = new ConcurrentHashMap<>();
    Handler mainHandler2 = new Handler(Looper.getMainLooper());
    boolean loadCancelled = false;

    // Loads splash ads from the bidding and waterfall lists in parallel; after the timeout the best cached ad is delivered.
    private void loadSplashAdWf(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener splashAdListener, final long timeout) {
        List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slot.getSlotId());
        List<AdSetting.Data.As.Wf.So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        final AtomicInteger completed = new AtomicInteger();
        int size = bsoList != null ? bsoList.size() : 0;
        final int total = soList != null ? size + soList.size() : size;
        loadCancelled = false;
        if (bsoList != null) {
            for (int i = 0; i < bsoList.size(); i++) {
                ExecutorService threadPool = ExecutorServiceFactory.getThreadPool(4);
                final List<AdSetting.Data.As.Wf.Bso> bsos = bsoList;
                final int index = i;
                threadPool.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final UnionAdSlot newSlot = slot.clone();
                            loadSplashBso(newSlot, bsos.get(index), new UnionSplashAd.UnionSplashAdListener() {
                                @Override
                                public final boolean isSupportZoomOut() {
                                    return false;
                                }

                                @Override
                                public final void onError(int errorCode, String msg) {
                                    completed.incrementAndGet();
                                    notifySplashProgress(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
                                }

                                @Override
                                public final void onLoad(UnionSplashAd ad) {
                                    completed.incrementAndGet();
                                    if (!bsoSplashAds.containsKey(newSlot.getSlotId())) {
                                        List<UnionSplashAd> splashAds = new ArrayList<>();
                                        splashAds.add(ad);
                                        bsoSplashAds.put(newSlot.getSlotId(), splashAds);
                                    } else {
                                        bsoSplashAds.get(newSlot.getSlotId()).add(ad);
                                    }
                                    Collections.sort(bsoSplashAds.get(newSlot.getSlotId()), new ComparatorSort());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + bsoSplashAds.get(newSlot.getSlotId()).size());
                                    notifySplashProgress(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
                                }

                                @Override
                                public final void onTimeout() {
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + newSlot.getUnitId());
                                    completed.incrementAndGet();
                                    notifySplashProgress(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
                                }

                                @Override
                                public final void onZoomOut() {
                                }
                            }, timeout);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
        if (soList != null) {
            for (int i = 0; i < soList.size(); i++) {
                ExecutorService threadPool = ExecutorServiceFactory.getThreadPool(4);
                final List<AdSetting.Data.As.Wf.So> sos = soList;
                final int index = i;
                threadPool.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final UnionAdSlot newSlot = slot.clone();
                            loadSplashSo(newSlot, sos.get(index), new UnionSplashAd.UnionSplashAdListener() {
                                @Override
                                public final boolean isSupportZoomOut() {
                                    return false;
                                }

                                @Override
                                public final void onError(int errorCode, String msg) {
                                    completed.incrementAndGet();
                                    notifySplashProgress(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
                                }

                                @Override
                                public final void onLoad(UnionSplashAd ad) {
                                    if (!soSplashAds.containsKey(newSlot.getSlotId())) {
                                        List<UnionSplashAd> splashAds = new ArrayList<>();
                                        splashAds.add(ad);
                                        soSplashAds.put(newSlot.getSlotId(), splashAds);
                                    } else {
                                        soSplashAds.get(newSlot.getSlotId()).add(ad);
                                    }
                                    Collections.sort(soSplashAds.get(newSlot.getSlotId()), new ComparatorSort());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + soSplashAds.get(newSlot.getSlotId()).size());
                                    completed.incrementAndGet();
                                    notifySplashProgress(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
                                }

                                @Override
                                public final void onTimeout() {
                                    completed.incrementAndGet();
                                    notifySplashProgress(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
                                }

                                @Override
                                public final void onZoomOut() {
                                }
                            }, timeout);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
        mainHandler2.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    UnionSplashAd ad = SplashAdSelector.select(slot.getSlotId(), UnionAdLoader.this.loadCancelled);
                    if (splashAdListener != null && !UnionAdLoader.this.loadCancelled && ad != null) {
                        resetLoadState(UnionAdLoader.this);
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        splashAdListener.onLoad(ad);
                    }
                    if (splashAdListener != null && ad == null) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        splashAdListener.onTimeout();
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                } catch (Exception e) {
                }
            }
        }, timeout);
    }

    private static void loadBannerAd2(UnionAdSlot slot, String adSource, final UnionBannerAd.UnionBannerAdListener bannerAdListener, SdkLoadCallback sdkLoadCallback, boolean needOpt) {
        AdReporter.reportSlotCpm(slot, adSource);
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{})
                    , StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId());
            AdLoader.loadBannerAd(slot, bannerAdListener, sdkLoadCallback,  "", needOpt);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId());
            AdLoader3.loadBannerAd(slot, bannerAdListener, sdkLoadCallback, "", needOpt);
        }
    }


    private static void loadDrawVideoAd4(UnionAdSlot slot, String adSource, final UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener, final SdkLoadCallback sdkLoadCallback, boolean needOpt) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (drawVideoAdListener != null) {
                drawVideoAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if(slot.isUseLiquidOnly()){
            AdLoader2.loadDrawVideoAd4(slot, drawVideoAdListener, sdkLoadCallback);
            return;
        }
        slot.setStartFetchTime(System.currentTimeMillis());
        AdReporter.reportSlotCpm(slot, adSource);
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            AdLoadHelper.loadDrawAd2(slot, sdkLoadCallback, drawVideoAdListener, "", needOpt);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            AdLoader3.loadDrawVideoAd(slot, sdkLoadCallback, drawVideoAdListener, "", needOpt);
        } else {
            AdLoader.loadDrawVideoAd(slot, sdkLoadCallback, drawVideoAdListener, "", needOpt);
        }
    }

    static void loadFeedAd(UnionAdSlot slot, String adSource, final UnionFeedAd.UnionFeedAdListener feedAdListener) {
        loadFeedAd6(slot, adSource, feedAdListener, null, true);
    }

    private static void loadFeedAd6(UnionAdSlot slot, String adSource, final UnionFeedAd.UnionFeedAdListener feedAdListener, SdkLoadCallback sdkLoadCallback, boolean needOpt) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (feedAdListener != null) {
                feedAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if(slot.isUseLiquidOnly()){
            AdLoader2.loadFeedAd5(slot, feedAdListener, null);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{})
                , StringFog.decrypt(new byte[]{}, new byte[]{}) + adSource);
        if (!needOpt) {
            AdReporter.reportSlotCpm(slot, adSource);
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            if (slot.getAdCount() == 0) {
                int fetchCount = AdTool.getAdTool().getAdxManager().getFetchCount(slot.getSlotId());
                slot.setAdCount(fetchCount);
            }
            AdLoader2.loadFeedAd5(slot, feedAdListener, sdkLoadCallback);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            String appId = AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{}));
            slot.setAppId(appId);
            if (slot.getSlotType() == 1) {
                AdLoader3.loadFeedAd(slot, feedAdListener, sdkLoadCallback, "");
            } else {
                AdLoader3.loadFeedAd(slot, feedAdListener, sdkLoadCallback, "", needOpt);
            }
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            if (slot.getSlotType() == 1) {
                BiddingHelper.loadFeedAd3(slot, feedAdListener, sdkLoadCallback, "", needOpt);
            } else {
                BiddingHelper.loadExpressFeedAd(slot, feedAdListener, sdkLoadCallback, "", needOpt);
            }

        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            FeedAdLoader.loadFeedAd(slot, feedAdListener, sdkLoadCallback, "", needOpt);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            AdLoadHelper.loadFeedAd(slot, feedAdListener, sdkLoadCallback, "", needOpt);
        } else {
            AdLoader.loadFeedAd4(slot, feedAdListener, sdkLoadCallback, "", needOpt);
        }
    }

    static void loadInteractionAd(UnionAdSlot slot, String adSource, final UnionInteractionAd.UnionInteractionAdListener unionInteractionAdListener, SdkLoadCallback sdkLoadCallback) {
        loadInteractionAd(slot, adSource, unionInteractionAdListener, sdkLoadCallback, true);
    }

    private static void loadInteractionAd(UnionAdSlot slot, String adSource, final UnionInteractionAd.UnionInteractionAdListener unionInteractionAdListener, SdkLoadCallback sdkLoadCallback, boolean needOpt) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (unionInteractionAdListener != null) {
                unionInteractionAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSource + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId());
            slot.setStartFetchTime(System.currentTimeMillis());
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
                String appId = AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{}));
                slot.setAppId(appId);
                AdLoader3.load(slot, unionInteractionAdListener, sdkLoadCallback, "", needOpt);

            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
                AdLoadHelper.loadInterstitialAd2(slot, unionInteractionAdListener, sdkLoadCallback, "", needOpt);
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
                BiddingHelper.loadInteractionAd(slot, unionInteractionAdListener, sdkLoadCallback, "", needOpt);
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
                AdLoader.loadInteractionAd2(slot, unionInteractionAdListener, sdkLoadCallback, "", needOpt);
            } else {
                if (slot.getSlotType() == 1) {
                    AdLoader.loadInteractionAd2(slot, unionInteractionAdListener, sdkLoadCallback, "", needOpt);
                } else {
                    AdLoader.loadInteractionAd(slot, unionInteractionAdListener, sdkLoadCallback, "", needOpt);
                }
            }
        } catch (Exception e) {
        }
    }
}
