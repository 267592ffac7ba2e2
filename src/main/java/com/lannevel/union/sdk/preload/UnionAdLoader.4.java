package com.lannevel.union.sdk.preload;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * banner, drawVideo,rewardVideo,fullscreenVideo广告加载器单例
 * 缓存广告数据并返回缓存的广告数据
 */
public final class UnionAdLoader implements UnionAdManager {

    public static boolean initialized;
    public static boolean adLoading;

    /**
     * 本地drawVideo广告缓存
     */
    public static Map<Long, List<UnionDrawVideoAd>> drawVideoAdCache = new ConcurrentHashMap<>();

    /**
     * 本地rewardVideoAd缓存
     */
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoAdCache = new ConcurrentHashMap<>();
    public static List<UnionRewardVideoAd> rewardVideoAdList = new ArrayList<>();

    /**
     * 本地fullScreenVideoAd广告缓存
     */
    public static Map<Long, List<UnionFullScreenVideoAd>> fullScreenVideoAdCache = new ConcurrentHashMap<>();

    /**
     * 主线程Handler
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    Handler mainHandler2 = new Handler(Looper.getMainLooper());

    boolean destroyed = false;

    static final class SingletonHolder {
        private static UnionAdLoader instance = new UnionAdLoader();
    }

    static void postLoaderTask(UnionAdLoader loader) {
        loader.mainHandler.postDelayed(new LoaderTaskRunnable(loader), 0L);
    }

    //所有请求完成后回调开屏监听
    static void onSplashRequestFinished(UnionAdLoader loader, long slotId, UnionSplashAd.UnionSplashAdListener listener,
            int total, int finished) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + total
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + finished);
        if (finished >= total) {
            Handler handler = loader.mainHandler2;
            if (handler != null) {
                handler.post(new SplashCallbackRunnable(loader, slotId, listener));
            }
        }
    }

    //根据缓存状态和重试次数决定是否重新请求
    static void retryLoad(UnionAdLoader loader, long slotId, String trigger) {
        long retryDelayTime = AdTool.getAdTool().getAdxManager().getRetryDelayTime(slotId);
        int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + retryCount);
        if (retryDelayTime > 0L) {
            int cacheSize = AdTool.getAdTool().getAdxManager().getCacheSize(slotId);
            int rewardCacheCount = rewardVideoAdCache.size();
            boolean shouldReload = rewardCacheCount > 0 && rewardVideoAdCache.containsKey(slotId)
                    && rewardVideoAdCache.get(slotId) != null && rewardVideoAdCache.get(slotId).size() == cacheSize
                    && !StringFog.decrypt(new byte[]{}, new byte[]{}).equals(trigger)
                    || fullScreenVideoAdCache.size() > 0 && fullScreenVideoAdCache.containsKey(slotId)
                    && fullScreenVideoAdCache.get(slotId) != null && fullScreenVideoAdCache.get(slotId).size() == cacheSize
                    && !StringFog.decrypt(new byte[]{}, new byte[]{}).equals(trigger);
            if (rewardVideoAdCache.size() > 0 && rewardVideoAdCache.containsKey(slotId)
                    && rewardVideoAdCache.get(slotId) != null && rewardVideoAdCache.get(slotId).size() == 0
                    && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(trigger)
                    || fullScreenVideoAdCache.size() > 0 && fullScreenVideoAdCache.containsKey(slotId)
                    && fullScreenVideoAdCache.get(slotId) != null && fullScreenVideoAdCache.get(slotId).size() == 0
                    && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(trigger)) {
                shouldReload = true;
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + slotId
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + (shouldReload || retryCount > 1)
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + trigger);
            if (shouldReload || retryCount > 1) {
                UnionAdSlot adSlot = new UnionAdSlot.Builder().setSlotId(slotId)
                        .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(slotId)).setAdCount(1).build();
                loader.mainHandler.postDelayed(new RetryLoadRunnable(loader, adSlot, slotId, retryCount), 0L);
            }
        }
    }

    //加载最高价广告位
    static void loadHighSlot(UnionAdLoader loader, long slotId, boolean force, String trigger) {
        if (AdCacheUtil.shouldLoadHighSlot(trigger)) {
            String tag;
            String message;
            if (force) {
                tag = StringFog.decrypt(new byte[]{-116, -60, -99, -38, -97, -52, -113, -64}, new byte[]{});
                message = slotId + StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                tag = StringFog.decrypt(new byte[]{43, -2, 58, -32, 56, -10, 40, -6}, new byte[]{});
                message = slotId + StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            BLogger.e(tag, message + (!loader.destroyed || force));
            if (!loader.destroyed || force) {
                loader.destroyed = true;
                long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                UnionAdSlot adSlot = new UnionAdSlot.Builder().setSlotId(highestSlotId)
                        .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(highestSlotId)).setAdCount(1)
                        .build();
                adSlot.setHighSlot(true);
                adSlot.setHigh(true);
                loader.mainHandler.postDelayed(new HighSlotLoadRunnable(loader, adSlot, highestSlotId, force), 0L);
            }
        }
    }

    //按瀑布流配置并发请求激励视频/全屏视频广告
    static void loadWaterfall(UnionAdLoader loader, List list, UnionAdSlot adSlot,
            UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {
        int wfReqCount = AdTool.getAdTool().getAdxManager().getWfReqCount(adSlot.getSlotId());
        if (!AdTool.getAdTool().getAdxManager().wfIsBf(adSlot.getSlotId())) {
            if (rewardVideoAdCache.get(adSlot.getSlotId()) != null
                    && rewardVideoAdCache.get(adSlot.getSlotId()).size() < wfReqCount
                    && rewardVideoAdCache.get(adSlot.getSlotId()).size() > 0
                    || fullScreenVideoAdCache.get(adSlot.getSlotId()) != null
                    && fullScreenVideoAdCache.get(adSlot.getSlotId()).size() < wfReqCount
                    && fullScreenVideoAdCache.get(adSlot.getSlotId()).size() > 0) {
                wfReqCount = 1;
            }
            if (wfReqCount <= 0) {
                wfReqCount = 1;
            }
            if (AdCacheUtil.hasCachedRewardAd(adSlot.getSlotId())
                    || AdCacheUtil.hasCachedFullScreenAd(adSlot.getSlotId())) {
                wfReqCount = 1;
            }
        }
        AdTypeInfo adTypeInfo = selectAdTypeInfo(list);
        int batchCount = (int) Math.ceil((double) list.size() / wfReqCount);
        if (adTypeInfo == null) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        adSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        adSlot.setWf_sort("" + adTypeInfo.getWf_sort());
        adSlot.setValid_time(adTypeInfo.getValid_time());
        adSlot.setCpm(adTypeInfo.getCpm());
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)
                || StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            adSlot.setRpm(adTypeInfo.getRpm());
        }
        adSlot.setUnitId(unitId);
        adSlot.setReq_count(wfReqCount);
        adSlot.setIs_fs(StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adTypeInfo.getVideoAdType())
                ? StringFog.decrypt(new byte[]{}, new byte[]{})
                : StringFog.decrypt(new byte[]{}, new byte[]{}));
        AdReporter.reportAdRequest(adSlot, source);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + wfReqCount);
        ExecutorService threadPool = ExecutorServiceFactory.getThreadPool(adSlot.getSlotId());
        CyclicBarrier barrier = new CyclicBarrier(wfReqCount, new WaterfallBarrierAction(loader, adSlot, batchCount));
        barrier.reset();
        AtomicInteger requestIndex = new AtomicInteger(0);
        AtomicInteger finishedCount = new AtomicInteger(0);
        for (int i = 0; i < wfReqCount; i++) {
            threadPool.submit(new WaterfallRequestTask(loader, adSlot, list, requestIndex, finishedCount,
                    fullScreenListener, rewardListener, barrier, threadPool), "");
        }
    }

    private static boolean loadCachedBanner(final UnionAdSlot adSlot, final UnionBannerAd.UnionBannerAdListener listener) {
        if (AdCacheUtil.hasValidBannerAd(adSlot.getSlotId()) && listener != null) {
            UnionBannerAd bannerAd = AdPicker.pickBannerAd(adSlot.getSlotId());
            if (bannerAd == null) return false;

            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getCpm()
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getSource()
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getWfSort()
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getAdInfo().adId
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getAdInfo().unitId
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getCacheTime());

            //上报缓存广告信息
            AdReporter.reportAdLoad(bannerAd.getAdInfo());
            List<UnionBannerAd> list = new ArrayList<>();
            list.add(bannerAd);
            listener.onLoad(list);
            return true;
        } else {
            UnionBannerAd bannerAd = AdPicker.pickBannerAd(adSlot.getSlotId());

            if (bannerAd == null) return false;

            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getCpm()
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getSource()
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getWfSort()
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getAdInfo().adId
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getAdInfo().unitId
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerAd.getCacheTime());

            //上报非缓存广告信息
            AdReporter.reportAdLoad(bannerAd.getAdInfo());
            List<UnionBannerAd> list = new ArrayList<>();
            list.add(bannerAd);
            listener.onLoad(list);
            return true;
        }
    }

    private static boolean loadCachedDrawVideo(final UnionAdSlot adSlot, final UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        if (AdCacheUtil.hasValidSlotCache(adSlot) && listener != null) {

            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + drawVideoAdCache.get(adSlot.getSlotId()).get(0).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{})
                    + drawVideoAdCache.get(adSlot.getSlotId()).get(0).getCacheTime() + StringFog.decrypt(new byte[]{}, new byte[]{}) + drawVideoAdCache.get(adSlot.getSlotId()).get(0).getWfSort()
                    + StringFog.decrypt(new byte[]{}, new byte[]{})
                    + drawVideoAdCache.get(adSlot.getSlotId()).get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{})
                    + drawVideoAdCache.get(adSlot.getSlotId()).get(0).getAdInfo().requestId);


            adSlot.setCache_time(drawVideoAdCache.get(adSlot.getSlotId()).get(0).getCacheTime());
            adSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
            adSlot.setWf_sort(drawVideoAdCache.get(adSlot.getSlotId()).get(0).getWfSort());
            adSlot.setCpm(drawVideoAdCache.get(adSlot.getSlotId()).get(0).getCpm());
            adSlot.setAdCount(1);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + drawVideoAdCache.get(adSlot.getSlotId()).get(0).source());

            //上报缓存广告信息
            AdReporter.reportAdLoad(drawVideoAdCache.get(adSlot.getSlotId()).get(0).getAdInfo());

            List<UnionDrawVideoAd> list = new ArrayList<>();
            if (adSlot.getAdCount() < drawVideoAdCache.get(adSlot.getSlotId()).size()) {
                for (int i = 0; i < adSlot.getAdCount(); i++) {
                    list.add(drawVideoAdCache.get(adSlot.getSlotId()).get(i));
                }
                for (int i = 0; i < adSlot.getAdCount(); i++) {
                    drawVideoAdCache.get(adSlot.getSlotId()).remove(0);
                }
            } else {
                list.addAll(drawVideoAdCache.get(adSlot.getSlotId()));
                drawVideoAdCache.get(adSlot.getSlotId()).clear();
            }
            if (list.size() < adSlot.getAdCount()) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + list.size() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getAdCount());
                return false;
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + list.size());
            listener.onLoad(list);
            return true;
        } else {
            return false;
        }
    }

}
