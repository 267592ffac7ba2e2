/*
 * Serves banner, feed, draw video, interaction, splash, reward video and full-screen video ads
 * through one process-wide UnionAdLoader. Each request is answered from a per-slot cache when one
 * holds an ad; otherwise a live load starts through the source-specific loader matched by source
 * name. Preload entry points fill the static caches, which are ConcurrentHashMaps keyed by slot
 * id; many add paths re-sort their list with ComparatorSort, so index 0 is the ad it ranks first.
 * Chained preloads use feedPreloadFlags as an in-flight guard and feedCounts as a round counter
 * checked against configured retry limits, and each success or error callback starts the next
 * round until the limit is reached. Work runs on main-looper Handlers and on pools from
 * ExecutorServiceFactory, and because all cache and counter state is static, preLoadWfVideoAd
 * resets counters and flags before a new preload cycle starts.
 */
package com.lannevel.union.sdk.preload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.banner.BannerLoader;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.loader.AdBiddingHelper2;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader2;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.NoahAdManager;
import com.lannevel.union.sdk.loader.RewardVideoManager;
import com.lannevel.union.sdk.loader.VivoAdHelper;
import com.lannevel.union.sdk.loader2.BannerAdLoader;
import com.lannevel.union.sdk.loader2.DrawVideoLoader;
import com.lannevel.union.sdk.loader2.DrawVideoLoader2;
import com.lannevel.union.sdk.loader2.FallbackRewardVideoLoader;
import com.lannevel.union.sdk.loader2.FeedAdHandler;
import com.lannevel.union.sdk.loader2.FeedAdLoader;
import com.lannevel.union.sdk.loader2.InteractionAdHandler;
import com.lannevel.union.sdk.loader2.InteractionAdLoader;
import com.lannevel.union.sdk.loader2.RewardVideoLoader;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.loader2.SplashAdLoader;
import com.lannevel.union.sdk.loader2.SplashAdLoader2;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.DailyCounter;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * banner, drawVideo,rewardVideo,fullscreenVideo广告加载器单例
 * 缓存广告数据并返回缓存的广告数据
 */
public final class UnionAdLoader implements UnionAdManager {

    /**
     * When true, preloadFeedDialog returns at once and the dialog feed slot is not preloaded; no
     * other check in this class reads it.
     */
    public static boolean initialized = false;
    public static int retryCount = 0;
    public static boolean adLoading = false;
    public static boolean preloadStarted;
    public static boolean started;
    public static boolean isInit;

/**
 *结构：Map<广告位ID, List<广告数据>>
 */
    /**
     * 信息流广告
     * **/
    //保存本地预加载的feed
    public static Map<Long, List<UnionFeedAd>> feedAdCache2 = new ConcurrentHashMap<>();
    /**
     * Per-slot feed ads gathered by preloadFeedSlot, which fires one load per Bso entry in
     * parallel; this is a different map from feedAdCache2, which the chained registerFeedSlot
     * rounds fill and the synchronous loadFeedAd serves from.
     */
    public static Map<Long, List<UnionFeedAd>> feedAdCache = new ConcurrentHashMap<>();

    /** 插屏广告**/
    public static Map<Long,List<UnionInteractionAd>> interactionAdCache = new ConcurrentHashMap<>();
    /**
     * Interaction ads that preloadInteractionAdWf checks before starting its Bso loads: every
     * entry whose status is not AdCacheUtil.activeStatus, or whose isValid() is false, is removed
     * at that point.
     */
    public static Map<Long,List<UnionInteractionAd>> cachedInteractionAds = new ConcurrentHashMap<>();

    /** 开屏广告 */
    //保存本地预加载的开屏
    public static Map<Long,List<UnionSplashAd>> soSplashAds = new ConcurrentHashMap<>();
    /**
     * Splash ads returned by the Bso requests of loadSplashAdWf, re-sorted after each add; the So
     * requests of the same call store theirs in soSplashAds, and AdPicker.pickSplashAd chooses
     * between them later.
     */
    public static Map<Long,List<UnionSplashAd>> bsoSplashAds = new ConcurrentHashMap<>();

    /**
     * 本地drawVideo广告缓存
     */
    public static Map<Long,List<UnionDrawVideoAd>> drawVideoAdCache = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionDrawVideoAd>> drawAdCache = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionFeedAd>> nativeExpressCache = new ConcurrentHashMap<>();
    //激励视频广告缓存
    /**
     * 本地rewardVideoAd缓存
     */
    public static Map<Long,List<UnionRewardVideoAd>> rewardVideoAdCache = new ConcurrentHashMap<>();
    public static List<UnionRewardVideoAd> rewardVideoAdList = new ArrayList<>();
    public static List<UnionFullScreenVideoAd> fullScreenVideoAdList = new ArrayList<>();
    /**
     * Cleared whenever a cached full-screen or reward ad has been handed out by
     * loadFullScreenVideoAd or loadUnionVideoAd, and again at the start of every preLoadWfVideoAd
     * run.
     */
    public static List<UnionRewardVideoAd> pendingRewardVideoAds = new ArrayList<>();

    /**
     * Per-slot reward ads read in two places: the bidding timeout merges them into
     * RewardAdLoader.ads, and loadUnionVideoAd marks its index 0 inactive and reports that ad's
     * win before serving a cached primary ad whose switch matches.
     */
    public static Map<Long,List<UnionRewardVideoAd>> rewardVideoBackupCache = new ConcurrentHashMap<>();
    /**
     * One of the four reward caches that the bidding timeout copies into RewardAdLoader.ads before
     * sorting and dispatching the top-ranked ad.
     */
    public static Map<Long,List<UnionRewardVideoAd>> rewardVideoAltCache = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionRewardVideoAd>> bsoRewardVideoAdMap = new ConcurrentHashMap<>();
    /**
     * 本地fullScreenVideoAd广告缓存
     */
    public static Map<Long,List<UnionFullScreenVideoAd>> fullScreenVideoAdCache = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionFullScreenVideoAd>> fullScreenVideoAltCache = new ConcurrentHashMap<>();
    /**
     * Reward ads keyed by slot id; the bidding timeout merges its list for the control slot, and
     * loadUnionVideoAd copies the size of the highest slot's list into highestCacheCount of the ad
     * it serves.
     */
    public static Map<Long,List<UnionRewardVideoAd>> highestSlotAdsMap = new ConcurrentHashMap<>();
    public static Map<Long,List<UnionFullScreenVideoAd>> fullScreenVideoTempCache = new ConcurrentHashMap<>();


    public static Map<Long, List<UnionAdSlot>> adSlotCache = new ConcurrentHashMap<>();
    /**
     * Set back to false by releaseLoading each time loadUnionVideoAd has served a cached ad or
     * dispatched a live load.
     */
    public static boolean isLoading = false;
    /**
     * Holds a per-slot state that is set to 0 just before registerFeedSlot or the waterfall
     * preload in preLoadWfVideoAd starts loading a slot; volatile applies to the map reference,
     * the values themselves live in the ConcurrentHashMap.
     */
    public static volatile Map<Long, Integer> slotLoadStates = new ConcurrentHashMap<>();

    //保存feed预加载后的是否又加载
    public static Map<Long, Boolean> feedPreloadFlags = new ConcurrentHashMap<>();
    //保存feed预加载后的次数
    public static Map<Long, Integer> feedCounts = new ConcurrentHashMap<>();

    public static int adCountLimit = 0;

    public static Map<Long, Integer> slotCountMap = new ConcurrentHashMap<>();
    public static Map<Long, Integer> interactionCounts = new ConcurrentHashMap<>();
    public static List<Double> ecpmList = new ArrayList<>();

    /**
     * Second in-flight guard used by registerFeedSlot: it is set together with feedPreloadFlags
     * when a round starts and both are cleared in that round's callbacks; preloadFeedWf and
     * preloadFeedDialog put false before the first round.
     */
    public static Map<Long, Boolean> feedBiddingFlags = new ConcurrentHashMap<>();

    public static List<String> requestIdList = new ArrayList<>();

    /**
     * Last slot passed to preloadInteractionAdWf; getHCpmFromCacheInsert reuses it to restart that
     * preload, and it stays null until preloadInteractionAdWf has been called once.
     */
    private UnionAdSlot currentSlot;
    /**
     * Gate for live loads in loadUnionVideoAd: set to true when one is dispatched, and set back to
     * false either by that load's callbacks through cancelScheduledCheck or by checkRunnable 5000
     * ms later. While it is true a cache miss starts no new load and gives no callback.
     */
    private boolean fullScreenCacheEnabled = false;

    /**
     * 主线程Handler
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the single instance held by SingletonHolder; the JVM initialises the holder class
     * once, on its first use, so the loader and both Handlers are built lazily on the first
     * getInstance call.
     */
    public static UnionAdLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Second main-looper Handler, used by the splash flow for the delayed pick in loadSplashAdWf
     * and for the SplashLoadTask that onSplashRequestFinished posts.
     */
    Handler mainHandler2 = new Handler(Looper.getMainLooper());
    /**
     * Reset to false at the start of loadSplashAdWf and set to true by markLoadCancelled when the
     * delayed pick delivers an ad; the delayed pick skips onLoad while it is true and also passes
     * its value to AdPicker.pickSplashAd.
     */
    boolean loadCancelled = false;
    /**
     * Guard for loadHighSlot: the first non-forced call that passes the cpm check sets it to true,
     * so later non-forced calls post no new high-slot load until preLoadWfVideoAd clears it;
     * forced calls ignore it.
     */
    boolean destroyed = false;
    /**
     * False from the start of preLoadWfVideoAd until requestOtherAd starts its first load of the
     * cycle; while it is false, requestOtherAd skips its round-limit checks, so the first round is
     * stopped only by the slot id, an empty So list or an in-flight load.
     */
    private boolean preloadCompleted=false;



    /**
     * Holder class whose static field is built when the class is first initialised, which the JVM
     * does once, on the first getInstance call.
     */
    static final class SingletonHolder {
        private static UnionAdLoader instance = new UnionAdLoader();
    }
    /**
     * Callback for a bidding timeout from RewardAdLoader: it merges the cached reward ads of the
     * bidding-control slot from four caches into the shared RewardAdLoader.ads list, dispatches
     * the top-ranked one, prunes and clears, then schedules another preload of that slot after the
     * configured delay.
     */
    RewardAdLoader.TimeoutCallback biddingCallback = new RewardAdLoader.TimeoutCallback() {
        @Override
        public void onTimeout() {
            try {

                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}));

                // getSid gives the slot and getBrt the delay, which is multiplied by 1000 into
                // milliseconds below; a null control object throws on getBrt and the outer catch
                // only logs, so neither the dispatch nor the reschedule runs in that case.
                AdSetting.Data.As.Brc jbrc = AdTool.getAdTool()
                        .getAdxManager().getBiddingRequestControl();
                int trt = jbrc.getBrt();
                long sid = jbrc.getSid();
                AdCacheUtil.applyFullScreenBiddingLimit(sid);
                RewardAdLoader rewardAdLoader = RewardAdLoader.getInstance();


