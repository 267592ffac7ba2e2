/*
 * Runs one fetch step for an ad slot. Under the loader's lock it selects ad type info from the
 * shared request queue, logs the slot's category, drops the queue head and sets the waterfall
 * switch on a clone of the slot. Outside the lock it builds an AdLoadRequest that carries the
 * shared counters, the caching flag and both listeners. It then picks a callback loader and a
 * dispatch path from the selected entry's video ad type, passing the same queue, barrier and
 * executor to that loader.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader2.SlotAdLoader;
import com.lannevel.union.sdk.loader2.WaterfallLoader;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取流程
 */
final class AdFetchTask implements Runnable {
    final UnionAdLoader adLoader;
    final UnionAdSlot slot;
    /**
     * Shared with other tasks of the same loader; this task reads from and removes from it only
     * while holding the adLoader monitor.
     */
    final List requestQueue;
    /**
     * Goes into the request as adCounter, and pendingCounter goes in as failCounter; both are
     * shared atomics, so concurrent tasks can update them without the loader lock.
     */
    final AtomicInteger counter;
    final AtomicInteger pendingCounter;
    final boolean needCache;
    final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    final UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    /**
     * The barrier and executor are not used here directly; they are forwarded to whichever
     * SlotAdLoader or WaterfallLoader becomes the request callback.
     */
    final CyclicBarrier barrier;
    final ExecutorService executor;

    AdFetchTask(UnionAdLoader adLoader, UnionAdSlot slot, List requestQueue, AtomicInteger counter, AtomicInteger pendingCounter, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener, UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener, CyclicBarrier barrier, ExecutorService executor) {
        this.adLoader = adLoader;
        this.slot = slot;
        this.requestQueue = requestQueue;
        this.counter = counter;
        this.pendingCounter = pendingCounter;
        // Fixed to true rather than taken as a parameter, so every request this task builds has
        // caching enabled.
        this.needCache = true;
        this.fullScreenListener = fullScreenListener;
        this.rewardListener = rewardListener;
        this.barrier = barrier;
        this.executor = executor;
    }

    @Override
    final public void run() {
        try {
            AdTypeInfo selectAdTypeInfo;
            // The waterfall switch is set on this clone, so the change lands on the copy rather
            // than on the slot object this task holds.
            UnionAdSlot clone = this.slot.clone();
            // Selection, logging and removal share one lock on adLoader, so two tasks using this
            // loader cannot interleave selecting from the queue and removing its head.
            synchronized (adLoader) {
                selectAdTypeInfo = UnionAdLoader.toAdTypeInfo(requestQueue);

                // A null selection ends the run at once, without touching the queue or building a
                // request.
                if (selectAdTypeInfo == null)
                    return;

                // A slot with a positive rty_cn that is not an other-AD slot gets its own log
                // line; other slots take the first matching flag in the order bidding, high,
                // other-AD, then default, and only the default message includes the queue size.
                if (clone.getRty_cn() > 0 && !clone.isOtherAD()) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), clone.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + selectAdTypeInfo.getUnitId());
                } else {
                    String tag;
                    String message;
                    if (clone.isBidding()) {
                        tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                        message = clone.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + selectAdTypeInfo.getUnitId();
                    } else if (clone.isHigh()) {
                        tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                        message = clone.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + selectAdTypeInfo.getUnitId();
                    } else if (clone.isOtherAD()) {
                        tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                        message = clone.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + selectAdTypeInfo.getUnitId();
                    } else {
                        tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                        message = clone.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + requestQueue.size()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + selectAdTypeInfo.getUnitId();
                    }
                    BLogger.e(tag, message);
                }
                // Drops the head of the queue after selection; on an empty standard list this
                // throws IndexOutOfBoundsException, which the catch at the end of run logs.
                requestQueue.remove(0);
                clone.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}));
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + selectAdTypeInfo.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + selectAdTypeInfo.getVideoAdType());
            AdLoadRequest.RequestBuilder rBuilder = new AdLoadRequest.RequestBuilder();
            rBuilder.adCounter = counter;
            rBuilder.failCounter = pendingCounter;
            rBuilder.cacheEnabled = needCache;
            rBuilder.fullScreenListener = fullScreenListener;
            rBuilder.rewardVideoListener = rewardListener;
            AdLoadRequest adLoadRequest = rBuilder.build();
            // equalsIgnoreCase makes the type match case-insensitive; the first branch uses
            // SlotAdLoader with dispatchSlot, the third uses SlotAdLoader with
            // dispatchExpressSlot.
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                adLoadRequest.sdkCallback = new SlotAdLoader(clone, adLoadRequest, requestQueue, barrier, executor);
                AdSlotDispatcher.dispatchSlot(clone, adLoadRequest, selectAdTypeInfo);
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                adLoadRequest.sdkCallback = new SlotAdLoader(clone, adLoadRequest, requestQueue, barrier, executor);
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(selectAdTypeInfo.getVideoAdType())) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                adLoadRequest.sdkCallback = new SlotAdLoader(clone, adLoadRequest, requestQueue, barrier, executor);
                AdSlotDispatcher.dispatchExpressSlot(clone, adLoadRequest, selectAdTypeInfo);
            } else {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                // Any unmatched type, including a null video ad type, for which equalsIgnoreCase
                // returns false, takes this waterfall path.
                adLoadRequest.sdkCallback = new WaterfallLoader(clone, adLoadRequest, requestQueue, barrier, executor);
                AdSlotDispatcher.dispatchPlacementSlot(clone, adLoadRequest, selectAdTypeInfo);
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + clone.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // Any exception from cloning through dispatch is only logged with its message and not
            // rethrown, so the executor thread is not ended by it.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }
}
