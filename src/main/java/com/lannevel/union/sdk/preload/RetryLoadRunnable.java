/*
 * Preloads one round of a slot's waterfall and caches the result, for reward and full-screen
 * videos. Two static maps in UnionAdLoader, keyed by slotKey, hold the shared state.
 * feedPreloadFlags stops a second round from starting while one is still in flight, and feedCounts
 * caps the total number of rounds at limit. Every round, success or failure, clears the flag and
 * calls UnionAdLoader.retryLoad again, so rounds chain until the count reaches the limit or the
 * waterfall is empty.
 */
package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 激励视频和全屏视频预加载，然后分别缓存起来
 */

final class RetryLoadRunnable implements Runnable {
    /**
     * The map key for the in-flight flag and the round count; the cache lookups use
     * slot.getSlotId() instead.
     */
    final UnionAdLoader loader;
    final UnionAdSlot slot;
    final long slotKey;
    /**
     * The maximum number of rounds for this slotKey across all runs, since no code here resets
     * feedCounts.
     */
    final int limit;

    RetryLoadRunnable(UnionAdLoader loader, UnionAdSlot slot, long slotKey, int limit) {
        this.loader = loader;
        this.slot = slot;
        this.slotKey = slotKey;
        this.limit = limit;
    }

    @Override
    public final void run() {
        // An empty list, or one whose first entry has an empty si, means nothing is configured to
        // load, so the run ends without touching the flag or the count.
        List<AdSetting.Data.As.Wf.So> wfSoList = WaterfallSorter.getMergedWfSoList(slot.getSlotId());
        if (wfSoList == null || wfSoList.size() == 0
                || TextUtils.isEmpty(wfSoList.get(0).getSi())) {
            return;
        }
        // 需要考虑连续多次调用预加载的问题，为了不让请求过多，只在前一次预加载结束之后
        if (UnionAdLoader.feedPreloadFlags.containsKey(slotKey)
                && UnionAdLoader.feedPreloadFlags.get(slotKey) != null
                && UnionAdLoader.feedPreloadFlags.get(slotKey)) {
            // 有已存在的请求那么就退出
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Another round for this slotKey has not called back yet, so this run is dropped
            // rather than queued.
            return;
        }
        // 预加载次数已达上限则退出
        if ((UnionAdLoader.feedCounts.containsKey(slotKey) && UnionAdLoader.feedCounts.get(slotKey)
                != null && UnionAdLoader.feedCounts.get(slotKey) >= limit)) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    slotKey + StringFog.decrypt(new byte[]{}, new byte[]{}) + limit
                            + StringFog.decrypt(new byte[]{}, new byte[]{}));
            // The cap is checked before counting. With limit 3, rounds 1 to 3 go ahead, and the
            // 4th run finds a count of 3 and stops here.
            return;
        }
        // The flag is set before loading starts, so a run that begins while this load is pending
        // returns early.
        UnionAdLoader.feedPreloadFlags.put(slotKey, true);
        // The first round stores 1 and each later round adds 1, so the stored value is the number
        // of this round.
        if (!UnionAdLoader.feedCounts.containsKey(slotKey)) {
            UnionAdLoader.feedCounts.put(slotKey, 1);
        } else {
            UnionAdLoader.feedCounts.put(slotKey, UnionAdLoader.feedCounts.get(slotKey) + 1);
        }
        // The slot carries the round number into the load.
        slot.setRty_cn(UnionAdLoader.feedCounts.get(slotKey));
        // Only the entries that WaterfallSorter picks after the slot's current index are requested
        // in this round.
        CopyOnWriteArrayList requestList = WaterfallSorter.selectWfSoAfterIndex(slot.getSlotId(), wfSoList);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId()
                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                        + String.valueOf(UnionAdLoader.feedCounts.get(slotKey))
                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                        + requestList.size());
        // Both a reward listener and a full-screen listener are passed; only the one the loader
        // calls for this slot's ad type runs.
        UnionAdLoader.loadWaterfall(loader, requestList, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public final void onError(final int code, final String message) {
                // The flag is cleared first, so the retry below is not stopped by this round's own
                // flag.
                UnionAdLoader.feedPreloadFlags.put(slotKey, false);
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{})
                                + slotKey + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + String.valueOf(UnionAdLoader.feedCounts.get(slotKey))
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                AdReporter.reportCachedSlots(slot);
                // The retry on error passes a fixed text instead of a loaded ad's wfSort.
                UnionAdLoader.retryLoad(loader, slot.getSlotId(),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public final void onLoad(final UnionRewardVideoAd rewardVideoAd) {
                try {
                    // The flag is cleared before anything that could throw, so a failure in
                    // logging cannot leave the slot blocked.
                    UnionAdLoader.feedPreloadFlags.put(slotKey, false);
                    AdReporter.reportCachedSlots(slot);
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + rewardVideoAd.getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + rewardVideoAd.getWfSort() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + rewardVideoAd.getAdInfo().adDetail);
                    // The log reads the reward cache size for the slot. If no list exists there,
                    // or the ad has no record, this throws, the catch only logs, and the retryLoad
                    // below is skipped.
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + String.valueOf(UnionAdLoader.feedCounts.get(slotKey))
                                    + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + UnionAdLoader.rewardVideoAdCache.get(slot.getSlotId()).size());
                    // The next round starts from the waterfall sort of the ad that just loaded.
                    UnionAdLoader.retryLoad(loader, slot.getSlotId(), rewardVideoAd.getWfSort());
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + String.valueOf(UnionAdLoader.feedCounts.get(slotKey))
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }
        }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            @Override
            public final void onError(final int code, final String message) {
                UnionAdLoader.feedPreloadFlags.put(slotKey, false);
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{})
                                + slotKey
                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + String.valueOf(UnionAdLoader.feedCounts.get(slotKey))
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                AdReporter.reportCachedSlots(slot);
                UnionAdLoader.retryLoad(loader, slot.getSlotId(),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public final void onLoad(final UnionFullScreenVideoAd fullScreenVideoAd) {
                try {
                    UnionAdLoader.feedPreloadFlags.put(slotKey, false);
                    AdReporter.reportCachedSlots(slot);
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + UnionAdLoader.feedCounts.get(slotKey)
                                    + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + fullScreenVideoAd.getCpm());
                    // The new ad is appended and the whole list re-sorted with ComparatorSort. The
                    // first ad for a slot starts a new list instead.
                    if (UnionAdLoader.fullScreenVideoAdCache.containsKey(slot.getSlotId())) {
                        UnionAdLoader.fullScreenVideoAdCache.get(slot.getSlotId()).add(fullScreenVideoAd);
                        Collections.sort(UnionAdLoader.fullScreenVideoAdCache.get(slot.getSlotId()), new ComparatorSort());
                    } else {
                        List<UnionFullScreenVideoAd> videoAdList = new ArrayList<>();
                        videoAdList.add(fullScreenVideoAd);
                        UnionAdLoader.fullScreenVideoAdCache.put(slot.getSlotId(), videoAdList);
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{61, -124, 44, -102, 63, -125, 55, -105,
                                    45, -111, 58, -100, 55, -119, 39, -126}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + String.valueOf(UnionAdLoader.feedCounts.get(slotKey))
                                    + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + UnionAdLoader.fullScreenVideoAdCache.get(slot.getSlotId()).size());
                    // Starts the next round after the loaded ad's waterfall sort, as the reward
                    // path does.
                    UnionAdLoader.retryLoad(loader, slot.getSlotId(), fullScreenVideoAd.getWfSort());
                    // wfSoList is the list captured at the start of this run, not a fresh read.
                    BLogger.d(StringFog.decrypt(new byte[]{-33, 108, -50, 114, -35, 107, -43, 127,
                                    -49, 121, -40, 116, -43, 97, -59, 106}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + String.valueOf(UnionAdLoader.feedCounts.get(slotKey))
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + wfSoList.size());
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + String.valueOf(UnionAdLoader.feedCounts.get(slotKey))
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }
        });
    }
}