                //判断缓存中是否有广告
                try{
                // The control object is fetched again and null-checked inside its own try, so a
                // failure during merging or dispatch is swallowed here and does not stop the
                // reschedule further down.
                AdSetting.Data.As.Brc jbrc2 = AdTool.getAdTool()
                        .getAdxManager().getBiddingRequestControl();
                if( jbrc2!= null){
                    long slotid = jbrc2.getSid();
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+slotid);
                    // Each cache contributes only when it holds a non-empty list for the slot; all
                    // four addAll calls append to the same shared RewardAdLoader.ads list, in the
                    // order alt, main, highest, backup.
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


                    // Sorting after merging puts the ad ComparatorSort ranks first at index 0;
                    // Collections.sort is stable, so ads it ranks equal keep the add order alt,
                    // main, highest, backup.
                    Collections.sort(rewardAdLoader.ads, new ComparatorSort());
                    for(int i = 0;i<rewardAdLoader.ads.size();i++){

                        BLogger.d( StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+rewardAdLoader.ads.get(i).getAdInfo().sourceName
                                +StringFog.decrypt(new byte[]{}, new byte[]{}) + rewardAdLoader.ads.get(i).getAdInfo().ecpm+StringFog.decrypt(new byte[]{}, new byte[]{}) + rewardAdLoader.ads.get(i).getAdInfo().unitId );
                    }

                    // 缓存为空时 get(0) 抛出异常，由下方 catch 忽略
                    RewardAdDispatcher.dispatchRewardAds(slotid,rewardAdLoader.ads.get(0));
                    // After the dispatch, pruneMismatchedAds runs for the slot and the merged list
                    // is cleared, so the next timeout starts from an empty RewardAdLoader.ads; an
                    // empty merge throws on get(0) above and skips both steps.
                    AdCacheCleaner.pruneMismatchedAds(slotid);
                    rewardAdLoader.ads.clear();
                }

                } catch (Exception eee) {

                }

                //立即进行延时处理
                try{
                    // Only the timed-out slot is rescheduled. Example: getBrt 5 gives trt 5, so
                    // RewardPreloadTask runs for the list holding sid after 5 * 1000 = 5000 ms on
                    // the main looper.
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

    /**
     * Posts one RewardPreloadTask for the given slots on the main looper after delay ms. A null or
     * empty list falls back to the configured slot buffer, and when that is also null or empty
     * nothing is posted.
     */
    private void requestSlotsDelayed(long delay,List<Long> alertSlotIdList) {
        if(alertSlotIdList==null || alertSlotIdList.size() == 0){
            alertSlotIdList = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        }
        if (alertSlotIdList == null || alertSlotIdList.size() == 0) {
            return;
        }
        mainHandler.postDelayed(new RewardPreloadTask(this,alertSlotIdList),delay);
    }

    /**
     * Thin wrapper over chooseAdTypeInfo for a slot; callers take its source, unit id, cpm, sort,
     * valid time and slot type to fill the slot before a live load, and call its getters without a
     * null check.
     */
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
        // An existing list is appended and then re-sorted so index 0 stays the top-ranked ad; a
        // slot seen for the first time gets a one-element list, which needs no sort. Any
        // exception, including one thrown while building the log line after the ad was stored, is
        // logged and dropped.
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

    /**
     * Runs one preload round for the other-ad slot and chains the next round from the reward
     * callbacks. A round stops when the slot id is negative, the merged So list is empty, a round
     * is in flight, or feedCounts has hit the limit. Example with maxCount 3: the first round
     * after a reset moves the count from -1 to 0, later rounds move it 0 to 1, 1 to 2, 2 to 3, and
     * the call that finds 3 stops, giving four rounds.
     */
    private void requestOtherAd(long feedPreloadInterval,boolean ifImmo) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + ifImmo + StringFog.decrypt(new byte[]{}, new byte[]{}) + preloadCompleted+ StringFog.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName());
        //加载其它广告
        long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
        if(otherAdSlotId < 0)return;

        // AdPreloader.preload is called on every round that has a valid slot id, including rounds
        // that then return early at the So-list or count checks below.
        AdPreloader.preload();

        List<AdSetting.Data.As.Wf.So> wfSoList = WaterfallSorter.getMergedWfSoList(otherAdSlotId);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),otherAdSlotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + (wfSoList == null || wfSoList.size()==0));
        if(wfSoList == null || wfSoList.size()==0){
            return;
        }
        final UnionAdSlot slot = new UnionAdSlot.Builder()
                .setSlotId(otherAdSlotId)
                .setAdCount(1).build();
        // The 06 retry count is used as the limit when it is above 1; otherwise the general retry
        // count is. Example: 06 count 1 and general count 4 give maxCount 4, while 06 count 5
        // gives 5 whatever the general count.
        int maxCount06 = AdTool.getAdTool().getAdxManager().get06RetryCount(otherAdSlotId);
        int maxCount = maxCount06 > 1 ? maxCount06 : AdTool.getAdTool().getAdxManager().getRetryCount(otherAdSlotId);

        //已经在加载中
        if (feedPreloadFlags.containsKey(otherAdSlotId) && feedPreloadFlags.get(otherAdSlotId) != null && feedPreloadFlags.get(otherAdSlotId)) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),otherAdSlotId + StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // These two count checks only apply once preloadCompleted is true, that is after the first
        // round of the cycle; a count of -1 at that point also ends the chain.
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

        // The in-flight flag and preloadCompleted are set before the delayed load is posted, so
        // another call during the delay stops at the in-flight check instead of starting a second
        // round.
        feedPreloadFlags.put(otherAdSlotId, true);//开始加载
        preloadCompleted = true;
        //加载次数+1
        feedCounts.put(otherAdSlotId,!feedCounts.containsKey(otherAdSlotId) ? -1 : (feedCounts.get(otherAdSlotId) + 1));
        // selectWfSoByIndex decides from the slot id and the merged list which So entries this
        // round requests; the result goes to loadWaterfall unchanged.
        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> wf_so_listByIndex = WaterfallSorter.selectWfSoByIndex(slot.getSlotId(), wfSoList);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + wf_so_listByIndex.size() + StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(feedCounts.get(otherAdSlotId)));
        slot.setRty_cn(feedCounts.get(otherAdSlotId));
        slot.setOtherAD(true);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + otherAdSlotId);
        // The load waits feedPreloadInterval ms on the main looper; preLoadWfVideoAd passes its
        // own delay, and chained rounds pass the same value on, so every round of a chain waits
        // equally long.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadWaterfall(UnionAdLoader.this, wf_so_listByIndex, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                // On a reward error the in-flight flag is cleared before
                                // recursing, otherwise the next round would stop at the in-flight
                                // check; the chain goes on until the count limit ends it.
                                feedPreloadFlags.put(otherAdSlotId, false);
                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getRty_cn() + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                                AdReporter.reportCachedSlots(slot);
                                requestOtherAd(feedPreloadInterval, false);
                            }

                            @Override
                            public void onLoad(UnionRewardVideoAd unionAd) {
                                try {
                                    //加载完成回调
                                    feedPreloadFlags.put(otherAdSlotId, false);
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAd.getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAd.getAdInfo().adDetail);
                                    // This log reads the size of rewardVideoAdCache for the slot;
                                    // if no list is stored there, the exception skips
                                    // reportCachedSlots and the next round, and the catch only
                                    // logs it.
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getRty_cn() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + rewardVideoAdCache.get(slot.getSlotId()).size());
                                    AdReporter.reportCachedSlots(slot);
                                    // 开启下一轮任务
                                    requestOtherAd(feedPreloadInterval, false);
                                }catch (Exception e){
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                                }
                            }
                        }
                        , new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                // Full-screen results clear the flag but never call
                                // requestOtherAd, so a round that ends through this listener does
                                // not start another one.
                                feedPreloadFlags.put(otherAdSlotId, false);//加载中的标志清除
                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                            }

                            @Override
                            public void onLoad(UnionFullScreenVideoAd unionAd) {
                                try {
                                    //加载完成回调
                                    feedPreloadFlags.put(otherAdSlotId, false);//加载中的标志清除
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAd.getCpm());
                                    // Loaded full-screen ads are kept per slot; an existing list
                                    // is appended and re-sorted, a new slot gets a one-element
                                    // list.
                                    if (fullScreenVideoAdCache.containsKey(slot.getSlotId())) {
                                        fullScreenVideoAdCache.get(slot.getSlotId()).add(unionAd);
                                        Collections.sort(fullScreenVideoAdCache.get(slot.getSlotId()), new ComparatorSort());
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

    /**
     * Builds an AdTypeInfo from one Bso entry, using getSi as unit id, getVt as valid time and
     * getId as source, and loads it with no SDK callback and allowSuspend false; unlike
     * loadSplashBySo, no cpm is copied into the AdTypeInfo.
     */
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

    /**
     * Same steps as loadSplashByBso for one So entry, additionally copying the entry's cpm, which
     * loadBySource then writes onto the slot.
     */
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

    /**
     * Dispatches one splash load to the helper whose source name matches, compared
     * case-insensitively; a source matching none of the names goes to AdLoader. Cpm, sort, valid
     * time and fetch start time are written onto the slot before any branch, so every path,
     * including the liquid-only one, carries them.
     */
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
        // Liquid-only slots skip the source matching below and go to AdLoader2 with the given
        // source, callback and timeout.
        if (unionAdSlot.isUseLiquidOnly()) {
            AdLoader2.loadSplashAd(unionAdSlot, source, listener, loadCallback, mSplashRequestTimeout);
            return;
        }
        // The first matched source also has its app id read from AdUnionTool and set on the slot
        // before the unit id.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            unionAdSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
            unionAdSlot.setUnitId(unitId);
            AdLoader3.loadSplashAd(unionAdSlot, listener, loadCallback, "", mSplashRequestTimeout, allowSuspend);
        }  else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            unionAdSlot.setUnitId(unitId);
            // This branch is the only one that does not pass mSplashRequestTimeout to its helper.
            AdLoadHelper.loadSplashAd(unionAdSlot,listener,loadCallback,"",allowSuspend);
        }  else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            unionAdSlot.setUnitId(unitId);
            VivoAdHelper.loadSplashAd(unionAdSlot, listener, loadCallback, "", mSplashRequestTimeout, allowSuspend);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            unionAdSlot.setUnitId(unitId);
            NoahAdManager.loadSplashAd(unionAdSlot, listener, loadCallback, "", mSplashRequestTimeout, allowSuspend);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            unionAdSlot.setUnitId(unitId);
            BiddingHelper.loadSplashAd(unionAdSlot, listener, loadCallback, "", mSplashRequestTimeout, allowSuspend);
        } else {
            // 加载通用渠道广告
            unionAdSlot.setUnitId(unitId);
            AdLoader.loadSplashAd(unionAdSlot,listener,loadCallback,"",mSplashRequestTimeout,allowSuspend);
        }
    }

    // Loads splash ads from the bidding and waterfall lists in parallel; after the timeout the best cached ad is delivered.
    private void loadSplashAdWf(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener splashAdListener, final long timeout) {
        // total counts every Bso and So request; each request adds one to completed when it ends
        // through error, load or timeout, and onSplashRequestFinished acts once completed reaches
        // total. Example: 2 Bso and 3 So entries give total 5, and the fifth finish posts
        // SplashLoadTask.
        List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slot.getSlotId());
        List<AdSetting.Data.As.Wf.So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        final AtomicInteger completed = new AtomicInteger();
        int size = bsoList != null ? bsoList.size() : 0;
        final int total = soList != null ? size + soList.size() : size;
        // Cleared for this call so the delayed pick below may deliver; markLoadCancelled sets it
        // again once an ad has been handed to the listener.
        loadCancelled = false;
        if (bsoList != null) {
            for (int i = 0; i < bsoList.size(); i++) {
                // Each request runs on a pool of four threads and works on its own clone of the
                // slot, so the unit id, cpm and valid time written for one entry do not overwrite
                // those of another.
                ExecutorService threadPool = ExecutorServiceFactory.getThreadPool(4);
                final List<AdSetting.Data.As.Wf.Bso> bsos = bsoList;
                final int index = i;
                threadPool.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // If cloning or starting the load throws, the catch drops it and this
                            // request never adds to completed, so total cannot be reached and only
                            // the delayed pick below can answer the listener.
                            final UnionAdSlot newSlot = slot.clone();
                            loadSplashByBso(newSlot, bsos.get(index), new UnionSplashAd.UnionSplashAdListener() {
                                @Override
                                public final boolean isSupportZoomOut() {
                                    return false;
                                }

                                @Override
                                public final void onError(int errorCode, String msg) {
                                    completed.incrementAndGet();
                                    onSplashRequestFinished(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
                                }

                                @Override
                                public final void onLoad(UnionSplashAd ad) {
                                    // In the Bso path the counter is raised before the ad is
                                    // stored, while the So path below stores first; both call
                                    // onSplashRequestFinished only after the ad is in its cache
                                    // and sorted.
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
                                    onSplashRequestFinished(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
                                }

                                @Override
                                public final void onTimeout() {
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + newSlot.getUnitId());
                                    completed.incrementAndGet();
                                    onSplashRequestFinished(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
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
                            loadSplashBySo(newSlot, sos.get(index), new UnionSplashAd.UnionSplashAdListener() {
                                @Override
                                public final boolean isSupportZoomOut() {
                                    return false;
                                }

                                @Override
                                public final void onError(int errorCode, String msg) {
                                    completed.incrementAndGet();
                                    onSplashRequestFinished(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
                                }

                                @Override
                                public final void onLoad(UnionSplashAd ad) {
                                    // The ad is stored and the list re-sorted before completed is
                                    // raised, so a SplashLoadTask posted by the last finishing
                                    // request can find it in soSplashAds.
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
                                    onSplashRequestFinished(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
                                }

                                @Override
                                public final void onTimeout() {
                                    completed.incrementAndGet();
                                    onSplashRequestFinished(UnionAdLoader.this, newSlot.getSlotId(), splashAdListener, total, completed.get());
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
        // Fires timeout ms after the requests start, however many have finished: it delivers the
        // ad AdPicker.pickSplashAd returns unless one was already delivered, and calls onTimeout
        // when the picker returns null; exceptions are swallowed.
        mainHandler2.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    UnionSplashAd ad = AdPicker.pickSplashAd(slot.getSlotId(), UnionAdLoader.this.loadCancelled);
                    if (splashAdListener != null && !UnionAdLoader.this.loadCancelled && ad != null) {
                        // The round is marked as cancelled before onLoad is called, so the flag is
                        // already set while the listener runs.
                        markLoadCancelled(UnionAdLoader.this);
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

    /**
     * Reports the slot cpm, then hands the banner load to AdLoader or AdLoader3 depending on which
     * of two source names matches; a source matching neither starts no load here and no callback
     * fires from this method.
     */
    private static void loadBannerAd2(UnionAdSlot slot, String adSource, final UnionBannerAd.UnionBannerAdListener bannerAdListener, SdkLoadCallback sdkLoadCallback, boolean isPreload) {
        AdReporter.reportSlotCpm(slot, adSource);
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{})
                    , StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId());
            AdLoader.loadBannerAd(slot, bannerAdListener, sdkLoadCallback,  "", isPreload);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId());
            AdLoader3.loadBannerAd(slot, bannerAdListener, sdkLoadCallback, "", isPreload);
        }
    }


    /**
     * A null slot fails at once with code -1. Liquid-only slots go to AdLoader2 without the start
     * time or cpm report; other slots record the fetch start time, report the cpm, and go to
     * AdLoadHelper, AdLoader3 or, for any other source, AdLoader.
     */
    private static void loadDrawVideoAd4(UnionAdSlot slot, String adSource, final UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener, final SdkLoadCallback sdkLoadCallback, boolean isPreload) {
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
            AdLoadHelper.loadDrawAd2(slot, sdkLoadCallback, drawVideoAdListener, "", isPreload);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            AdLoader3.loadDrawVideoAd(slot, sdkLoadCallback, drawVideoAdListener, "", isPreload);
        } else {
            AdLoader.loadDrawVideoAd(slot, sdkLoadCallback, drawVideoAdListener, "", isPreload);
        }
    }

    /**
     * Preload entry for one feed load: no SDK callback is passed and isPreload is true, which also
     * suppresses the cpm report in loadFeedAd6.
     */
    static void loadFeedAd(UnionAdSlot slot, String adSource, final UnionFeedAd.UnionFeedAdListener feedAdListener) {
        loadFeedAd6(slot, adSource, feedAdListener, null, true);
    }

    /**
     * Routes one feed load by source name; a null slot fails with code -1. For liquid-only slots
     * the sdkLoadCallback is not passed on. isPreload true skips the cpm report and is forwarded
     * to the helpers whose calls take it.
     */
    private static void loadFeedAd6(UnionAdSlot slot, String adSource, final UnionFeedAd.UnionFeedAdListener feedAdListener, SdkLoadCallback sdkLoadCallback, boolean isPreload) {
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
        if (!isPreload) {
            AdReporter.reportSlotCpm(slot, adSource);
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            // For this source an ad count of 0 is replaced by the configured fetch count before
            // loading; the other sources keep the count they were given. Example: count 0 and
            // fetch count 3 set adCount to 3.
            if (slot.getAdCount() == 0) {
                int fetchCount = AdTool.getAdTool().getAdxManager().getFetchCount(slot.getSlotId());
                slot.setAdCount(fetchCount);
            }
            AdLoader2.loadFeedAd5(slot, feedAdListener, sdkLoadCallback);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            String appId = AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{}));
            slot.setAppId(appId);
            // This source also gets its app id from AdUnionTool; slot type 1 uses the loadFeedAd
            // overload without isPreload, any other type passes it.
            if (slot.getSlotType() == 1) {
                AdLoader3.loadFeedAd(slot, feedAdListener, sdkLoadCallback, "");
            } else {
                AdLoader3.loadFeedAd(slot, feedAdListener, sdkLoadCallback, "", isPreload);
            }
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            // Slot type 1 goes to loadFeedAd3, any other slot type to the express feed load; both
            // receive isPreload.
            if (slot.getSlotType() == 1) {
                BiddingHelper.loadFeedAd3(slot, feedAdListener, sdkLoadCallback, "", isPreload);
            } else {
                BiddingHelper.loadExpressFeedAd(slot, feedAdListener, sdkLoadCallback, "", isPreload);
            }

        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            NoahAdManager.loadFeedAd(slot, feedAdListener, sdkLoadCallback, "", isPreload);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
            AdLoadHelper.loadFeedAd(slot, feedAdListener, sdkLoadCallback, "", isPreload);
        } else {
            AdLoader.loadFeedAd4(slot, feedAdListener, sdkLoadCallback, "", isPreload);
        }
    }

    /**
     * Preload form of the router below: isPreload is always true, so the helpers are told this is
     * a preload.
     */
    static void loadInteractionAd(UnionAdSlot slot, String adSource, final UnionInteractionAd.UnionInteractionAdListener unionInteractionAdListener, SdkLoadCallback sdkLoadCallback) {
        loadInteractionAd(slot, adSource, unionInteractionAdListener, sdkLoadCallback, true);
    }

    /**
     * Routes one interaction load by source name after stamping the fetch start time; a null slot
     * fails with code -1, and exceptions thrown while starting the load are swallowed, after which
     * the listener is not called from here.
     */
    private static void loadInteractionAd(UnionAdSlot slot, String adSource, final UnionInteractionAd.UnionInteractionAdListener unionInteractionAdListener, SdkLoadCallback sdkLoadCallback, boolean isPreload) {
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
                AdLoader3.load(slot, unionInteractionAdListener, sdkLoadCallback, "", isPreload);

            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
                AdLoadHelper.loadInterstitialAd2(slot, unionInteractionAdListener, sdkLoadCallback, "", isPreload);
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
                BiddingHelper.loadInteractionAd(slot, unionInteractionAdListener, sdkLoadCallback, "", isPreload);
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
                AdLoader.loadInteractionAd2(slot, unionInteractionAdListener, sdkLoadCallback, "", isPreload);
            } else {
                // For a source matching none of the names, slot type 1 uses loadInteractionAd2 and
                // any other slot type loadInteractionAd.
                if (slot.getSlotType() == 1) {
                    AdLoader.loadInteractionAd2(slot, unionInteractionAdListener, sdkLoadCallback, "", isPreload);
                } else {
                    AdLoader.loadInteractionAd(slot, unionInteractionAdListener, sdkLoadCallback, "", isPreload);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts BiddingLoadTask to the main looper with zero delay, so it runs after the message
     * currently being handled, even when this is called from the main thread.
     */
    static void postLoaderTask(UnionAdLoader loader) {
        loader.mainHandler.postDelayed(new BiddingLoadTask(loader), 0L);
    }

    //所有请求完成后回调开屏监听
    static void onSplashRequestFinished(UnionAdLoader loader, long slotId, UnionSplashAd.UnionSplashAdListener listener,
            int total, int finished) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + total
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + finished);
        // finished is the counter value read after this request's increment; once it reaches
        // total, SplashLoadTask for the slot and listener is posted on mainHandler2. Example:
        // total 5 and finished 5 post it, finished 4 does nothing.
        if (finished >= total) {
            Handler handler = loader.mainHandler2;
            if (handler != null) {
                handler.post(new SplashLoadTask(loader, slotId, listener));
            }
        }
    }

    //根据缓存状态和重试次数决定是否重新请求
    static void retryLoad(UnionAdLoader loader, long slotId, String trigger) {
        // Retries happen only when a positive retry delay is configured for the slot; with 0 or
        // less the method only logs the retry count.
        long retryDelayTime = AdTool.getAdTool().getAdxManager().getRetryDelayTime(slotId);
        int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + retryCount);
        if (retryDelayTime > 0L) {
            int cacheSize = AdTool.getAdTool().getAdxManager().getCacheSize(slotId);
            int rewardCacheCount = rewardVideoAdCache.size();
            // Reload when the slot's reward or full-screen cache holds exactly cacheSize ads and
            // trigger is not the fixed name; && binds tighter than ||, so each cache forms its own
            // group. The size() > 0 tests are on the maps, meaning at least one slot has a list.
            // Example: cacheSize 2, reward list size 2, trigger a sort value: reload.
            boolean shouldReload = rewardCacheCount > 0 && rewardVideoAdCache.containsKey(slotId)
                    && rewardVideoAdCache.get(slotId) != null && rewardVideoAdCache.get(slotId).size() == cacheSize
                    && !StringFog.decrypt(new byte[]{}, new byte[]{}).equals(trigger)
                    || fullScreenVideoAdCache.size() > 0 && fullScreenVideoAdCache.containsKey(slotId)
                    && fullScreenVideoAdCache.get(slotId) != null && fullScreenVideoAdCache.get(slotId).size() == cacheSize
                    && !StringFog.decrypt(new byte[]{}, new byte[]{}).equals(trigger);
            // Also reload when the slot's list exists but is empty and trigger equals that fixed
            // name, which the error callbacks of preLoadWfVideoAd pass.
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
            // A retry count above 1 forces the retry whatever the cache state. The new slot asks
            // for one ad with the slot's configured type, and RetryLoadRunnable runs on the main
            // looper after the current message.
            if (shouldReload || retryCount > 1) {
                UnionAdSlot adSlot = new UnionAdSlot.Builder().setSlotId(slotId)
                        .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(slotId)).setAdCount(1).build();
                loader.mainHandler.postDelayed(new RetryLoadRunnable(loader, adSlot, slotId, retryCount), 0L);
            }
        }
    }

    //加载最高价广告位
    static void loadHighSlot(UnionAdLoader loader, long slotId, boolean force, String trigger) {
        // checkHighCpmPreference decides from trigger, which preLoadWfVideoAd passes as the loaded
        // ad's cpm, whether the highest slot should be loaded at all.
        if (AdCacheUtil.checkHighCpmPreference(trigger)) {
            String tag;
            String message;
            // force only changes the log tag and message, and lets the load through even when
            // destroyed is already set.
            if (force) {
                tag = StringFog.decrypt(new byte[]{-116, -60, -99, -38, -97, -52, -113, -64}, new byte[]{});
                message = slotId + StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                tag = StringFog.decrypt(new byte[]{43, -2, 58, -32, 56, -10, 40, -6}, new byte[]{});
                message = slotId + StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            BLogger.e(tag, message + (!loader.destroyed || force));
            // Setting destroyed means only the first non-forced call per preload cycle posts a
            // load; preLoadWfVideoAd clears it at the start of the next cycle.
            if (!loader.destroyed || force) {
                loader.destroyed = true;
                long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                UnionAdSlot adSlot = new UnionAdSlot.Builder().setSlotId(highestSlotId)
                        .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(highestSlotId)).setAdCount(1)
                        .build();
                // The slot is built for getHighestSlotId rather than for the slot that triggered
                // the call, and is marked as high slot before RewardAdLoadTask runs on the main
                // looper.
                adSlot.setHighSlot(true);
                adSlot.setHigh(true);
                loader.mainHandler.postDelayed(new RewardAdLoadTask(loader, adSlot, highestSlotId, force), 0L);
            }
        }
    }

    //按瀑布流配置并发请求激励视频/全屏视频广告
    static void loadWaterfall(UnionAdLoader loader, List list, UnionAdSlot adSlot,
            UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {
        // wfReqCount is the number of parallel fetch tasks started below and also the number of
        // barrier parties.
        int wfReqCount = AdTool.getAdTool().getAdxManager().getWfReqCount(adSlot.getSlotId());
        // When wfIsBf is false the count drops to 1 if the reward or full-screen cache holds some
        // but fewer than wfReqCount ads for the slot, if it is not positive, or if AdCacheUtil
        // reports a valid cache. When wfIsBf is true the configured count is used as is and must
        // be at least 1, since CyclicBarrier rejects fewer parties.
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
            if (AdCacheUtil.hasValidRewardCache(adSlot.getSlotId())
                    || AdCacheUtil.hasValidFullScreenAd(adSlot.getSlotId())) {
                wfReqCount = 1;
            }
        }
        // Only the first list entry fills the slot's fields; the fetch tasks get the whole list.
        // batchCount = ceil(size / wfReqCount). Example: 7 entries and 3 tasks give ceil(2.33) =
        // 3. An empty list yields a null AdTypeInfo and nothing starts.
        AdTypeInfo adTypeInfo = toAdTypeInfo(list);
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
        // Only these two source names get an rpm on the slot; others keep whatever rpm the slot
        // already had.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)
                || StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            adSlot.setRpm(adTypeInfo.getRpm());
        }
        adSlot.setUnitId(unitId);
        adSlot.setReq_count(wfReqCount);
        // is_fs takes one of two fixed values, chosen by whether the first entry's video ad type
        // matches the fixed name.
        adSlot.setIs_fs(StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adTypeInfo.getVideoAdType())
                ? StringFog.decrypt(new byte[]{}, new byte[]{})
                : StringFog.decrypt(new byte[]{}, new byte[]{}));
        AdReporter.reportSlotCpm(adSlot, source);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + wfReqCount);
        // Tasks run on the pool kept for this slot id, so loads of different slots do not share
        // threads here.
        ExecutorService threadPool = ExecutorServiceFactory.getThreadPool(adSlot.getSlotId());
        // CountingTask is the barrier action, run once wfReqCount parties have called await; reset
        // on a freshly built barrier has no waiting parties to break.
        CyclicBarrier barrier = new CyclicBarrier(wfReqCount, new CountingTask(loader, adSlot, batchCount));
        barrier.reset();
        // Both counters start at 0 for each call and are shared by every AdFetchTask submitted
        // below.
        AtomicInteger requestIndex = new AtomicInteger(0);
        AtomicInteger finishedCount = new AtomicInteger(0);
        // Each task gets the same slot, list, listeners, barrier and pool; the second submit
        // argument is only the value the returned Future yields.
        for (int i = 0; i < wfReqCount; i++) {
            threadPool.submit(new AdFetchTask(loader, adSlot, list, requestIndex, finishedCount,
                    fullScreenListener, rewardListener, barrier, threadPool), "");
        }
    }

    /**
     * Hands one banner from AdPicker.pickBannerAd to the listener and reports it, returning false
     * when the picker has none. Both branches do the same; the first runs only when
     * hasValidBannerAd holds and the listener is non-null, and the second calls onLoad without a
     * null check, so the listener must be non-null whenever the picker returns an ad.
     */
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

    /**
     * Serves draw video ads from drawVideoAdCache when hasValidSlotCache holds and the listener is
     * non-null; the slot's cache time, sort and cpm are copied from index 0 and that ad is
     * reported before anything is taken out.
     */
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
            // adCount is forced to 1, so exactly one ad leaves the cache: with 3 cached, index 0
            // is copied and removed, leaving 2; with 1 cached, the else branch takes it and clears
            // the list.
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
            // Only an empty cache list can fail this check; the false return then makes
            // loadDrawVideoAd start a live load.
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

    /**
     * Delivers the top soSplashAds entry when hasSplashWaterfallAds holds and a listener exists,
     * copying its cache time, sort and cpm onto the slot; the ad is removed from the list keyed by
     * its own slot id only after onLoad returns.
     */
    private static boolean tryShowCachedSplash(UnionAdSlot adSlot,
                                               UnionSplashAd.UnionSplashAdListener listener) {
        if (AdCacheUtil.hasSplashWaterfallAds(adSlot.getSlotId())) {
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

    /**
     * Opens the live-load gate of loadUnionVideoAd again; checkRunnable calls it. The return value
     * is always false.
     */
    static boolean clearFullScreenCacheFlag(UnionAdLoader loader) {
        loader.fullScreenCacheEnabled = false;
        return false;
    }

    /**
     * Copies only the first entry's fields into a new AdTypeInfo; a null or empty list gives null,
     * which every caller treats as nothing to load.
     */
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

    /**
     * Preloads the dialog feed slot unless its id is negative, initialized is set, or DailyCounter
     * says no ad may be shown. The express width is the screen width in dp minus 50, e.g. 360 dp
     * gives 310, with height 0.
     */
    private void preloadFeedDialog() {
        long dialogSlotId = AdTool.getAdTool().getAdxManager().getFeedDialogSlotId();
        if (dialogSlotId < 0 || UnionAdLoader.initialized || !DailyCounter.getInstance().getCanShowAd()) {
            return;
        }
        List<AdSetting.Data.As.Wf.So> list = AdTool.getAdTool().getAdxManager().getWfSoList(dialogSlotId);
        float screenWidthDp = UIUtils.getScreenWidthDp(AdTool.getAdTool().getContext()) - 50;
        if (list != null && list.size() != 0) {
            UnionAdSlot adSlot = new UnionAdSlot.Builder().setSlotId(dialogSlotId).setExpressViewSize(screenWidthDp, 0).setAdCount(1).build();
            // Putting flag false, count -1 and bidding flag false lets registerFeedSlot start its
            // chain, whose first round moves the count to 0.
            feedPreloadFlags.put(adSlot.getSlotId(), false);
            feedCounts.put(adSlot.getSlotId(), -1);
            feedBiddingFlags.put(adSlot.getSlotId(), false);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportSlotCpm(adSlot, "");
            registerFeedSlot(adSlot);
            preloadFeedSlot(adSlot);
        }
    }

    /**
     * Starts an automatic preload of every buffered slot with no delay; preLoadWfVideoAd skips it
     * when the host preloads by hand.
     */
    static void startPreload(UnionAdLoader loader) {
        loader.preLoadWfVideoAd(0L, null, true);
    }

    // Loads interaction ads for the slot through its waterfall, limited by the configured retry count.
    static void loadInteractionAd(UnionAdLoader loader, long slotId, String scene) {
        int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
        int cacheSize = AdTool.getAdTool().getAdxManager().getCacheSize(slotId);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + retryCount
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + cacheSize);
        boolean needLoad;
        // needLoad is false only when the slot holds at least two cached interaction ads and scene
        // is not the fixed name; even then a retry count above 1 loads anyway.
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
            // Interaction slots are built here with a fixed 300 x 234 express size and one ad.
            UnionAdSlot adSlot = new UnionAdSlot.Builder().setSlotId(slotId).setExpressViewSize(300.0F, 234.0F).setAdCount(1)
                    .build();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + scene
                            + StringFog.decrypt(new byte[]{}, new byte[]{}));
            InteractionLoadCallback listener = new InteractionLoadCallback(loader, adSlot, slotId);
            List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(adSlot.getSlotId());
            List<AdSetting.Data.As.Wf.So> list = new ArrayList<>();
            // Without a usable So list the filtered list stays empty, toAdTypeInfo returns null
            // below, and only the in-flight flag is cleared.
            if (wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi())) {
                if (feedPreloadFlags.containsKey(slotId) && feedPreloadFlags.get(slotId) != null && feedPreloadFlags.get(slotId)) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // Rounds stop once feedCounts reaches the retry count. preloadInteractionAdWf puts
                // 0, so with retry count 3 the chained calls run rounds 1, 2 and 3, and the fourth
                // call stops here.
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
                    List<UnionInteractionAd> cachedAds = interactionAdCache.get(slotId);
                    // Only entries priced at least as high as the cached top ad are kept; with no
                    // cache the floor is 0. Example: cached top 5.0 keeps entries at 5.0 and 8.0
                    // and drops 3.0. A cpm that fails to parse ends the loop and keeps what was
                    // added so far.
                    double cachedCpm = cachedAds == null || cachedAds.isEmpty() ? 0 : Double.parseDouble(cachedAds.get(0).getCpm());
                    for (int i = 0; i < wfSoList.size(); i++) {
                        if (Double.parseDouble(wfSoList.get(i).getCpm())
                                >= cachedCpm) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{})
                                            + Double.parseDouble(wfSoList.get(i).getCpm())
                                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                                            + cachedCpm);
                            list.add(wfSoList.get(i));
                        }
                    }
                } catch (Exception ignored) {
                }
                // When chooseLoadMode reports more cached ads than cacheSize, the last kept entry
                // is dropped as well.
                if (chooseLoadMode(adSlot) == 1) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (!list.isEmpty()) {
                        list.remove(list.size() - 1);
                    }
                }
            }
            // The handler gets the filtered list; the first entry's fields fill the slot for the
            // direct load below.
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
                    // This block only logs the round number and each kept entry; it changes no
                    // state.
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
                // Started as a preload, with the handler as SDK callback and the callback that
                // chains the next round as listener.
                loadInteractionAd(adSlot, source, listener, handler, true);
            } else {
                // Clearing the flag here keeps the in-flight guard from blocking later calls when
                // nothing was loaded.
                feedPreloadFlags.put(slotId, false);
            }
        }
    }

    /**
     * Sets loadCancelled so the delayed pick of the current splash round does not deliver again;
     * the return value is always true.
     */
    static boolean markLoadCancelled(UnionAdLoader loader) {
        loader.loadCancelled = true;
        return true;
    }

    /**
     * Starts one feed load per Bso entry on the slot's two-thread pool, each on its own clone of
     * the slot, and collects results in feedAdCache; the slot's cached ads are pruned once before
     * the loads start.
     */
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
                // index is copied per iteration so each task reads its own Bso entry.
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
                                        // When the slot has no list yet, the callback's own list
                                        // object is stored; later results are appended and the
                                        // whole list is re-sorted.
                                        if (feedAdCache.get(clone.getSlotId()) != null) {
                                            feedAdCache.get(clone.getSlotId()).addAll(list);
                                        } else {
                                            feedAdCache.put(clone.getSlotId(), list);
                                        }
                                        Collections.sort(feedAdCache.get(clone.getSlotId()), new ComparatorSort());
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdCache.get(clone.getSlotId()).size());
                                    } catch (Exception unused) {
                                    }
                                }
                            };
                            clone.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            String id = bsoList.get(index).getId();
                            clone.setValid_time(bsoList.get(index).getVt());
                            clone.setUnitId(bsoList.get(index).getSi());
                            clone.setStartFetchTime(System.currentTimeMillis());
                            UnionAdLoader.loadFeedAd(clone, id, listener);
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

    /**
     * Returns 2 when the reward, full-screen or interaction cache of the slot holds more ads
     * than the configured cache size, otherwise 1.
     */
    static int chooseLoadMode(UnionAdSlot slot) {
        long slotId = slot.getSlotId();
        AdTool adTool = AdTool.getAdTool();
        int cacheSize = adTool.getAdxManager().getCacheSize(slotId);

        // The comparisons are strict: with cacheSize 2, three cached ads in any of the three
        // caches give 2, exactly two give 1.
        if (rewardVideoAdCache.size() > 0
                && rewardVideoAdCache.containsKey(slot.getSlotId())
                && rewardVideoAdCache.get(slot.getSlotId()) != null
                && rewardVideoAdCache.get(slot.getSlotId()).size()
                > cacheSize) {
            return 2;
        }
        if (fullScreenVideoAdCache.size() > 0
                && fullScreenVideoAdCache.containsKey(slot.getSlotId())
                && fullScreenVideoAdCache.get(slot.getSlotId()) != null
                && fullScreenVideoAdCache.get(slot.getSlotId()).size()
                > cacheSize) {
            return 2;
        }
        if (interactionAdCache.size() > 0
                && interactionAdCache.containsKey(slot.getSlotId())
                && interactionAdCache.get(slot.getSlotId()) != null
                && interactionAdCache.get(slot.getSlotId()).size()
                > cacheSize) {
            return 2;
        }
        return 1;
    }

    /**
     * Posted by loadUnionVideoAd 5000 ms after a live load starts, so the gate reopens even if no
     * callback arrives.
     */
    private Runnable checkRunnable = new Runnable() {
        @Override
        public final void run() {
            UnionAdLoader.clearFullScreenCacheFlag(UnionAdLoader.this);
        }
    };

    // Clears the loading flag once a video ad request has been served or handed on.
    private void releaseLoading() {
        isLoading = false;
    }

    // Clears the flag and drops any pending run of the check task.
    static void cancelScheduledCheck(UnionAdLoader loader) {
        loader.fullScreenCacheEnabled = false;
        Handler handler = loader.mainHandler;
        if (handler != null) {
            handler.removeCallbacks(loader.checkRunnable);
        }
    }

    @Override
    public final void fetchBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        // A null slot is rejected with code -1 before any cache or configuration lookup.
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // show cache ad
        boolean hasWfCache = false;
        // A So list whose first entry has a non-empty getSi decides between the picker path
        // through loadCachedBanner and the direct cache read below.
        List<AdSetting.Data.As.Wf.So> wfSo = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        if (wfSo != null && wfSo.size() != 0 && !TextUtils.isEmpty(wfSo.get(0).getSi())) {
            hasWfCache = true;
        }

        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + hasWfCache);
        if (hasWfCache) {
            boolean hasLoadBannerAd = loadCachedBanner(slot, listener);
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + hasLoadBannerAd);
            if (hasLoadBannerAd) {
                return;
            }
        } else {
            if (AdCacheUtil.hasValidBannerAd(slot.getSlotId())) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                // Without that list, a valid waterfallAdCache entry is served directly: the first
                // ad is reported, copied into a new one-element list, handed over, then removed
                // from the cache; the listener is called without a null check.
                AdReporter.reportAdLoad(BannerLoader.waterfallAdCache.get(slot.getSlotId()).get(0).getAdInfo());
                listener.onLoad(new ArrayList<>(BannerLoader.waterfallAdCache.get(slot.getSlotId()).subList(0, 1)));
                BannerLoader.waterfallAdCache.get(slot.getSlotId()).remove(0);
                return;
            }
        }

        String wf_switch;
        if (hasWfCache) {
            wf_switch = StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            wf_switch = StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        // wf_switch takes one of two fixed values by hasWfCache and is set only after the cache
        // paths missed.
        slot.setWf_switch(wf_switch);

        String sourceType = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sourceType);
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), sourceType));
        // BannerAdLoader is passed as the SDK callback with isPreload false, so this is reported
        // as a live load.
        BannerAdLoader loader = new BannerAdLoader(slot, listener);
        loadBannerAd2(slot, sourceType, listener, loader, false);
    }

    @Override
    public final double getHCpmFromCacheInsert(long slotId) {
        double highestCpm = AdCacheUtil.getHighestInteractionCpm(slotId);
        // A value below -1.0 restarts the interaction preload for the last preloaded slot; exactly
        // -1.0 does not. Example: -2.0 triggers it when currentSlot is set; the value is returned
        // either way.
        if (highestCpm < -1.0) {
            if (null != currentSlot) {
                preloadInteractionAdWf(currentSlot);
            }
        }
        return highestCpm;
    }

    @Override
    public final double getHCpmFromCacheReward(long slotId) {
        double highestCpm = AdCacheUtil.getBestCpm(slotId);
        // Same rule for reward ads: below -1.0 an automatic preload of only this slot starts with
        // no delay, and is skipped when the host preloads by hand.
        if (highestCpm < -1.0) {
            List<Long> slotList = new ArrayList<>();
            slotList.add(slotId);
            preLoadWfVideoAd(0L, slotList, true);
        }
        return highestCpm;
    }

    @Override
    public final void loadDrawVideoAd(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        // A null slot fails with code -1.
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        boolean hasLoadDrawVideoAd = false;
        // show cache ad first
        boolean hasWfCache = false;
        List<AdSetting.Data.As.Wf.So> wfSo = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        if (wfSo != null && wfSo.size() != 0 && !TextUtils.isEmpty(wfSo.get(0).getSi())) {
            hasWfCache = true;
        }

        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + hasWfCache);
        // The cache is tried only when the slot has a usable So list; otherwise the load goes
        // straight to the chosen source.
        if (hasWfCache) {
            hasLoadDrawVideoAd = loadCachedDrawVideo(slot, listener);
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + hasLoadDrawVideoAd);
            if (hasLoadDrawVideoAd) {
                return;
            }
        }

        String wf_switch;
        if (hasWfCache) {
            wf_switch = StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            wf_switch = StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        slot.setWf_switch(wf_switch);

        DrawVideoLoader loader = new DrawVideoLoader(slot, listener);

        // chooseAdSource picks the source, whose unit id for this slot is set before
        // loadDrawVideoAd4 runs with DrawVideoLoader as callback and isPreload false.
        String sourceType = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), sourceType));
        loadDrawVideoAd4(slot, sourceType, listener, loader, false);
    }

    @Override
    public final boolean isReady(final long slotId) {
        // Ready means the slot's top cached cpm, multiplied by the feed reward multiple, reaches
        // the best buffered cpm, or the slot's no-reward cpm when no buffered value is positive.
        double cpm = AdTool.getAdTool().getAdxManager().getNoRwdCacheCpm(slotId);
        double rewardMultiple = AdTool.getAdTool().getAdxManager().getFeedRewardMultiple(slotId);
        double highCacheCpm = AdCacheUtil.getBestBuffSlotCpm();
        double highestInCache = AdCacheUtil.getMaxCpm(slotId);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + rewardMultiple + StringFog.decrypt(new byte[]{}, new byte[]{}) + highCacheCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + highestInCache);

        // fall back to the slot's own cpm when no cached cpm is known
        if (highCacheCpm <= 0.0) {
            highCacheCpm = cpm;
        }

        boolean ready;
        // highestInCache must also be positive. Example: cpm 10, multiple 1.2, best buffered 0 so
        // floor 10, highest cached 9: 9 x 1.2 = 10.8, which is at least 10, so ready.
        if (highestInCache > 0.0 && rewardMultiple * highestInCache >= highCacheCpm) {
            ready = true;
        } else {
            ready = false;
        }

        // report the outcome of the check
        Map<String, String> map = new HashMap<>();
        // The event is reported whether or not the slot is ready.
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slotId));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(highestInCache));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(highCacheCpm));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(cpm));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(ready));
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);

        if (ready) {
            return true;
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}));
        // On a miss the feed ads are refreshed and the slot's cache pruned before returning false.
        AdPicker.refreshFeedAds(slotId);
        AdCacheCleaner.pruneAds(slotId);

        return false;
    }

    @Override
    public final UnionBannerAd loadBannerAd(UnionAdSlot slot) {
        // Returns a banner synchronously from waterfallAdCache, or null when the slot's list is
        // empty, and refills that list in the background; a null slot returns null.
        UnionBannerAd ad = null;
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return null;
        }
        // An empty list is created first so the refill below always has a list to append to.
        if (!BannerLoader.waterfallAdCache.containsKey(slot.getSlotId())) {
            BannerLoader.waterfallAdCache.put(slot.getSlotId(), new ArrayList<>());
        }
        if (BannerLoader.waterfallAdCache.containsKey(slot.getSlotId())) {
            final List<UnionBannerAd> cachedAds = BannerLoader.waterfallAdCache.get(slot.getSlotId());
            if (cachedAds != null && cachedAds.size() > 0) {
                ad = cachedAds.remove(0);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + cachedAds.size());
            }
            // refill the cache in the background when it runs low
            if (cachedAds.size() < 2) {
                // Threshold example: with 2 cached, one is returned, 1 remains and a load starts;
                // with 3, 2 remain and none starts. Results go into the list object captured here.
                UnionBannerAd.UnionBannerAdListener listener = new UnionBannerAd.UnionBannerAdListener() {
                    @Override
                    public final void onError(int code, String message) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                    }

                    @Override
                    public final void onLoad(List<UnionBannerAd> list) {
                        if (cachedAds != null) {
                            cachedAds.addAll(list);
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cachedAds.size());
                        }
                    }
                };
                if (slot == null) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    slot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    String sourceType = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sourceType);
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), sourceType));
                    // isPreload is true here, unlike fetchBannerAd.
                    loadBannerAd2(slot, sourceType, listener, new BannerAdLoader(slot, listener), true);
                }
            }
        }
        return ad;
    }

    @Override
    public final UnionFeedAd loadFeedAd(final UnionAdSlot adSlot) {
        if (adSlot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            return null;
        }

        // Same pattern as loadBannerAd on feedAdCache2: take index 0 if present, and start a load
        // into the same list when fewer than two remain. Example: one cached ad is returned, zero
        // remain, a load starts.
        if (!feedAdCache2.containsKey(adSlot.getSlotId())) {
            feedAdCache2.put(adSlot.getSlotId(), new ArrayList<>());
        }

        UnionFeedAd feedAd = null;
        if (feedAdCache2.containsKey(adSlot.getSlotId())) {
            final List<UnionFeedAd> adList = feedAdCache2.get(adSlot.getSlotId());
            if ((adList != null) && adList.size() > 0) {
                // 从列表中取出一个广告返回
                feedAd = adList.remove(0);
                BLogger.d(StringFog.decrypt(new byte[]{},
                        new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                                new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{},
                                new byte[]{}) + adList.size());
            }
            // 缓存不足两个时补充加载
            if (adList.size() < 2) {
                final UnionFeedAd.UnionFeedAdListener feedAdListener = new UnionFeedAd.UnionFeedAdListener() {
                    @Override
                    public void onLoad(List<UnionFeedAd> feedAdList) {
                        if (adList != null) {
                            adList.addAll(feedAdList);
                            BLogger.e(StringFog.decrypt(new byte[]{},
                                    new byte[]{}),
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}) + adList.size());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        BLogger.e(StringFog.decrypt(new byte[]{},
                                new byte[]{}),
                                StringFog.decrypt(new byte[]{},
                                        new byte[]{}) + code + StringFog.decrypt(new byte[]{},
                                        new byte[]{}) + msg);
                    }
                };
                FeedAdLoader feedAdLoader = new FeedAdLoader(adSlot, feedAdListener);
                String adSource = AdTool.getAdTool().getAdxManager().chooseAdSource(adSlot.getSlotId());
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), adSource));
                // The cpm comes from chooseAdTypeInfo, while the unit id follows the source
                // chooseAdSource picked.
                adSlot.setCpm(resolveAdTypeInfo(adSlot.getSlotId()).getCpm());
                BLogger.d(StringFog.decrypt(new byte[]{},
                        new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                                new byte[]{}));
                // isPreload false, so loadFeedAd6 reports the cpm.
                loadFeedAd6(adSlot, adSource, feedAdListener, feedAdLoader, false);
            }
        }
        return feedAd;
    }

    /**
     * 加载信息流广告
     */
    @Override
    public final void loadFeedAdAsync(final UnionAdSlot adSlot, UnionFeedAd.UnionFeedAdListener feedAdListener) {
        if (adSlot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));

            if (feedAdListener != null) {
                feedAdListener.onError(-1, StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
            return;
        }

        // The slot flag is reported with false before any cache is looked at.
        AdReporter.reportSlotFlag(adSlot, false);

        boolean isOpenPreLoad = false;

        final List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(adSlot.getSlotId());
        if (wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi())) {
            isOpenPreLoad = true;
        }
        BLogger.e(StringFog.decrypt(new byte[]{},
                new byte[]{}),
                StringFog.decrypt(new byte[]{},
                        new byte[]{}) + isOpenPreLoad);
        if (isOpenPreLoad) {
            // 如果开启预加载，优先从缓存中加载
            boolean cacheFeedAdNeedRequest = false;
            // Both branches take the ad from AdPicker.pickFeedAd; the first runs only when
            // hasValidDrawCache holds and a listener exists and reports before logging, the second
            // calls onLoad without a null check. After serving, the slot cache is pruned.
            if (AdCacheUtil.hasValidDrawCache(adSlot.getSlotId()) && feedAdListener != null) {
                UnionFeedAd feedAd = AdPicker.pickFeedAd(adSlot.getSlotId());
                if (feedAd != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().adId + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().unitId + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getWfSort() + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().priority + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().cpm);
                    List<UnionFeedAd> adList = new ArrayList<>();
                    adList.add(feedAd);
                    AdReporter.reportAdLoad(feedAd.getAdInfo());
                    feedAdListener.onLoad(adList);
                    AdCacheCleaner.pruneAds(adSlot.getSlotId());

                    // true here means an ad was served, so no live load follows.
                    cacheFeedAdNeedRequest = true;
                }
            } else {
                UnionFeedAd feedAd = AdPicker.pickFeedAd(adSlot.getSlotId());
                if (feedAd != null) {
                    BLogger.e(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getCpm() + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getSource() + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getWfSort() + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().cpm + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().priority);
                    AdReporter.reportAdLoad(feedAd.getAdInfo());
                    List<UnionFeedAd> adList = new ArrayList<>();
                    adList.add(feedAd);
                    feedAdListener.onLoad(adList);
                    cacheFeedAdNeedRequest = true;
                    AdCacheCleaner.pruneAds(adSlot.getSlotId());
                }
            }
            BLogger.d(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}) + cacheFeedAdNeedRequest);

            if (cacheFeedAdNeedRequest) {
                return;
            }
        }
        // On a miss the slot's switch takes one of two fixed values by isOpenPreLoad, and the load
        // goes to the chosen source with FeedAdLoader as callback.
        adSlot.setWf_switch(isOpenPreLoad ? StringFog.decrypt(new byte[]{},
                new byte[]{}) : StringFog.decrypt(new byte[]{},
                new byte[]{}));
        FeedAdLoader feedAdLoader = new FeedAdLoader(adSlot, feedAdListener);

        String adSource = AdTool.getAdTool().getAdxManager().chooseAdSource(adSlot.getSlotId());
        adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), adSource));
        adSlot.setCpm(resolveAdTypeInfo(adSlot.getSlotId()).getCpm());
        BLogger.d(StringFog.decrypt(new byte[]{},
                new byte[]{}),
                StringFog.decrypt(new byte[]{},
                        new byte[]{}) + adSource);
        loadFeedAd6(adSlot, adSource, feedAdListener, feedAdLoader, false);
    }

    @Override
    public final void loadFullScreenVideoAd(final UnionAdSlot adSlot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener adListener) {
        if (adSlot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            if (adListener != null) {
                adListener.onError(-1, StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
            return;
        }


        // The slot flag is reported with the current gate value, then the slot caches are pruned
        // before picking.
        AdReporter.reportSlotFlag(adSlot, fullScreenCacheEnabled);
        AdCacheUtil.pruneSlotCaches(adSlot);
        final UnionFullScreenVideoAd selectedAd = AdSelector.selectFullScreenVideoAd(adSlot.getSlotId());
        Map<String, UnionFullScreenVideoAd> pickedFullScreenVideo = AdPicker.pickFullScreenVideoAds(adSlot.getSlotId(), selectedAd);
        // 如果可以从缓存获取，就走预加载逻辑
        boolean retured = false;
        // A primary pick means a cached ad exists; AdSelector.handleFullScreenVideoLoad then
        // delivers from the picked map and the call ends.
        if (pickedFullScreenVideo.get(AdPicker.primaryKey) != null) {
            retured = true;
            AdSelector.handleFullScreenVideoLoad(adSlot, pickedFullScreenVideo, adListener);
        }
        if (retured) {
            pendingRewardVideoAds.clear();
            BLogger.e(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            return;
        }

        // Cache miss: the slot is filled from chooseAdTypeInfo and dispatched through
        // AdSlotDispatcher.dispatchSlot.
        AdTypeInfo adTypeInfo = resolveAdTypeInfo(adSlot.getSlotId());
        adSlot.setWf_switch(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        String adSourceStr = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();

        adSlot.setCpm(adTypeInfo.getCpm());
        adSlot.setWf_sort("" + adTypeInfo.getWf_sort());
        adSlot.setValid_time(adTypeInfo.getValid_time());

        adSlot.setSlotType(adTypeInfo.getSt());
        adSlot.setScreenType(adTypeInfo.getScreenType());

        adSlot.setUnitId(unitId);

        adSlot.setIs_fs(StringFog.decrypt(new byte[]{},
                new byte[]{}));

        AdReporter.reportSlotCpm(adSlot, adSourceStr);


        AdLoadRequest.RequestBuilder requestBuilder = new AdLoadRequest.RequestBuilder();
        requestBuilder.fullScreenListener = adListener;
        // The request has caching off and a FallbackRewardVideoLoader bound to this request and
        // source as SDK callback.
        requestBuilder.cacheEnabled = false;

        AdLoadRequest adLoadRequest = requestBuilder.build();

        adLoadRequest.sdkCallback = new FallbackRewardVideoLoader(adSlot, adLoadRequest, adTypeInfo.getSource());
        AdSlotDispatcher.dispatchSlot(adSlot, adLoadRequest, adTypeInfo);
    }

    @Override
    public final void loadInteractionExpressAdAsync(UnionAdSlot slot,
            UnionInteractionAd.UnionInteractionAdListener listener) {
        // A null slot fails with code -1.
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onError(-1,
                        StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isSupportWfAd;
        if (wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi())) {
            isSupportWfAd = true;
        } else {
            isSupportWfAd = false;
        }
        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + isSupportWfAd);
        boolean useWaterfall;
        if (isSupportWfAd) {
            UnionInteractionAd ad;
            List<UnionInteractionAd> list;
            boolean loadedFromCache;
            // With a valid insert cache and a listener, the slot fields are copied from the cached
            // index 0 before AdPicker picks; otherwise AdPicker is tried directly and onLoad is
            // called without a null check.
            if (AdCacheUtil.hasValidInsertCache(slot.getSlotId()) && listener != null) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + interactionAdCache.get(slot.getSlotId()).get(0).getCpm()
                        + StringFog.decrypt(new byte[]{},
                        new byte[]{}) + interactionAdCache.get(slot.getSlotId()).get(0).getCacheTime()
                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                        + interactionAdCache.get(slot.getSlotId()).get(0).getWfSort());
                slot.setCache_time(interactionAdCache.get(slot.getSlotId()).get(0).getCacheTime());
                slot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                slot.setWf_sort(interactionAdCache.get(slot.getSlotId()).get(0).getWfSort());
                slot.setCpm(interactionAdCache.get(slot.getSlotId()).get(0).getCpm());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                        new byte[]{}) + interactionAdCache.get(slot.getSlotId()).get(0).source());
                ad = AdPicker.pickInteractionAd(slot.getSlotId());
                if (ad != null) {
                    AdReporter.reportAdLoad(ad.getAdInfo());
                    list = new ArrayList<>();
                    list.add(ad);
                    listener.onLoad(list);
                    loadedFromCache = true;
                } else {
                    loadedFromCache = false;
                }
            } else {
                ad = AdPicker.pickInteractionAd(slot.getSlotId());
                if (ad != null) {
                    AdReporter.reportAdLoad(ad.getAdInfo());
                    list = new ArrayList<>();
                    list.add(ad);
                    listener.onLoad(list);
                    loadedFromCache = true;
                } else {
                    loadedFromCache = false;
                }
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + loadedFromCache);
            if (loadedFromCache) {
                return;
            }
            useWaterfall = true;
        } else {
            useWaterfall = false;
        }
        // On a miss, or without a So list, the switch takes one of two fixed values by
        // useWaterfall, then a live load starts with InteractionAdLoader as callback and isPreload
        // false.
        slot.setWf_switch(useWaterfall ? StringFog.decrypt(new byte[]{}, new byte[]{})
                : StringFog.decrypt(new byte[]{}, new byte[]{}));
        InteractionAdLoader loader = new InteractionAdLoader(slot, listener);
        AdTypeInfo adTypeInfo = resolveAdTypeInfo(slot.getSlotId());
        slot.setUnitId(adTypeInfo.getUnitId());
        slot.setSlotType(adTypeInfo.getSt());
        AdReporter.reportSlotCpm(slot, adTypeInfo.getSource());
        loadInteractionAd(slot, adTypeInfo.getSource(), listener, loader, false);
    }

    /**
     * Loads a reward video without consulting any cache: liquid-only slots go to AdLoader2, other
     * slots are filled from chooseAdTypeInfo and dispatched with a RewardVideoLoader as SDK
     * callback; a null slot fails with -1.
     */
    @Override public final void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (slot.isUseLiquidOnly()) {
            //只使用 liquid 加载
            AdLoader2.loadRewardVideoAd5(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), listener, null, false);
            return;
        }

        AdTypeInfo adTypeInfo = resolveAdTypeInfo(slot.getSlotId());
        slot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        String placementId = adTypeInfo.getPlacementId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort(adTypeInfo.getWf_sort() + "");
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setSlotType(adTypeInfo.getSt());
        slot.setScreenType(adTypeInfo.getScreenType());
        slot.setUnitId(unitId);
        slot.setPlacementId(placementId);
        AdReporter.reportSlotCpm(slot, source);
        AdLoadRequest.RequestBuilder requestBuilder = new AdLoadRequest.RequestBuilder();
        requestBuilder.rewardVideoListener = listener;
        AdLoadRequest request = requestBuilder.build();
        RewardVideoLoader loader = new RewardVideoLoader(slot, request, adTypeInfo.getSource());

        // The dispatched request is a second one built by AdLoadRequest.create with the listener
        // and loader; the builder's request is the one handed to the loader.
        AdLoadRequest adLoadRequest = AdLoadRequest.create(false, listener, null, loader, null);
        adLoadRequest.sdkCallback = loader;
        AdSlotDispatcher.dispatchPlacementSlot(slot, adLoadRequest, adTypeInfo);
    }

    @Override
    public final void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long loadAdMaxTime) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onError(-1,
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The cache is checked only when waterfall is enabled and the So list is usable; a
        // delivered cached ad ends the call.
        boolean waterfullEnable = AdTool.getAdTool().getAdxManager().isWaterfullEnable();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{},
                new byte[]{}) + waterfullEnable);
        boolean useWaterfall;
        if (waterfullEnable) {
            List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
            if (wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi())) {
                if (tryShowCachedSplash(slot, listener)) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                useWaterfall = true;
            } else {
                useWaterfall = false;
            }
        } else {
            useWaterfall = false;
        }
        List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slot.getSlotId());
        // Any Bso entry switches to the parallel loadSplashAdWf, and the call returns even if that
        // throws; only slots without Bso entries reach the single load below.
        if (bsoList != null && bsoList.size() > 0) {
            try {
                loadSplashAdWf(slot, listener, loadAdMaxTime);
            } catch (Exception e) {
                // 加载异常直接忽略
            }
            return;
        }
        AdTypeInfo adTypeInfo = resolveAdTypeInfo(slot.getSlotId());
        slot.setWf_switch(useWaterfall ? StringFog.decrypt(new byte[]{}, new byte[]{})
                : StringFog.decrypt(new byte[]{}, new byte[]{}));
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setSlotType(adTypeInfo.getSt());
        slot.setScreenType(adTypeInfo.getScreenType());
        slot.setUnitId(unitId);
        AdReporter.reportSlotCpm(slot, source);
        // SplashAdLoader is the SDK callback and allowSuspend is false.
        loadBySource(slot, adTypeInfo, listener, new SplashAdLoader(slot, listener, loadAdMaxTime), false, loadAdMaxTime);
    }

    /**
     * Loads reward video and full-screen video ads, first from the waterfall and bidding caches,
     * then from the configured ad source.
     */
    @Override
    public final void loadUnionVideoAd(UnionAdSlot unionAdSlot, final UnionRewardVideoAd.UnionRewardVideoAdListener unionRewardVideoAdListener, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener unionFullScreenVideoAdListener) {
        boolean waterfallMissed = false;
        // reportSlotFlag runs before the null check, with the current gate value.
        AdReporter.reportSlotFlag(unionAdSlot, fullScreenCacheEnabled);

        if (unionAdSlot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            if (unionRewardVideoAdListener != null) {
                unionRewardVideoAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (unionFullScreenVideoAdListener != null) {
                unionFullScreenVideoAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

        } else {
            // finishCount of the shared RewardAdLoader is reset at the start of every call with a
            // non-null slot.
            RewardAdLoader.getInstance().finishCount = 0;
            boolean isWaterful = AdTool.getAdTool().getAdxManager().isWaterfullEnable();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + isWaterful);
            if (isWaterful) {
                // The cache state is stored on the slot before pruning.
                unionAdSlot.setAd_online_staus(AdCacheUtil.getCacheState(unionAdSlot.getSlotId()));
                //step 1
                AdCacheUtil.pruneSlotCaches(unionAdSlot);
                //step 2
                Map<String, UnionRewardVideoAd> pickedAds = AdPicker.pickRewardVideoAds(unionAdSlot.getSlotId(), AdSelector.selectRewardVideoAd(unionAdSlot.getSlotId()));
                //step 3
                // Stays true when a cached ad was served or serving it failed; no new load is started then
                boolean served = true;
                if (pickedAds.get(AdPicker.primaryKey) != null) {

                    try {
                        UnionRewardVideoAd primaryAd = pickedAds.get(AdPicker.primaryKey);
                        UnionRewardVideoAd secondaryAd = pickedAds.get(AdPicker.secondaryKey);
                        long fullBidId = AdTool.getAdTool().getAdxManager().getFullBiddingSlotId();
                        boolean fullScreenWins = false;
                        // A positive full-bidding slot id enables a price contest between the
                        // cached reward ad and cached full-screen ads.
                        if (fullBidId > 0) {
                            Map<String, UnionFullScreenVideoAd> pickedFullScreenAds = AdPicker.pickFullScreenVideoAds(fullBidId, AdSelector.selectFullScreenVideoAd(fullBidId));
                            UnionFullScreenVideoAd primaryFull = pickedFullScreenAds.get(AdPicker.primaryKey);
                            UnionFullScreenVideoAd activeFullScreen = primaryFull;
                            Map<String, UnionFullScreenVideoAd> activeAds = pickedFullScreenAds;
                            boolean usedFeedBid = false;
                            long feedBidId = AdTool.getAdTool().getAdxManager().getFeedBiddingSlotId();
                            // The feed-bidding slot's top ad replaces the full-bidding one when it
                            // is priced higher or when the full-bidding pick is empty.
                            if (feedBidId > 0) {
                                Map<String, UnionFullScreenVideoAd> feedAds = AdPicker.pickFullScreenVideoAds(feedBidId, AdSelector.selectFullScreenVideoAd(feedBidId));
                                UnionFullScreenVideoAd feedPrimary = feedAds.get(AdPicker.primaryKey);
                                if (feedPrimary != null && feedPrimary.getAdInfo() != null && activeFullScreen != null && activeFullScreen.getAdInfo() != null && Double.parseDouble(feedPrimary.getAdInfo().cpm) > Double.parseDouble(activeFullScreen.getAdInfo().cpm)) {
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
                            if (activeFullScreen != null && primaryAd != null && activeFullScreen.getAdInfo() != null && primaryAd.getAdInfo() != null && Double.parseDouble(activeFullScreen.getAdInfo().cpm) > Double.parseDouble(primaryAd.getAdInfo().cpm)) {
                                // Example: full-screen cpm 12.5 against reward cpm 10 gives
                                // priceDiff 2.5; the original slot id is kept in requestSlotId and
                                // the slot is switched to the winning bidding slot before
                                // delivery.
                                activeFullScreen.getAdInfo().priceDiff = Double.parseDouble(activeFullScreen.getAdInfo().cpm) - Double.parseDouble(primaryAd.getAdInfo().cpm);
                                activeFullScreen.getAdInfo().isHigherBid = true;
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activeFullScreen.getAdInfo().priceDiff);
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activeFullScreen.getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + primaryAd.getAdInfo().cpm);
                                activeFullScreen.getAdInfo().requestSlotId = unionAdSlot.getSlotId();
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
                            // For a primary ad whose switch matches the first fixed value, or the
                            // second together with a matching source, the backup cache's first ad
                            // is marked inactive and the helper for its source reports the win
                            // with the secondary ad; failures are ignored.
                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(primaryAd.getAdInfo().wfSwitch) || StringFog.decrypt(new byte[]{}, new byte[]{}).equals(primaryAd.getAdInfo().wfSwitch) && StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(primaryAd.getAdInfo().source)) {
                                long slotId = unionAdSlot.getSlotId();
                                try {
                                    rewardVideoBackupCache.get(slotId).get(0).getAdInfo().status = AdCacheUtil.inactiveStatus;
                                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(slotId).get(0).getAdInfo().source)) {
                                        AdLoader3.reportWin(slotId, rewardVideoBackupCache.get(slotId).get(0), secondaryAd);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(slotId).get(0).getAdInfo().source)) {
                                        AdLoader.reportWin(slotId, rewardVideoBackupCache.get(slotId).get(0), secondaryAd);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(slotId).get(0).getAdInfo().source)) {
                                        AdLoadHelper.notifyBidWin(slotId, rewardVideoBackupCache.get(slotId).get(0), secondaryAd);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(slotId).get(0).getAdInfo().source)) {
                                        BiddingHelper.reportBiddingSuccess(slotId, rewardVideoBackupCache.get(slotId).get(0), secondaryAd);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(slotId).get(0).getAdInfo().source)) {
                                        VivoAdHelper.reportWin(slotId, rewardVideoBackupCache.get(slotId).get(0), secondaryAd);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(slotId).get(0).getAdInfo().source)) {
                                        RewardVideoManager.reportWin(slotId, rewardVideoBackupCache.get(slotId).get(0), secondaryAd);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(slotId).get(0).getAdInfo().source)) {
                                        AdBiddingHelper.reportWin(slotId, rewardVideoBackupCache.get(slotId).get(0), secondaryAd);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(slotId).get(0).getAdInfo().source)) {
                                        NoahAdManager.reportWin(slotId, rewardVideoBackupCache.get(slotId).get(0), secondaryAd);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(slotId).get(0).getAdInfo().source)) {
                                        AdBiddingHelper2.reportWin(slotId, rewardVideoBackupCache.get(slotId).get(0), secondaryAd);
                                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(rewardVideoBackupCache.get(slotId).get(0).getAdInfo().source)) {
                                        com.lannevel.union.sdk.loader.UnionAdLoader.reportBiddingResult(slotId, rewardVideoBackupCache.get(slotId).get(0), secondaryAd);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            // The slot fields are taken from the served ad and the ad count is set
                            // to 1.
                            unionAdSlot.setCache_time(primaryAd.getCacheTime());
                            unionAdSlot.setWf_switch(primaryAd.getAdInfo().wfSwitch);
                            unionAdSlot.setWf_sort(primaryAd.getWfSort());
                            unionAdSlot.setCpm(primaryAd.getCpm());
                            unionAdSlot.setAdCount(1);
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + primaryAd.source());
                            // Cache counts and the force and watch-again flags are attached, and
                            // the load reported, only for sources other than the two fixed names.
                            if (!StringFog.decrypt(new byte[]{}, new byte[]{}).equals(primaryAd.source()) && !StringFog.decrypt(new byte[]{}, new byte[]{}).equals(primaryAd.source())) {

                                if (primaryAd.getAdInfo() != null) {
                                    primaryAd.getAdInfo().isForce = unionAdSlot.isIs_force();
                                    primaryAd.getAdInfo().adWatchAgain = unionAdSlot.getAdWatchAgain();
                                    long slotId = unionAdSlot.getSlotId();
                                    long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                                    long bidId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                                    long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                                    if (highestSlotAdsMap.containsKey(highestSlotId) && highestSlotAdsMap.get(highestSlotId) != null && highestSlotAdsMap.get(highestSlotId).size() > 0) {
                                        primaryAd.getAdInfo().highestCacheCount = highestSlotAdsMap.get(highestSlotId).size();
                                    }
                                    if (rewardVideoAdCache.containsKey(bidId) && rewardVideoAdCache.get(bidId) != null && rewardVideoAdCache.get(bidId).size() > 0) {
                                        primaryAd.getAdInfo().biddingCacheCount = rewardVideoAdCache.get(bidId).size();
                                    }
                                    // When both the bidding and the other-ad caches hold ads, the
                                    // other-ad size overwrites biddingCacheCount.
                                    if (rewardVideoAdCache.containsKey(otherAdSlotId) && rewardVideoAdCache.get(otherAdSlotId) != null && rewardVideoAdCache.get(otherAdSlotId).size() > 0) {
                                        primaryAd.getAdInfo().biddingCacheCount = rewardVideoAdCache.get(otherAdSlotId).size();
                                    }
                                    if (rewardVideoAdCache.containsKey(slotId) && rewardVideoAdCache.get(slotId) != null && rewardVideoAdCache.get(slotId).size() > 0) {
                                        primaryAd.getAdInfo().slotCacheCount = rewardVideoAdCache.get(slotId).size();
                                    }
                                }
                                AdReporter.reportAdLoad(primaryAd.getAdInfo());
                            }
                            unionRewardVideoAdListener.onLoad(primaryAd);

                            // consumeAd runs after the listener returns.
                            AdCacheCleaner.consumeAd(primaryAd);
                        }
                    } catch (Exception e2) {
                        AdReporter.reportTrace(StringFog.decrypt(new byte[]{}, new byte[]{}) + e2.getMessage());
                    }
                } else {
                    // No cached reward ad: a cached full-screen ad for the same slot is tried
                    // before falling through to a live load.
                    Map<String, UnionFullScreenVideoAd> pickedFullScreenAds = AdPicker.pickFullScreenVideoAds(unionAdSlot.getSlotId(), AdSelector.selectFullScreenVideoAd(unionAdSlot.getSlotId()));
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
            // A live load starts only while the gate is open; while a previous live load still
            // holds it, this call returns without any callback.
            if (!fullScreenCacheEnabled) {
                fullScreenCacheEnabled = true;
                AdTypeInfo adTypeInfo = resolveAdTypeInfo(unionAdSlot.getSlotId());
                // The switch value records whether the cache was tried and missed.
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
                // When the video ad type matches the fixed name the request goes out with a
                // full-screen listener through dispatchSlot; any other type goes out as a reward
                // request through dispatchPlacementSlot.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adTypeInfo.getVideoAdType())) {
                    unionAdSlot.setIs_fs(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportSlotCpm(unionAdSlot, source);
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdLoadRequest create = AdLoadRequest.create(false, null, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                        @Override
                        public final void onError(int i, String str) {
                            // Each callback runs cancelScheduledCheck, reopening the gate and
                            // removing the pending checkRunnable, before forwarding.
                            cancelScheduledCheck(UnionAdLoader.this);
                            if (unionFullScreenVideoAdListener != null) {
                                unionFullScreenVideoAdListener.onError(i, str);
                            }
                        }

                        @Override
                        public final void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                            cancelScheduledCheck(UnionAdLoader.this);
                            if (unionFullScreenVideoAdListener != null) {
                                unionFullScreenVideoAdListener.onLoad(unionFullScreenVideoAd);
                            }
                        }
                    }, null, "");
                    create.sdkCallback = new FallbackRewardVideoLoader(unionAdSlot, create, adTypeInfo.getSource());
                    AdSlotDispatcher.dispatchSlot(unionAdSlot, create, adTypeInfo);
                } else {
                    unionAdSlot.setIs_fs(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportSlotCpm(unionAdSlot, source);
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdLoadRequest create2 = AdLoadRequest.create(false, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                        @Override
                        public final void onError(int i, String str) {
                            cancelScheduledCheck(UnionAdLoader.this);
                            if (unionRewardVideoAdListener != null) {
                                unionRewardVideoAdListener.onError(i, str);
                            }
                        }

                        @Override
                        public final void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                            cancelScheduledCheck(UnionAdLoader.this);
                            if (unionRewardVideoAdListener != null) {
                                unionRewardVideoAdListener.onLoad(unionRewardVideoAd);
                            }
                        }
                    }, null, null, null);
                    create2.sdkCallback = new RewardVideoLoader(unionAdSlot, create2, adTypeInfo.getSource());
                    AdSlotDispatcher.dispatchPlacementSlot(unionAdSlot, create2, adTypeInfo);
                }
                // If neither callback comes within 5000 ms, checkRunnable reopens the gate.
                mainHandler.postDelayed(checkRunnable, 5000L);
                releaseLoading();
            }
        }
    }

    @Override
    public final void preLoadWfVideoAd(long delayMs, List<Long> slotIds, boolean isAutoCall) {
        // Negative delays become 0. The method resets per-slot preload state, then posts the Bso
        // load, the reward preload task, the other-ad round and the per-slot loads, all after
        // delayMs.
        if (delayMs < 0) delayMs = 0;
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

            // Clearing destroyed and preloadCompleted re-enables the one-time high-slot load and
            // the first other-ad round for this cycle.
            destroyed = false;
            preloadCompleted = false;
            UnionAdLoader.pendingRewardVideoAds.clear();

            if (tmpSlotIds != null && tmpSlotIds.size() > 0) {
                for (int i = 0; i < tmpSlotIds.size(); i++) {
                    // Buffered slots restart at count 0; the other-ad slot gets -1, which
                    // requestOtherAd moves to 0 on its first round, and the bidding slot is also
                    // set to -1.
                    UnionAdLoader.feedCounts.put(tmpSlotIds.get(i), 0);
                    UnionAdLoader.feedPreloadFlags.put(tmpSlotIds.get(i), false);
                }
            }
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            UnionAdLoader.feedCounts.put(biddingSlotId, -1);
            UnionAdLoader.feedPreloadFlags.put(biddingSlotId, false);
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            UnionAdLoader.feedCounts.put(otherAdSlotId, -1);
            UnionAdLoader.feedPreloadFlags.put(otherAdSlotId, false);

            AdPreloader.loading = false;
            // A pool is prepared for the slot list; an exception anywhere in this reset is logged
            // and the scheduling below still runs.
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
            // BsoLoadTask gets the resolved list, while requestSlotsDelayed gets the original
            // argument and resolves it again itself.
            mainHandler.postDelayed(new BsoLoadTask(this, refSlotIds), delayMs);
        }
        requestSlotsDelayed(delayMs, slotIds);
        // The other-ad round is requested now, and delayMs becomes the wait of its load.
        requestOtherAd(delayMs, false);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                boolean isWf = AdTool.getAdTool().getAdxManager().isWaterfullEnable();
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + isWf);
                // Waterfall being disabled when the task runs skips every per-slot load.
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
                        // chooseLoadMode only chooses a log line here.
                        int loadMode = UnionAdLoader.chooseLoadMode(slot);
                        if (loadMode == 1) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                        final List<AdSetting.Data.As.Wf.So> feedSos = WaterfallSorter.getMergedWfSoList(slot.getSlotId());

                        // A slot is loaded only when its merged So list is non-empty and the first
                        // entry has a getSi value.
                        boolean canLoad = feedSos != null && feedSos.size() != 0 && !TextUtils.isEmpty(feedSos.get(0).getSi());

                        if (canLoad) {
                            final CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> so = WaterfallSorter.selectFeedWfSoByIndex(slot.getSlotId(), feedSos);
                            // The load state is reset to 0 before loadWaterfall.
                            UnionAdLoader.slotLoadStates.put(slot.getSlotId(), 0);
                            UnionAdLoader.loadWaterfall(UnionAdLoader.this, so, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                                @Override
                                public final void onError(int code, String message) {
                                    AdReporter.reportCachedSlots(slot);
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                            slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                                    // Reward errors retry with the fixed trigger and post the
                                    // bidding task.
                                    retryLoad(UnionAdLoader.this, slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    postLoaderTask(UnionAdLoader.this);
                                }

                                @Override
                                public final void onLoad(UnionRewardVideoAd ad) {
                                    try {
                                        AdReporter.reportCachedSlots(slot);
                                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.getCpm()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.getWfSort()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.getAdInfo().adDetail);
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                + UnionAdLoader.rewardVideoAdCache.get(slot.getSlotId()).size());
                                        // Success passes the ad's sort as trigger; then the
                                        // bidding task is posted and the high slot may load using
                                        // the ad's cpm.
                                        retryLoad(UnionAdLoader.this, slot.getSlotId(), ad.getWfSort());
                                        postLoaderTask(UnionAdLoader.this);
                                        loadHighSlot(UnionAdLoader.this, slot.getSlotId(), false, ad.getCpm());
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
                                    retryLoad(UnionAdLoader.this, slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    // The bidding task is not posted for the full-bidding slot
                                    // itself.
                                    if (AdTool.getAdTool().getAdxManager().getFullBiddingSlotId() != slot.getSlotId()) {
                                        postLoaderTask(UnionAdLoader.this);
                                    }
                                }

                                @Override
                                public final void onLoad(UnionFullScreenVideoAd ad) {
                                    try {
                                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.getCpm());
                                        AdReporter.reportCachedSlots(slot);
                                        // Full-screen results are cached per slot and re-sorted
                                        // before the retry check, so retryLoad sees the new size.
                                        if (UnionAdLoader.fullScreenVideoAdCache.containsKey(slot.getSlotId())) {
                                            UnionAdLoader.fullScreenVideoAdCache.get(slot.getSlotId()).add(ad);
                                            {
                                                Collections.sort(fullScreenVideoAdCache.get(slot.getSlotId()), new ComparatorSort());
                                            }
                                        } else {
                                            List<UnionFullScreenVideoAd> list = new ArrayList<>();
                                            list.add(ad);
                                            UnionAdLoader.fullScreenVideoAdCache.put(slot.getSlotId(), list);
                                        }
                                        BLogger.d(StringFog.decrypt(new byte[]{61, 122, 44, 100, 46, 110, 36, 119, 55, 119, 39, 124}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                + UnionAdLoader.fullScreenVideoAdCache.get(slot.getSlotId()).size());
                                        BLogger.d(StringFog.decrypt(new byte[]{-8, -126, -23, -100, -21, -106, -31, -113, -14, -113, -30, -124}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + feedSos.size());
                                        retryLoad(UnionAdLoader.this, slot.getSlotId(), ad.getWfSort());
                                        if (AdTool.getAdTool().getAdxManager().getFullBiddingSlotId() != slot.getSlotId()) {
                                            postLoaderTask(UnionAdLoader.this);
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
        }, delayMs);
    }

    @Override
    public final void preloadBannerWf(UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        {
            // Resets the slot's flag and puts count -1, then starts the Bso loads before the
            // waterfall loads.
            feedPreloadFlags.put(slot.getSlotId(), false);
            feedCounts.put(slot.getSlotId(), -1);
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        BannerLoader.loadBsoAds(slot);
        BannerLoader.loadWaterfallAds(slot);
    }

    @Override
    /**
     *用于预加载Draw视频广告
     */
    public void preloadDrawAdWf(final UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // Stops when the So list is unusable or the cache already holds enough: at least adCount
        // ads when adCount is above 0, or any ad when adCount is 0. Example: adCount 3 with 2
        // cached goes on.
        final List<AdSetting.Data.As.Wf.So> soAdDataList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());

        boolean hasAppid = false;
        if (soAdDataList != null
                && soAdDataList.size() != 0
                && !TextUtils.isEmpty(soAdDataList.get(0).getSi())) {//检查列表中第一个配置的si是否为空
            hasAppid = true;
        }
        //列表为空，或第一个配置的si为空，则直接返回
        if (!hasAppid) {
            return;
        }

        //判断DrawVideo缓存中是否已存在足够数量的广告数据，存在则返回
        if (drawVideoAdCache.containsKey(slot.getSlotId())) {
            List<UnionDrawVideoAd> unionDrawVideoAdList = drawVideoAdCache.get(slot.getSlotId());

            if (unionDrawVideoAdList != null && slot.getAdCount() > 0 && unionDrawVideoAdList.size() >= slot.getAdCount()) {
                BLogger.d(
                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            } else if (unionDrawVideoAdList != null && unionDrawVideoAdList.size() > 0 && slot.getAdCount() == 0) {
                BLogger.d(
                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
        }
        BLogger.d(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        final List<AdSetting.Data.As.Wf.So> adList = new ArrayList<>();
        // adList is a new list, so removing its first entry below leaves the configured list
        // unchanged.
        for (int i = 0; i < soAdDataList.size(); i++) {
            adList.add(soAdDataList.get(i));
        }

        BLogger.d(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adList.size());

        if (!drawVideoAdCache.containsKey(slot.getSlotId())) {
            List<UnionDrawVideoAd> unionDrawVideoAdList = new ArrayList<>();
            drawVideoAdCache.put(slot.getSlotId(), unionDrawVideoAdList);
        }
        if (drawVideoAdCache.containsKey(slot.getSlotId())) {
            List<UnionDrawVideoAd> unionDrawVideoAdList = drawVideoAdCache.get(slot.getSlotId());
            // Repeats the fullness check after the slot's list has been created.
            if (unionDrawVideoAdList != null
                    && (slot.getAdCount() > 0 && unionDrawVideoAdList.size() >= slot.getAdCount()
                    || (slot.getAdCount() == 0 && unionDrawVideoAdList.size() > 0))) {
                BLogger.d(
                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            UnionDrawVideoAd.UnionDrawVideoAdListener listener = new UnionDrawVideoAd.UnionDrawVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    BLogger.e(
                            StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + code
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                }

                @Override
                public void onLoad(List<UnionDrawVideoAd> unionDrawVideoAdList2) {
                    // Results are added only when the slot's list still exists, then re-sorted.
                    if (null != drawVideoAdCache.get(slot.getSlotId())) {
                        drawVideoAdCache.get(slot.getSlotId()).addAll(unionDrawVideoAdList2);
                        //排序
                        Collections.sort(drawVideoAdCache.get(slot.getSlotId()), new ComparatorSort());
                        BLogger.d(
                                StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{})
                                        + drawVideoAdCache.get(slot.getSlotId()).size());
                    }
                }
            };
            DrawVideoLoader2 videoLoader = new DrawVideoLoader2(slot, adList, listener);
            //获取广告配置
            AdTypeInfo adTypeInfo = toAdTypeInfo(adList);
            if (adTypeInfo == null) {
                return;
            }

            // The first entry is loaded directly here and then dropped from adList.
            adList.remove(0);
            slot.setWf_switch(
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            String source = adTypeInfo.getSource();
            String unitId = adTypeInfo.getUnitId();
            slot.setCpm(adTypeInfo.getCpm());
            slot.setWf_sort("" + adTypeInfo.getWf_sort());
            slot.setValid_time(adTypeInfo.getValid_time());
            slot.setUnitId(unitId);
            //预加载逻辑调用
            loadDrawVideoAd4(slot, source, listener, videoLoader, true);
        }

    }

    @Override
    /**
     *用于预加载信息流广告
     */
    public void preloadFeedWf(UnionAdSlot unionAdSlot) {
        if (unionAdSlot == null) {
            BLogger.e(
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        long feedDialogSlotId = AdTool.getAdTool().getAdxManager().getFeedDialogSlotId();
        long feedBiddingSlotId = AdTool.getAdTool().getAdxManager().getFeedBiddingSlotId();
        // Dialog and feed-bidding slots are skipped here; other slots are reset and preloaded
        // through both registerFeedSlot and preloadFeedSlot.
        if (feedDialogSlotId == unionAdSlot.getSlotId() || feedBiddingSlotId == unionAdSlot.getSlotId()) {
            //do nothing
        } else {
            feedPreloadFlags.put(unionAdSlot.getSlotId(), false);
            feedCounts.put(unionAdSlot.getSlotId(), -1);
            feedBiddingFlags.put(unionAdSlot.getSlotId(), false);
            BLogger.d(
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportSlotCpm(unionAdSlot, "");
            registerFeedSlot(unionAdSlot);
            preloadFeedSlot(unionAdSlot);
        }
    }

    @Override
    public final void preloadInteractionAdWf(final UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Stores the slot for getHCpmFromCacheInsert and puts count 0 and flag false, so the
        // rounds of loadInteractionAd start at 1.
        currentSlot = slot;
        final long slotId = currentSlot.getSlotId();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        feedCounts.put(slotId, 0);
        feedPreloadFlags.put(slotId, false);
        final List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        final boolean isInitialized = wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi());
        if (isInitialized) {
            if (null != slot) {
                final List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slot.getSlotId());
                if (null != bsoList && bsoList.size() > 0) {
                    if (null != bsoList && bsoList.size() > 0) {
                        final long slotId1 = slot.getSlotId();
                        try {
                            // Iterating from the end lets remove(j) run without shifting entries
                            // not yet visited; only active, valid ads stay.
                            if (cachedInteractionAds.containsKey(slotId1) && cachedInteractionAds.get(slotId1) != null && cachedInteractionAds.get(slotId1).size() > 0) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{})
                                                + cachedInteractionAds.get(slotId1).size());
                                // Drop cached ads that are no longer usable
                                for (int j = cachedInteractionAds.get(slotId1).size() - 1; j >= 0; j--) {
                                    if (AdCacheUtil.activeStatus == cachedInteractionAds.get(slotId1).get(j).getAdInfo().status && cachedInteractionAds.get(slotId1).get(j).isValid()) {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().source
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().unitId
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().status
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().cpm
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + cachedInteractionAds.get(slotId1).get(j).isValid());
                                    } else {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().source
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().unitId
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().cpm
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + cachedInteractionAds.get(slotId1).get(j).isValid());
                                        cachedInteractionAds.get(slotId1).remove(j);
                                    }
                                }
                                BLogger.d(StringFog.decrypt(new byte[]{-99, -56, -116, -42, -117, -39, -105, -59, -121, -50}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{}) + cachedInteractionAds.get(slotId1).size());
                            }
                        } catch (Exception e) {
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        }
                        // One AdLoadTask per Bso entry goes to the slot's four-thread pool.
                        for (int i = 0; i < bsoList.size(); i++) {
                            ExecutorServiceFactory.getThreadPool(slot.getSlotId(), 4).submit(new AdLoadTask(UnionAdLoader.this, slot, bsoList, i));
                        }
                    }
                }
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));

            // The So load is prepared on the main looper and then handed to a pool of six threads.
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // getWfIndex limits the entries: index i keeps the first i + 1. Example: index
                    // 2 with 5 entries keeps 3; with 2 entries the bound becomes 3, above the
                    // size, so only the 2 that exist are kept.
                    int index = WaterfallSorter.getWfIndex(slot.getSlotId());
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + index);
                    final List<AdSetting.Data.As.Wf.So> list = new ArrayList<>();
                    // Take the waterfall entries up to the stored index, or all of them when there is none
                    if (index >= 0) {
                        index++;
                        for (int i = 0; i < index; i++) {
                            if (index <= wfSoList.size() || i < wfSoList.size()) {
                                list.add(wfSoList.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < wfSoList.size(); i++) {
                            list.add(wfSoList.get(i));
                        }
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + list.size());
                    // The cache list is created here so onLoad below has a list to add to.
                    if (!interactionAdCache.containsKey(slot.getSlotId())) {
                        interactionAdCache.put(slot.getSlotId(), new ArrayList<UnionInteractionAd>());
                    }
                    final UnionInteractionAd.UnionInteractionAdListener listener = new UnionInteractionAd.UnionInteractionAdListener() {
                        @Override
                        public final void onError(int code, String message) {
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}));
                            // An error hands over to loadInteractionAd with the fixed scene, which
                            // starts the next round within the retry limit.
                            loadInteractionAd(UnionAdLoader.this, slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public final void onLoad(List<UnionInteractionAd> ads) {
                            if (ads != null && ads.get(0) != null) {
                                if (interactionAdCache.get(slot.getSlotId()) != null) {
                                    for (int i = 0; i < ads.size(); i++) {
                                        interactionAdCache.get(slot.getSlotId()).add(ads.get(i));
                                    }
                                    Collections.sort(interactionAdCache.get(slot.getSlotId()), new ComparatorSort());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + interactionAdCache.get(slot.getSlotId()).size());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + interactionAdCache.get(slot.getSlotId()).get(0).getCpm());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    // After caching and sorting, the first new ad's sort value is
                                    // passed on as scene.
                                    loadInteractionAd(UnionAdLoader.this, slot.getSlotId(), ads.get(0).getWfSort());
                                }
                            }
                        }
                    };
                    ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                String source, unitId;
                                // The clone carries the first entry's fields; that entry is
                                // removed so the handler gets only the rest.
                                UnionAdSlot unionAdSlotClone = slot.clone();
                                AdTypeInfo adTypeInfo = toAdTypeInfo(list);
                                if (null == adTypeInfo) {
                                    return;
                                }
                                list.remove(0);
                                unionAdSlotClone.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                source = adTypeInfo.getSource();
                                unitId = adTypeInfo.getUnitId();
                                unionAdSlotClone.setCpm(adTypeInfo.getCpm());
                                unionAdSlotClone.setWf_sort(adTypeInfo.getWf_sort() + "");
                                unionAdSlotClone.setValid_time(adTypeInfo.getValid_time());
                                unionAdSlotClone.setUnitId(unitId);
                                unionAdSlotClone.setSlotType(adTypeInfo.getSt());
                                AdReporter.reportSlotCpm(unionAdSlotClone, source);
                                final InteractionAdHandler adHandler = new InteractionAdHandler(unionAdSlotClone, list, listener);
                                // This is the four-argument form, so the load runs as a preload.
                                loadInteractionAd(unionAdSlotClone, source, listener, adHandler);
                            } catch (Exception ignored) {

                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public final void preloadSplashAdWf(final UnionAdSlot slotInput, long timeoutMillis) {
        if (slotInput == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        boolean z = true;
        // Preloads only when the So list is usable and soSplashAds for the slot is empty;
        // otherwise it returns.
        List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slotInput.getSlotId());
        if ((wfSoList == null || wfSoList.size() == 0 || TextUtils.isEmpty(wfSoList.get(0).getSi())) ? false : z) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            final List<AdSetting.Data.As.Wf.So> arrayList = new ArrayList<AdSetting.Data.As.Wf.So>();
            for (int index = 0; index < wfSoList.size(); index++) {
                arrayList.add(wfSoList.get(index));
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
                        // Results are appended without sorting.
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
                // SplashAdLoader2 gets the copied list; the first entry is loaded directly and
                // then removed.
                final SplashAdLoader2 splashAdPreloadHandler = new SplashAdLoader2(finalSlot, arrayList, callbackListener, timeoutMillis);
                AdTypeInfo adTypeInfo = toAdTypeInfo(arrayList);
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
                // allowSuspend is true here, unlike the live splash loads.
                loadBySource(finalSlot, adTypeInfo, callbackListener, splashAdPreloadHandler, true, timeoutMillis);
            }
        }
    }

    @Override
    public final void reportEventBySDK(String eventName, HashMap<String, String> map) {
        // Passes the event straight to ReportHandler.
        ReportHandler.onEvent(eventName, map);
    }

    /**
     * 加载feed预加载数据
     */
    public final void registerFeedSlot(final UnionAdSlot slotInput) {
        try {
            // Each round works on a fresh clone. A round starts only when the slot is not in
            // flight, its count is below the retry count and its bidding flag is clear; both
            // callbacks clear the flags and call registerFeedSlot again, so rounds chain until the
            // count limit.
            final UnionAdSlot feedSlot2 = slotInput.clone();
            long slotId = feedSlot2.getSlotId();
            List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slotId);
            boolean hasWaterfall = (wfSoList == null || wfSoList.size() == 0 || TextUtils.isEmpty(wfSoList.get(0).getSi())) ? false : true;
            // i is used only for the log line; an absent count reads as 0.
            int i = feedCounts.containsKey(slotId) ? feedCounts.get(slotId) : 0;
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), i >= 0 ? StringFog.decrypt(new byte[]{}, new byte[]{}) + (i + 1) + StringFog.decrypt(new byte[]{}, new byte[]{}) + hasWaterfall : StringFog.decrypt(new byte[]{}, new byte[]{}) + hasWaterfall);
            if (!hasWaterfall) {
                return;
            }
            // The list from getFeedWfSoList supplies the first entry for this round and the rest
            // for FeedAdHandler.
            wfSoList = WaterfallSorter.getFeedWfSoList(wfSoList, slotId);
            slotLoadStates.put(slotId, 0);
            if (!feedAdCache2.containsKey(slotId)) {
                feedAdCache2.put(slotId, new ArrayList<UnionFeedAd>());
            }

            int rty_cn5 = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
            if (!feedPreloadFlags.containsKey(slotId) || feedPreloadFlags.get(slotId) == null || !feedPreloadFlags.get(slotId)) {
                // Example with retry count 3 after preloadFeedWf put -1: rounds run with counts 0,
                // 1, 2 and 3, and the call that finds 3 stops.
                if (!feedCounts.containsKey(slotId) || feedCounts.get(slotId) == null || feedCounts.get(slotId) < rty_cn5) {
                    if (!feedBiddingFlags.containsKey(slotId) || feedBiddingFlags.get(slotId) == null || !feedBiddingFlags.get(slotId)) {
                        feedPreloadFlags.put(slotId, true);
                        feedBiddingFlags.put(slotId, true);

                        // The first attempt is counted as -1, later ones increment
                        if (!feedCounts.containsKey(slotId)) {
                            feedCounts.put(slotId, -1);
                        } else {
                            feedCounts.put(slotId, feedCounts.get(slotId) + 1);
                        }
                        feedSlot2.setRty_cn(feedCounts.get(slotId));
                        AdTypeInfo adTypeInfo = toAdTypeInfo(wfSoList);
                        if (adTypeInfo == null) {
                            return;
                        }
                        // The first entry is loaded directly and removed, so FeedAdHandler holds
                        // only the rest.
                        wfSoList.remove(0);
                        final UnionFeedAd.UnionFeedAdListener listener = new UnionFeedAd.UnionFeedAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                feedPreloadFlags.put(slotId, false);
                                feedBiddingFlags.put(slotId, false);

                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                                registerFeedSlot(feedSlot2);
                            }

                            @Override
                            public void onLoad(List<UnionFeedAd> loadAds) {
                                try {
                                    feedPreloadFlags.put(slotId, false);
                                    feedBiddingFlags.put(slotId, false);
                                    // A null result, or one whose first ad is null, ends the chain
                                    // without caching.
                                    if (loadAds == null || loadAds.get(0) == null) {
                                        return;
                                    }
                                    feedAdCache2.get(slotId).addAll(loadAds);
                                    Collections.sort(feedAdCache2.get(slotId), new ComparatorSort());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdCache2.get(slotId).size());

                                    registerFeedSlot(feedSlot2);
                                } catch (Exception e) {
                                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                                }
                            }

                        };
                        final FeedAdHandler feedLoader = new FeedAdHandler(feedSlot2, wfSoList, listener);
                        feedSlot2.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        String source = adTypeInfo.getSource();
                        String unitId = adTypeInfo.getUnitId();
                        feedSlot2.setCpm(adTypeInfo.getCpm());
                        feedSlot2.setWf_sort(adTypeInfo.getWf_sort() + "");
                        long validTime = adTypeInfo.getValid_time();
                        feedSlot2.setValid_time(validTime);
                        feedSlot2.setUnitId(unitId);
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // isPreload is true, so no cpm is reported.
                        loadFeedAd6(feedSlot2, source, listener, feedLoader, true);
                        return;
                    } else {
                        // The bidding flag is still set: this is logged and the method returns.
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
            // A failed clone is printed, and no round starts.
            e.printStackTrace();
        } catch (Exception e) {
        }
    }
}
