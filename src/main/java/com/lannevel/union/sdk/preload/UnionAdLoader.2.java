package com.lannevel.union.sdk.preload;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.source.ChannelAdHelper;
import com.lannevel.union.sdk.source.PartnerAdHelper;
import com.lannevel.union.sdk.source.SourceAdHelper;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnionAdLoader implements UnionAdManager {
    public static boolean initialized = false;
    public static boolean adLoading = false;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Map<Long, List<UnionFeedAd>> feedAdCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoAdCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionFullScreenVideoAd>> fullScreenVideoAdCache = new ConcurrentHashMap<>();
    public static Map<Long, Boolean> feedPreloadFlags = new ConcurrentHashMap<>();
    public static Map<Long, Integer> feedCounts = new ConcurrentHashMap<>();

    private boolean preloadCompleted = false;

    static final class SingletonHolder {
        private static UnionAdLoader instance = new UnionAdLoader();
    }

    private void requestOtherAd(long feedPreloadInterval,boolean ifImmo) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + ifImmo + StringFog.decrypt(new byte[]{}, new byte[]{}) + preloadCompleted+ StringFog.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName());
        //加载其它广告
        long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
        if(otherAdSlotId < 0)return;

        AdPreloader.preload();

        List<AdSetting.Data.As.Wf.So> wfSoList = WaterfallSorter.getMergedWfSoList(otherAdSlotId);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),otherAdSlotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + (wfSoList == null || wfSoList.size()==0));
        if(wfSoList == null || wfSoList.size()==0){
            return;
        }
        final UnionAdSlot slot = new UnionAdSlot.Builder()
                .setSlotId(otherAdSlotId)
                .setAdCount(1).build();
        int maxCount06 = AdTool.getAdTool().getAdxManager().get06RetryCount(otherAdSlotId);
        int maxCount = maxCount06 > 1 ? maxCount06 : AdTool.getAdTool().getAdxManager().getRetryCount(otherAdSlotId);

        //已经在加载中
        if (feedPreloadFlags.containsKey(otherAdSlotId) && feedPreloadFlags.get(otherAdSlotId) != null && feedPreloadFlags.get(otherAdSlotId)) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),otherAdSlotId + StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        if(preloadCompleted && feedCounts.containsKey(otherAdSlotId) && feedCounts.get(otherAdSlotId)==-1){
            //一轮预载结束
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), otherAdSlotId + StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        if(preloadCompleted && feedCounts.containsKey(otherAdSlotId)  && feedCounts.get(otherAdSlotId)>=maxCount){
            //一轮预载结束
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), otherAdSlotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + maxCount + StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        feedPreloadFlags.put(otherAdSlotId, true);//开始加载
        preloadCompleted = true;
        //加载次数+1
        feedCounts.put(otherAdSlotId,!feedCounts.containsKey(otherAdSlotId) ? -1 : (feedCounts.get(otherAdSlotId) + 1));
        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> wf_so_listByIndex = WaterfallSorter.selectWfSoByIndex(slot.getSlotId(), wfSoList);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + wf_so_listByIndex.size() + StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(feedCounts.get(otherAdSlotId)));
        slot.setRty_cn(feedCounts.get(otherAdSlotId));
        slot.setOtherAD(true);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + otherAdSlotId);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRewardAndFullScreen(wf_so_listByIndex, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                feedPreloadFlags.put(otherAdSlotId, false);
                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getRty_cn() + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                                AdReporter.reportCachedSlots(slot);
                                scheduleNextRound();
                            }

                            @Override
                            public void onLoad(UnionRewardVideoAd unionAd) {
                                try {
                                    //加载完成回调
                                    feedPreloadFlags.put(otherAdSlotId, false);
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAd.getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAd.getAdInfo().description);
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getRty_cn() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + rewardVideoAdCache.get(slot.getSlotId()).size());
                                    AdReporter.reportCachedSlots(slot);
                                    // 开启下一轮任务
                                    scheduleNextRound();
                                }catch (Exception e){
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                                }
                            }
                        }
                        , new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                feedPreloadFlags.put(otherAdSlotId, false);//加载中的标志清除
                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                            }

                            @Override
                            public void onLoad(UnionFullScreenVideoAd unionAd) {
                                try {
                                    //加载完成回调
                                    feedPreloadFlags.put(otherAdSlotId, false);//加载中的标志清除
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAd.getCpm());
                                    if (fullScreenVideoAdCache.containsKey(slot.getSlotId())) {
                                        fullScreenVideoAdCache.get(slot.getSlotId()).add(unionAd);
                                        Collections.sort(fullScreenVideoAdCache.get(slot.getSlotId()), new FullComparatorSort());
                                    } else {
                                        List<UnionFullScreenVideoAd> fullScreenVideoAds = new ArrayList<>();
                                        fullScreenVideoAds.add(unionAd);
                                        fullScreenVideoAdCache.put(slot.getSlotId(), fullScreenVideoAds);
                                    }
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + fullScreenVideoAdCache.get(slot.getSlotId()).size());
                                }catch (Exception e){
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                                }
                            }
                        }
                );
            }
        },feedPreloadInterval);
    }

    static void loadSplashByBso(UnionAdSlot unionAdSlot, AdSetting.Data.As.Wf.Bso bso,
                                UnionSplashAd.UnionSplashAdListener listener, long mSplashRequestTimeout) {
        String unitId = bso.getSi();
        unionAdSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
        unionAdSlot.setValid_time(bso.getVt());
        unionAdSlot.setUnitId(unitId);
        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setSt(unionAdSlot.getSlotType());
        adTypeInfo.setUnitId(unitId);
        adTypeInfo.setValid_time(bso.getVt());
        adTypeInfo.setSource(bso.getId());
        loadBySource(unionAdSlot, adTypeInfo, listener, null, false, mSplashRequestTimeout);
    }

    static void loadSplashBySo(UnionAdSlot unionAdSlot, AdSetting.Data.As.Wf.So so,
                               UnionSplashAd.UnionSplashAdListener listener, long mSplashRequestTimeout) {
        String unitId = so.getSi();
        unionAdSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
        unionAdSlot.setValid_time(so.getVt());
        unionAdSlot.setUnitId(unitId);
        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setSt(unionAdSlot.getSlotType());
        adTypeInfo.setUnitId(unitId);
        adTypeInfo.setValid_time(so.getVt());
        adTypeInfo.setSource(so.getId());
        adTypeInfo.setCpm(so.getCpm());
        loadBySource(unionAdSlot, adTypeInfo, listener, null, false, mSplashRequestTimeout);
    }

    private static void loadBySource(UnionAdSlot unionAdSlot, AdTypeInfo adTypeInfo,
                                     UnionSplashAd.UnionSplashAdListener listener,
                                     SdkLoadCallback loadCallback, boolean allowSuspend,
                                     long mSplashRequestTimeout) {
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        unionAdSlot.setCpm(adTypeInfo.getCpm());
        unionAdSlot.setWf_sort(""+adTypeInfo.getWf_sort());
        unionAdSlot.setValid_time(adTypeInfo.getValid_time());
        unionAdSlot.setStartFetchTime(System.currentTimeMillis());
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            unionAdSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
            unionAdSlot.setUnitId(unitId);
            AdLoader3.loadSplashAd(unionAdSlot, listener, loadCallback, "", mSplashRequestTimeout, allowSuspend);
        }  else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            unionAdSlot.setUnitId(unitId);
            AdLoadHelper.loadFeedAd(unionAdSlot,listener,loadCallback,"",allowSuspend);
        }  else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            unionAdSlot.setUnitId(unitId);
            ChannelAdHelper.loadSplashAd(unionAdSlot, listener, loadCallback, "", mSplashRequestTimeout, allowSuspend);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            unionAdSlot.setUnitId(unitId);
            SourceAdHelper.loadSplashAd(unionAdSlot, listener, loadCallback, "", mSplashRequestTimeout, allowSuspend);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            unionAdSlot.setUnitId(unitId);
            PartnerAdHelper.loadSplashAd(unionAdSlot, listener, loadCallback, "", mSplashRequestTimeout, allowSuspend);
        } else {
            // 加载通用渠道广告
            unionAdSlot.setUnitId(unitId);
            AdLoader.loadSplashAd(unionAdSlot,listener,loadCallback,"",mSplashRequestTimeout,allowSuspend);
        }
    }

}
