/*
 * Walks an ordered list of waterfall entries for one reward-video slot and asks the matching ad
 * SDK loader for an ad, one entry at a time. Every callback (start, load, error, next, exhausted)
 * hands a task to the executor, which bumps a shared success or failure counter on the session and
 * then waits on the shared CyclicBarrier. Only after the barrier trips does a task decide its
 * outcome: report a loaded ad, report an error once failures reach the requested count, or take
 * the next entry. Head entries are taken and removed while holding the barrier's monitor, so two
 * pool threads never pick the same entry.
 */
package com.lannevel.union.sdk.loader2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.loader.AdBiddingHelper2;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader2;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.NoahAdManager;
import com.lannevel.union.sdk.loader.RewardAdManager;
import com.lannevel.union.sdk.loader.RewardVideoManager;
import com.lannevel.union.sdk.loader.VivoAdHelper;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.NamedThreadFactory;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 瀑布流加载类,向各个SDK进行广告请求,支持单个和多个广告请求
 */
public final class WaterfallLoader implements SdkLoadCallback {
    /**
     * Runs every callback task; each task blocks in barrier.await(), so a blocked task holds a
     * pool thread until the barrier trips.
     */
    private ExecutorService executor;
    /**
     * Shared request state: adCounter counts successes, failCounter counts failures or pending
     * signals, and it holds the reward-video listener that gets the final result.
     */
    AdLoadRequest session;
    /**
     * Main-looper handler; loadNextSdk recreates it if it is null.
     */
    Handler mainHandler;
    /**
     * Slot that each chosen entry's settings are copied onto before the SDK loader is called, so
     * loaders read the current entry from it.
     */
    UnionAdSlot adSlot;
    /**
     * Remaining entries in waterfall order; loadNextSdk always takes index 0 and removes it, so
     * the list shrinks by one per selection.
     */
    List<AdSetting.Data.As.Wf.So> waterfall;
    /**
     * Shared barrier that every callback task awaits; it is also the lock that guards reading and
     * removing the head of the waterfall.
     */
    CyclicBarrier barrier;
    /**
     * Incremented by every task before it awaits the barrier and only written to logs.
     */
    int callCount;//回调次数

    /**
     * Incremented once per entry that loadNextSdk takes from the waterfall.
     */
    int selectCount = 0;

