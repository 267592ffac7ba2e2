/*
 * Runs a waterfall of ad-loading strategies for one slot, taking them from the head of a pending
 * list one at a time and handing each to the loader chosen by the strategy's id and priority flag.
 * Work runs on an executor, and every counted step (dispatch attempt, success, failure, empty
 * list) waits on a shared CyclicBarrier. Results are totalled in the request's adCounter and
 * failCounter, so every loader given the same request and barrier sees the same totals. After the
 * barrier trips, a dispatch stops if any ad has loaded. The listener gets onLoad or onError once
 * successes plus failures, or failures alone, reach the slot's request count.
 */
package com.lannevel.union.sdk.loader2;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.loader.AdBiddingHelper2;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.UnionAdLoader;
import com.lannevel.union.sdk.loader.VivoAdHelper;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.NamedThreadFactory;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SlotAdLoader implements SdkLoadCallback {

    UnionAdSlot adSlot;
    AdLoadRequest request;
    /**
     * Ordered strategy list whose head is the next to load; each entry is removed once its fields
     * are copied into the slot, and the whole list is cleared when a cached price beats the head's
     * cpm.
     */
    List<AdSetting.Data.As.Wf.So> pendingAds;
    /**
     * 加载线程池，未传入时创建最多两个线程的线程池.
     */
    private ExecutorService executor;
    /**
     * Shared by every counted step; each runnable calls await exactly once, so the party count
     * decides how many steps must arrive before any of them continues.
     */
    CyclicBarrier barrier;
    /**
     * 广告加载数，成功、失败都记录
     */
    int loadCount;
    /**
     * 已分发加载的策略数
     */
    int dispatchCount = 0;

    /**
     * Any exception during setup is swallowed, so a failed constructor can leave later fields
     * null; the executor is replaced by a two-thread pool only when the caller passes null.
     */
    public SlotAdLoader(UnionAdSlot adSlot, AdLoadRequest request, List<AdSetting.Data.As.Wf.So> so, CyclicBarrier barrier, ExecutorService executorService) {
        try {
            this.request = request;
            this.adSlot = adSlot;
            this.barrier = barrier;
            executor = executorService;
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2, new NamedThreadFactory(StringFog.decrypt(new byte[]{}, new byte[]{})));
            }
            pendingAds = so;
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + hashCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getReq_count());
        } catch (Exception e) {
        }
    }

    @Override
    public void loadNextSdk(final String adTag) {
        // Without a slot or a full-screen listener nothing could be reported, so no work is
        // queued.
        if (adSlot == null || request.fullScreenListener == null) {
            return;
        }
        if (pendingAds == null || pendingAds.size() == 0) {
            return;
        }
        // The whole dispatch runs on the executor, so this method returns before any strategy is
        // picked or loaded.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String id;
                String sourceId;
                String priorty;
                if (barrier != null) {
                    try {
                        loadCount++;
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + loadCount);
                        // This attempt is counted as a failure before waiting, so totals read
                        // after the barrier include it; the counter is set back to 0 just before a
                        // real load is dispatched.
                        request.failCounter.incrementAndGet();
                        // Blocks this pool thread until the barrier's party count is reached; if
                        // await throws, the exception is printed and the code falls through to
                        // dispatch anyway.
                        barrier.await();
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + request.adCounter.get() + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.failCounter.get());
                        //已有广告加载成功时不再加载后续策略
                        if (request.adCounter.get() > 0) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Locking on the shared barrier stops two released tasks from reading and removing
                // the same head entry.
                synchronized (barrier) {
                    //取最前面的策略进行加载
                    if (pendingAds.size() > 0) {
                        id = pendingAds.get(0).getId();
                        sourceId = pendingAds.get(0).getSi();
                        String placementId = pendingAds.get(0).getPi();
                        priorty = pendingAds.get(0).getVat();
                        // These branches only choose a log message; the order matters because the
                        // retry-count case is checked before bidding, high and other-ad cases.
                        if (adSlot.getRty_cn() > 0 && !adSlot.isOtherAD()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + pendingAds.size());
                        } else if (adSlot.isBidding()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + pendingAds.size());
                        } else if (adSlot.isHigh()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + pendingAds.size());
                        } else if (adSlot.isOtherAD()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), (adSlot.getRty_cn() > 0 ? StringFog.decrypt(new byte[]{}, new byte[]{}) : "") + StringFog.decrypt(new byte[]{}, new byte[]{}) + pendingAds.size());
                        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(priorty)) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + pendingAds.size());
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + id + StringFog.decrypt(new byte[]{}, new byte[]{}) + sourceId + StringFog.decrypt(new byte[]{}, new byte[]{}) + pendingAds.get(0).getPos() + StringFog.decrypt(new byte[]{}, new byte[]{}) + SlotAdLoader.this.hashCode());
                        } else {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + pendingAds.size() + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.adCounter.get());
                        }
                        // Counts strategies that actually reached the dispatch step, separate from
                        // loadCount, which also counts successes and failures.
                        dispatchCount++;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + id + StringFog.decrypt(new byte[]{}, new byte[]{}) + sourceId + StringFog.decrypt(new byte[]{}, new byte[]{}) + pendingAds.get(0).getPos() + StringFog.decrypt(new byte[]{}, new byte[]{}) + SlotAdLoader.this.hashCode());
                        adSlot.setAdCount(1);//保证每一条广告都是单独申请的
                        adSlot.setWf_sort(pendingAds.get(0).getPos() + "");
                        adSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adSlot.setValid_time(pendingAds.get(0).getVt());
                        adSlot.setCpm(pendingAds.get(0).getCpm());
                        adSlot.setPlacementId(placementId);
                        // The strategy's rpm is copied onto the slot only for two specific ids,
                        // and only when the value is non-empty and differs from a fixed constant;
                        // otherwise the slot keeps its previous rpm.
                        if ((StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(id) ||
                                StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(id))
                                && !StringFog.decrypt(new byte[]{}, new byte[]{}).equals(pendingAds.get(0).getRpm())
                                && !TextUtils.isEmpty(pendingAds.get(0).getRpm()))
                            adSlot.setRpm(pendingAds.get(0).getRpm());
                        // Removal comes after every getter on the head has been read, since later
                        // entries would shift into index 0.
                        pendingAds.remove(0);

                        long slotId = adSlot.getSlotId();
                        // Full-scene slots compare the head's cpm with the best cached full-screen
                        // price; other slots compare it with the best cached reward cpm across
                        // bidding slots.
                        if (AdTool.getAdTool().getAdxManager().isFullScene(slotId) ? isPriceAboveCpm(adSlot) : isBiddingAboveCpm(adSlot)) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}));
                            // Clearing first makes onLoadError see an empty list, so it counts a
                            // failure and may report error 60007 instead of returning false.
                            pendingAds.clear();
                            onLoadError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}));
                            return;
                        }
                    } else {
                        // An empty list still counts as a failed step, so other parties waiting on
                        // the barrier are not left one arrival short.
                        reportEmptyResult();
                        return;
                    }
                }
                request.failCounter.set(0);
                // The priority flag picks the express-ad path or the full-screen and interstitial
                // path; in both, the id picks the loader and an unmatched id falls back to the
                // default AdLoader call.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase((priorty))) {
                    adSlot.setUnitId(sourceId);
                    request.adTag = adTag;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        AdLoader.loadExpressAd(adSlot, request);
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        // These loaders first get the app id registered under a fixed key, while
                        // the default branches keep whatever app id the slot already has.
                        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        AdLoader3.loadExpressAd(adSlot, request);
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        BiddingHelper.loadExpressAdForSlot(adSlot, request);
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        AdLoadHelper.loadExpressFeedAd(adSlot, request);
                    } else {
                        AdLoader.loadExpressAd(adSlot, request);
                    }
                } else {
                    adSlot.setUnitId(sourceId);
                    request.adTag = adTag;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        AdLoader.loadFullScreenVideoAd2(adSlot, request);
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        AdLoader3.loadInterstitial(adSlot, request);
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        BiddingHelper.loadFullScreenInterstitialAd(adSlot, request);
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        AdLoadHelper.loadFullScreenVideoAd(adSlot, request);
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        VivoAdHelper.loadInterstitialAd(adSlot, request);
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        AdBiddingHelper2.loadInterstitial(adSlot, request);
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
                        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        UnionAdLoader.loadFullScreenAd2(adSlot, request);
                    } else {
                        AdLoader.loadFullScreenVideoAd2(adSlot, request);
                    }
                }
            }
        });
    }

    @Override
    public boolean onLoadError(final int code, final String msg) {
        if (adSlot == null || request.fullScreenListener == null) {
            return true;
        }
        if (pendingAds != null && pendingAds.size() != 0) {
            return false;
        }
        // With no barrier the failure is neither counted nor reported to the listener.
        if (barrier != null) {
            try {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadCount++;
                            request.failCounter.incrementAndGet();
                            barrier.await();
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + loadCount + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.failCounter.get());
                            if (request.fullScreenListener != null) {
                                synchronized (barrier) {
                                    // Reports at most once per round: with a request count of 2
                                    // and two failures the first thread in the lock sees 2, resets
                                    // to 0 and calls onError, and the second sees 0 and stays
                                    // silent.
                                    if (request.failCounter.get() >= adSlot.getReq_count()) {
                                        request.failCounter.set(0);
                                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                                        request.fullScreenListener.onError(code, msg);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // Thrown if the executor rejects the task; only the message is reported.
                AdReporter.tryNextSdk(e.getMessage());
            }
        }
        return true;
    }


    @Override
    public void onAdLoaded(final Object ad) {
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadCount++;
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + loadCount + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.adCounter.get());
                        // Incremented before waiting, so dispatch tasks released by the same
                        // barrier see adCounter greater than 0 and stop loading further
                        // strategies.
                        request.adCounter.incrementAndGet();
                        barrier.await();
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + request.adCounter.get() + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.failCounter.get());
                        // Example: request count 3 with one loaded ad and two failures gives 1 + 2
                        // = 3, so the ad is delivered; each task whose sum reaches the count
                        // delivers its own ad.
                        if (request.fullScreenListener != null
                                && request.adCounter.get() + request.failCounter.get() >= adSlot.getReq_count()) {
                            // A non-full-screen ad object throws ClassCastException here, which
                            // the catch below prints.
                            request.fullScreenListener.onLoad((UnionFullScreenVideoAd) ad);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AdReporter.tryNextSdk(e.getMessage());
        }
    }

    @Override
    public void onEvent(String nextSdk, String adTag) {

    }

    @Override
    public void onStart() {

        try {
            // Counted on the caller's thread before the task is queued, so the success is already
            // visible when this task's arrival trips the barrier.
            request.adCounter.incrementAndGet();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadCount++;
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + loadCount + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.adCounter.get());
                        barrier.await();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AdReporter.tryNextSdk(e.getMessage());
        }
    }

    @Override
    public void tryNextSdk(String sdk) {

    }

    @Override
    public boolean isExhausted() {
        if (adSlot == null || request.fullScreenListener == null) {
            return true;
        }
        if (pendingAds != null && pendingAds.size() != 0) {
            return false;
        }
        reportEmptyResult();
        return true;
    }

    /**
     * 没有可加载的策略时，记一次失败并等待屏障
     */
    void reportEmptyResult() {
        // Without a barrier nothing is counted.
        if (barrier != null) {
            try {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadCount++;
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + loadCount);
                            // A null counter skips the increment but the task still waits on the
                            // barrier, keeping the party count correct.
                            if (request.failCounter != null) {
                                request.failCounter.incrementAndGet();
                            }
                            barrier.await();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                AdReporter.tryNextSdk(e.getMessage());
            }
        }
    }

    @Override
    public void setSdkListAndAd(List<String> list, UnionRewardVideoAd unionRewardVideoAd) {

    }

    /**
     * Example: a best cached full-screen cpm of 12.5 against a strategy cpm of "10" returns true,
     * and the rest of the waterfall is dropped.
     */
    static boolean isPriceAboveCpm(UnionAdSlot usAdSlot) {
        try {
            long slotId = usAdSlot.getSlotId();
            //优先看高价填充
            double dashboardCpm = AdCacheUtil.getBestFullScreenCpm(slotId);
            // A null or non-numeric cpm throws here and the catch turns that into false, so the
            // strategy is still loaded.
            if (dashboardCpm > Double.parseDouble(usAdSlot.getCpm())) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), usAdSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + dashboardCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + usAdSlot.getCpm());
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    static boolean isBiddingAboveCpm(UnionAdSlot usAdSlot) {
        //取bidding广告位中最高的cpm与当前cpm比较
        try {
            // A negative full bidding slot id means no bidding comparison applies, so the strategy
            // always loads.
            if (AdTool.getAdTool().getAdxManager().getFullBiddingSlotId() < 0) {
                return false;
            }
            List<Long> slotIdBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
            // Starting at 0 means negative cached values are ignored and an empty id list gives 0,
            // which beats only a negative strategy cpm.
            double bdCpm = 0;
            for (int i = 0; i < slotIdBuff.size(); i++) {
                double bestRewardCpm = AdCacheUtil.getBestRewardCpm(slotIdBuff.get(i));
                if (bestRewardCpm > bdCpm) {
                    bdCpm = bestRewardCpm;
                }
            }
            // Example: cached reward cpms of 3.0 and 8.0 give a best of 8.0, which beats a
            // strategy cpm of "5" and returns true.
            if (bdCpm > Double.parseDouble(usAdSlot.getCpm())) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), usAdSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + bdCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + usAdSlot.getCpm());
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


}
