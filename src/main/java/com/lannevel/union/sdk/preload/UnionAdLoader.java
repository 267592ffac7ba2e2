package com.lannevel.union.sdk.preload;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UnionAdLoader implements UnionAdManager {

    public static boolean initialized = false;
    public static int retryCount = 0;
    public static boolean adLoading = false;

    /**
     * 信息流广告
     * **/
    public static Map<Long, List<UnionFeedAd>> feedAdCache2 = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionFeedAd>> feedAdCache = new ConcurrentHashMap<>();

    /** 插屏广告**/
    public static Map<Long,List<UnionInteractionAd>> interactionAdCache = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionInteractionAd>> cachedInteractionAds = new ConcurrentHashMap<>();

    /** 开屏广告 */
    public static Map<Long,List<UnionSplashAd>> soSplashAds = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionSplashAd>> bsoSplashAds = new ConcurrentHashMap<>();

    public static Map<Long,List<UnionDrawVideoAd>> drawVideoAdCache = new ConcurrentHashMap<>();
    //激励视频广告缓存
    public static Map<Long,List<UnionRewardVideoAd>> rewardVideoAdCache = new ConcurrentHashMap<>();
    public static List<UnionRewardVideoAd> rewardVideoAdList = new ArrayList<>();
    public static List<UnionFullScreenVideoAd> fullScreenVideoAdList = new ArrayList<>();
    public static List<UnionRewardVideoAd> pendingRewardVideoAds = new ArrayList<>();

    public static Map<Long,List<UnionRewardVideoAd>> rewardVideoBackupCache = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionRewardVideoAd>> rewardVideoAltCache = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionFullScreenVideoAd>> fullScreenVideoAdCache = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionFullScreenVideoAd>> fullScreenVideoAltCache = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionRewardVideoAd>> highestSlotAdsMap = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionFullScreenVideoAd>> fullScreenVideoTempCache = new ConcurrentHashMap<>();


    public static Map<Long, List<UnionAdSlot>> adSlotCache = new ConcurrentHashMap<>();
    public static boolean isLoading = false;
    public static volatile Map<Long, Integer> slotLoadStates = new ConcurrentHashMap<>();

    public static Map<Long, Boolean> feedPreloadFlags = new ConcurrentHashMap<>();
    public static Map<Long, Integer> feedCounts = new ConcurrentHashMap<>();

    public static int adCountLimit = 0;

    public static Map<Long, Integer> slotCountMap = new ConcurrentHashMap<>();
    public static List<Double> ecpmList = new ArrayList<>();

    public static Map<Long, Boolean> feedBiddingFlags = new ConcurrentHashMap<>();

    public static List<String> requestIdList = new ArrayList<>();

    private UnionAdSlot currentSlot;
    private boolean fullScreenCacheEnabled = false;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UnionAdLoader getInstance() {
        return SingletonHolder.instance;
    }

    Handler mainHandler2 = new Handler(Looper.getMainLooper());
    boolean loadCancelled = false;
    boolean destroyed = false;
    private boolean preloadCompleted=false;



    static final class SingletonHolder {
        private static UnionAdLoader instance = new UnionAdLoader();
    }
    RewardAdLoader.TimeoutCallback biddingCallback = new RewardAdLoader.TimeoutCallback() {
        @Override
        public void onTimeout() {
            try {

                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}));

                AdSetting.Data.As.Brc jbrc = AdTool.getAdTool()
                        .getAdxManager().getBiddingRequestControl();
                int trt = jbrc.getBrt();
                long sid = jbrc.getSid();
                AdCacheUtil.applyFullScreenBiddingLimit(sid);
                RewardAdLoader rewardAdLoader = RewardAdLoader.getInstance();


                //判断缓存中是否有广告
                try{
                AdSetting.Data.As.Brc jbrc2 = AdTool.getAdTool()
                        .getAdxManager().getBiddingRequestControl();
                if( jbrc2!= null){
                    long slotid = jbrc2.getSid();
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+slotid);
                    if(rewardVideoAltCache != null&&
                            rewardVideoAltCache.containsKey(slotid)&&
                            rewardVideoAltCache.get(slotid)!= null &&
                            rewardVideoAltCache.get(slotid).size() > 0) {
                        rewardAdLoader.ads.addAll(rewardVideoAltCache.get(slotid));
                    }

                    if(rewardVideoAdCache != null&&
                            rewardVideoAdCache.containsKey(slotid)&&
                            rewardVideoAdCache.get(slotid)!= null &&
                            rewardVideoAdCache.get(slotid).size() > 0) {
                        rewardAdLoader.ads.addAll(rewardVideoAdCache.get(slotid));
                    }


                    if(highestSlotAdsMap != null &&highestSlotAdsMap.containsKey(slotid) &&
                            highestSlotAdsMap.get(slotid)!= null
                            && highestSlotAdsMap.get(slotid).size() > 0) {
                        rewardAdLoader.ads.addAll(highestSlotAdsMap.get(slotid));
                    }

                    if(rewardVideoBackupCache != null &&rewardVideoBackupCache.containsKey(slotid) &&
                            rewardVideoBackupCache.get(slotid)!= null
                            && rewardVideoBackupCache.get(slotid).size() > 0) {
                        rewardAdLoader.ads.addAll(rewardVideoBackupCache.get(slotid));
                    }


                    Collections.sort(rewardAdLoader.ads, new ComparatorSort());
                    for(int i = 0;i<rewardAdLoader.ads.size();i++){

                        BLogger.d( StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+rewardAdLoader.ads.get(i).getAdInfo().sourceName
                                +StringFog.decrypt(new byte[]{}, new byte[]{}) + rewardAdLoader.ads.get(i).getAdInfo().ecpm+StringFog.decrypt(new byte[]{}, new byte[]{}) + rewardAdLoader.ads.get(i).getAdInfo().unitId );
                    }

                    // 缓存为空时 get(0) 抛出异常，由下方 catch 忽略
                    RewardAdDispatcher.dispatchRewardAds(slotid,rewardAdLoader.ads.get(0));
                    AdCacheCleaner.pruneMismatchedAds(slotid);
                    rewardAdLoader.ads.clear();
                }

                } catch (Exception eee) {

                }

                //立即进行延时处理
                try{
                    List<Long> needRequestList = new ArrayList<>();
                    needRequestList.add(sid);
                    UnionAdLoader.this.requestSlotsDelayed((trt*1000),needRequestList);

                }catch (Exception ee){
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + ee.getMessage());

                }

            } catch (Exception e) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());

            }
        }
    };




    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkPendingLoads();
        }
    };


    private void requestSlotsDelayed(long delay,List<Long> alertSlotIdList) {
        if(alertSlotIdList==null || alertSlotIdList.size() == 0){
            alertSlotIdList = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        }
        if (alertSlotIdList == null || alertSlotIdList.size() == 0) {
            return;
        }
        mainHandler.postDelayed(new RewardPreloadTask(this,alertSlotIdList),delay);
    }

    private static AdTypeInfo resolveAdTypeInfo(long sid) {

        return AdTool.getAdTool().
                getAdxManager().chooseAdTypeInfo(sid);
    }

    /**
     * 缓存激励视频广告并排序
     *
     * @param slotId 广告位id
     */
    public static void addRewardVideoAd(long slotId, UnionRewardVideoAd ad) {
        try{
            if(rewardVideoAdCache.containsKey(slotId)){
                rewardVideoAdCache.get(slotId).add(ad);
                Collections.sort(rewardVideoAdCache.get(slotId), new ComparatorSort());
            }else{
                List<UnionRewardVideoAd> rads = new ArrayList<>();
                rads.add(ad);
                rewardVideoAdCache.put(slotId,rads);
            }

            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),(slotId+StringFog.decrypt(new byte[]{}, new byte[]{})+ad.getAdInfo().unitId
                    +StringFog.decrypt(new byte[]{}, new byte[]{}) +ad.getAdInfo().ecpm));
        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+e.getMessage());

        }
    }

}