    /**
     * 构造方法
     *
     * @param slot       广告位
     * @param session    广告加载请求
     * @param waterfall  sdk列表
     * @param barrier    线程同步工具
     * @param threadPool 线程池
     */
    public WaterfallLoader(UnionAdSlot slot, AdLoadRequest session, List<AdSetting.Data.As.Wf.So> waterfall, CyclicBarrier barrier, ExecutorService threadPool) {
        // A null threadPool is replaced by a private fixed pool of two named threads.
        try {
            this.adSlot = slot;
            this.session = session;
            this.mainHandler = new Handler(Looper.getMainLooper());
            this.barrier = barrier;
            this.executor = threadPool;
            if (this.executor == null) {
                executor = Executors.newFixedThreadPool(2, new NamedThreadFactory(StringFog.decrypt(new byte[]{}, new byte[]{})));
            }
            this.waterfall = waterfall;
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + hashCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getReq_count());
        } catch (Exception e) {
        }
    }

    /**
     * Counts this start as one success on adCounter before the task runs, then has a task wait on
     * the barrier, so the starting party is counted toward the barrier's trip.
     */
    @Override
    public final void onStart() {
        try {
            session.adCounter.incrementAndGet();
            executor.submit(new Runnable() {
                @Override
                public final void run() {
                    //等待其它线程到达屏障后再继续
                    try {
                        callCount++;
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + callCount + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + session.adCounter.get());
                        // Only waits; a start does not report anything after the barrier trips.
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

    /**
     * 一个SDK广告加载成功后回调，已加载与待处理的数量达到请求数量时通知加载成功
     */
    @Override
    public final void onAdLoaded(final Object ad) {
        try {
            // The ad is added to the slot's reward-video cache right away, before the barrier
            // wait, so it is stored even if no listener is told.
            UnionAdLoader.addRewardVideoAd(adSlot.getSlotId(), (UnionRewardVideoAd) ad);
            executor.submit(new Runnable() {
                @Override
                public final void run() {
                    //等待其它线程到达屏障后再继续
                    try {
                        callCount++;
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + callCount + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + session.adCounter.get());
                        // The success is counted before the await, so every party that passes the
                        // barrier sees it in adCounter.
                        session.adCounter.incrementAndGet();
                        barrier.await();
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + session.adCounter.get() + StringFog.decrypt(new byte[]{}, new byte[]{}) + session.failCounter.get());

                        // Reports a load once successes plus failures reach the requested count;
                        // for example, with req_count 2, adCounter 1 and failCounter 1 gives 2 >=
                        // 2, so onLoad fires with this ad.
                        if (session.rewardVideoListener != null && (session.adCounter.get() + session.failCounter.get()) >= adSlot.getReq_count()) {
                            session.rewardVideoListener.onLoad((UnionRewardVideoAd) ad);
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

    /**
     * Returns false, doing nothing, while waterfall entries remain. Returns true otherwise, and
     * when entries are gone and a barrier exists it first queues a task that may send the final
     * error.
     */
    @Override
    public final boolean onLoadError(final int code, final String err) {
        // With no slot or no listener there is nobody to notify, so the error is treated as
        // handled.
        if (adSlot == null || session.rewardVideoListener == null)
            return true;
        if (waterfall == null || waterfall.size() == 0) {
            if (barrier == null) {
                return true;
            }

            try {
                executor.submit(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            callCount++;
                            // The failure is counted before the await so that the check after the
                            // barrier sees every party's failure.
                            session.failCounter.incrementAndGet();
                            barrier.await();
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId()
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + callCount + StringFog.decrypt(new byte[]{}, new byte[]{}) + session.failCounter.get());
                            if (session.rewardVideoListener != null) {
                                // Holding the barrier's monitor makes the check-and-reset one
                                // step, so only the first task past the threshold sends onError;
                                // the reset to 0 stops later tasks from firing it again. Example:
                                // req_count 1, failCounter goes to 1, 1 >= 1 sends onError and
                                // sets failCounter to 0.
                                synchronized (barrier) {
                                    if (session.failCounter.get() >= adSlot.getReq_count()) {
                                        session.failCounter.set(0);
                                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + err);
                                        session.rewardVideoListener.onError(code, err);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                AdReporter.tryNextSdk(e.getMessage());
            }
        } else {
            return false;
        }
        return true;
    }

    /*
     * 忽略第一个参数，以第二个参数加载下一个sdk
     */
    @Override
    public final void onEvent(String nextSdk, String adTag) {
        // nextSdk is not used; adTag is passed on and, for some loaders, stored on the session or
        // handed to them.
        this.loadNextSdk(adTag);
    }

    /**
     * 空实现
     */
    @Override
    public final void setSdkListAndAd(List<String> sdkList, UnionRewardVideoAd mAd) {
    }

    /**
     * 判断sdk列表是否已经为空，就是是否已经选到最后一个sdk
     */
    @Override
    public final boolean isExhausted() {
        // Returns false only when a slot and a listener exist and entries remain. An empty list
        // with a barrier also counts as a pending failure through signalReady, so the other
        // parties waiting on the barrier are not left blocked.
        if (adSlot != null && session.rewardVideoListener != null) {
            if (waterfall == null || waterfall.size() == 0) {
                if (barrier != null) {
                    signalReady();
                }
            } else {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Same as loadNextSdk; the reason string is used as the adTag.
     */
    @Override
    public final void tryNextSdk(String reason) {
        loadNextSdk(reason);
    }

    /**
     * 记一次待处理并等待屏障
     */
    final void signalReady() {
        // Without a barrier there is nothing to wait on, so no task is queued.
        if (barrier == null) {
            return;
        }
        try {
            executor.submit(new Runnable() {
                @Override
                public final void run() {
                    //等待其它线程到达屏障后再继续
                    try {
                        callCount++;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + callCount);
                        // Counts this signal as a failure before waiting, which feeds the
                        // failCounter thresholds checked in onLoadError and onAdLoaded.
                        if (session.failCounter != null)
                            session.failCounter.incrementAndGet();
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

    /**
     * 加载广告的方法
     * 等待屏障后，若还没有广告加载成功，则取出sdk列表中的第一个sdk进行请求
     * 如果sdk列表已经为空，则调用barrier任务
     */
    @Override
    public final void loadNextSdk(final String adTag) {
        // No slot, no listener or an empty waterfall means no task is queued and nothing is
        // counted.
        if (adSlot == null || session.rewardVideoListener == null)
            return;
        if (waterfall == null || waterfall.size() == 0)
            return;

        executor.submit(new Runnable() {
            @Override
            public final void run() {
                //等待其它线程到达屏障后再继续
                if (barrier != null) {
                    try {
                        callCount++;
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + callCount);
                        // Counts this call as a failure, then waits so the decision below is made
                        // only after all parties have reported.
                        session.failCounter.incrementAndGet();
                        barrier.await();
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + session.adCounter.get() + StringFog.decrypt(new byte[]{}, new byte[]{}) + session.failCounter.get());
                        // If any party has loaded an ad by the time the barrier trips, no further
                        // entry is requested.
                        if (session.adCounter.get() > 0)
                            return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String sdk;
                String unitId;
                // Reading the head and removing it happen under one lock, so two pool threads
                // cannot take the same entry. If a concurrent call has emptied the list, the else
                // branch signals instead of loading.
                synchronized (barrier) {
                    if (waterfall.size() > 0) {
                        sdk = waterfall.get(0).getId();
                        unitId = waterfall.get(0).getSi();
                        String pi = waterfall.get(0).getPi();

                        // These branches only choose a log message. The order matters: a retry
                        // count on a slot that is not otherAD wins first, then bidding, then high,
                        // then otherAD, then the default.
                        if (adSlot.getRty_cn() > 0 && !adSlot.isOtherAD()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + waterfall.size());
                        } else if (adSlot.isBidding()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + waterfall.size());
                        } else if (adSlot.isHigh()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + waterfall.size());
                        } else if (adSlot.isOtherAD()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), (adSlot.getRty_cn() > 0 ? StringFog.decrypt(new byte[]{}, new byte[]{}) : "") + StringFog.decrypt(new byte[]{}, new byte[]{}) + waterfall.size());
                        } else {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + waterfall.size() + StringFog.decrypt(new byte[]{}, new byte[]{}) + session.adCounter.get());
                        }
                        selectCount++;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + sdk + StringFog.decrypt(new byte[]{}, new byte[]{}) + unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + waterfall.get(0).getPos() + StringFog.decrypt(new byte[]{}, new byte[]{}) + WaterfallLoader.this.hashCode());
                        // Copies the head entry's settings onto the slot for the loader to read:
                        // one ad, its position as wf_sort, valid time, cpm and placement id. For
                        // example, an entry at pos 3 sets wf_sort to "3".
                        adSlot.setAdCount(1);
                        adSlot.setWf_sort("" + waterfall.get(0).getPos());
                        adSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adSlot.setValid_time(waterfall.get(0).getVt());
                        adSlot.setCpm(waterfall.get(0).getCpm());
                        adSlot.setPlacementId(pi);
                        // rpm is copied only for two SDK ids, and only when the entry's rpm is
                        // non-empty and differs from one fixed value; otherwise the slot keeps its
                        // previous rpm.
                        if ((StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(sdk) || StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(sdk))
                                && !StringFog.decrypt(new byte[]{}, new byte[]{}).equals(waterfall.get(0).getRpm()) && !TextUtils.isEmpty(waterfall.get(0).getRpm()))
                            adSlot.setRpm(waterfall.get(0).getRpm());
                        // Removing the head means the next call takes the following entry; a list
                        // of three entries has two left after this.
                        waterfall.remove(0);
                    } else {
                        // The list was emptied by another task, so this call is recorded as a
                        // pending failure and no load is started.
                        signalReady();
                        return;
                    }
                }
                // Failure counting starts again from zero for the newly chosen entry.
                session.failCounter.set(0);

                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }

                // The entry's unit id goes onto the slot before dispatch, because the loaders read
                // it from the slot.
                adSlot.setUnitId(unitId);
                // Each branch compares sdk with a fixed identifier, sets the slot's app id for
                // that SDK, and then starts its loader; the first match wins.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoader.loadRewardVideoAd3(adSlot, session);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    session.adTag = adTag;
                    AdLoader3.loadRewardVideo(adSlot, session);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    BiddingHelper.loadRewardVideoAd(adSlot, session);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoadHelper.loadRewardVideoAd(adSlot, session);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    VivoAdHelper.loadRewardVideoAd(adSlot, session);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    RewardVideoManager.loadAd2(adSlot, session);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    // This loader and the next two are passed the listener, this object as
                    // callback, and the cache flag directly. Their results therefore come back
                    // through this class's callbacks.
                    RewardAdManager.loadRewardAd(adSlot, session.rewardVideoListener, WaterfallLoader.this, adTag, session.cacheEnabled);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdBiddingHelper.loadRewardVideo(adSlot, session.rewardVideoListener, WaterfallLoader.this, adTag, session.cacheEnabled);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk) || StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    // One loader serves two SDK ids, so sdk is passed to tell them apart.
                    AdLoader2.loadRewardVideoAd5(adSlot, sdk, session.rewardVideoListener, WaterfallLoader.this, session.cacheEnabled);

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    NoahAdManager.loadRewardVideoAd(adSlot, session);

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdBiddingHelper2.loadRewardVideo(adSlot, session);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    com.lannevel.union.sdk.loader.UnionAdLoader.loadRewardVideoAd2(adSlot, session);
                } else {
                    // An sdk that matches no identifier falls back to the same loader as the first
                    // branch.
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoader.loadRewardVideoAd3(adSlot, session);
                }
                return;
            }

        });
    }


}
