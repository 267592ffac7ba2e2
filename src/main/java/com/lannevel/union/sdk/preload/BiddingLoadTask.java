/*
 * Starts one bidding preload for the slot id that the ADX manager reports as the bidding slot,
 * unless that slot is already loading or has used up its retry budget. Per-slot state lives in the
 * static maps of UnionAdLoader: feedPreloadFlags marks a load in flight and feedCounts counts
 * attempts. The task sets the flag before calling UnionAdLoader.loadWaterfall. Every listener
 * callback clears the flag again. Full-screen results are added to fullScreenVideoAdCache, and
 * reward results are reported. The other paths that clear the flag then post the loader task again
 * through UnionAdLoader.postLoaderTask.
 */
package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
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

final class BiddingLoadTask implements Runnable {

    /**
     * Loader passed back to loadWaterfall and postLoaderTask, so the next task is scheduled on the
     * same loader.
     */
    final UnionAdLoader adLoader;

    BiddingLoadTask(UnionAdLoader loader) {
        this.adLoader = loader;
    }

    @Override
    public final void run() {
        final long slotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();

        // Single-ad request whose slot type is looked up for this same slot id; the bidding flags
        // are set on it further down.
        final UnionAdSlot slot = new UnionAdSlot.Builder()
                .setSlotId(slotId)
                .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(slotId))
                .setAdCount(1)
                .build();

        // 获取瀑布流列表
        List<AdSetting.Data.As.Wf.So> waterfallAds = WaterfallSorter.getMergedWfSoList(slotId);
        // The load goes ahead only when the merged list is non-null, non-empty and its first entry
        // has a non-empty si; later entries are not checked.
        boolean hasValidSi = false;
        if (waterfallAds != null && waterfallAds.size() != 0) {
            hasValidSi = !TextUtils.isEmpty(waterfallAds.get(0).getSi());
        }
        if (!hasValidSi) {
            return;
        }
        int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);

        // A true flag means an earlier load for this slot has not called back yet, so this run
        // exits rather than start a second parallel load.
        if (UnionAdLoader.feedPreloadFlags.containsKey(Long.valueOf(slotId))
                && UnionAdLoader.feedPreloadFlags.get(Long.valueOf(slotId)) != null
                && UnionAdLoader.feedPreloadFlags.get(Long.valueOf(slotId))) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // Limit check with a worked case, retryCount 2: the first run stores -1, later runs raise
        // it to 0, 1 and 2, and the run after that sees 2 >= 2 and stops, so four loads start in
        // all.
        if (UnionAdLoader.feedCounts.containsKey(Long.valueOf(slotId))
                && UnionAdLoader.feedCounts.get(Long.valueOf(slotId)) != null
                && UnionAdLoader.feedCounts.get(Long.valueOf(slotId)) >= retryCount) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + retryCount + StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // The flag is set before the load starts; each listener callback below puts false back,
        // which lets the next run through.
        UnionAdLoader.feedPreloadFlags.put(slotId, true);
        // A slot seen for the first time starts at -1, not 0, and this is what the worked count
        // for the limit check above relies on.
        if (!UnionAdLoader.feedCounts.containsKey(Long.valueOf(slotId))) {
            UnionAdLoader.feedCounts.put(slotId, -1);
        } else {
            UnionAdLoader.feedCounts.put(slotId, UnionAdLoader.feedCounts.get(Long.valueOf(slotId)) + 1);
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(UnionAdLoader.feedCounts.get(Long.valueOf(slotId))));

        slot.setBiddingSlot(true);
        slot.setBidding(true);
        // Only this list derived by getBiddingWfSoList is loaded; the full merged list is used
        // again only for the size logged on full-screen load.
        CopyOnWriteArrayList waterfallSoList = WaterfallSorter.getBiddingWfSoList(waterfallAds);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + waterfallSoList.size());
        // Two listeners are passed, one per ad format; which one fires is decided inside
        // loadWaterfall.
        UnionAdLoader.loadWaterfall(adLoader, waterfallSoList, slot,
                new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                    @Override
                    public final void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                        try {
                            // The flag is cleared before anything else that can throw, so the slot
                            // is unlocked even when the catch below is reached; in that case
                            // postLoaderTask is skipped.
                            UnionAdLoader.feedPreloadFlags.put(Long.valueOf(slotId), false);
                            AdReporter.reportCachedSlots(slot);
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getWfSort() + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getAdInfo().adDetail);
                            // rewardVideoAdCache is expected to already hold an entry for this
                            // slot here; a missing entry throws and lands in the catch.
                            BLogger.d(StringFog.decrypt(new byte[]{-127, -112, -112, -114, -122, -108, -128, -125, -115, -114, -104, -98, -109}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(UnionAdLoader.feedCounts.get(Long.valueOf(slotId))) + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoAdCache.get(Long.valueOf(slot.getSlotId())).size());
                            UnionAdLoader.postLoaderTask(adLoader);
                        } catch (Exception e) {
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(UnionAdLoader.feedCounts.get(Long.valueOf(slotId))) + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        }
                    }

                    @Override
                    public final void onError(int code, String message) {
                        // Errors unlock the slot and report it like a success. The attempt counter
                        // is not rolled back, so failures also count toward the retry limit.
                        UnionAdLoader.feedPreloadFlags.put(Long.valueOf(slotId), false);
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(UnionAdLoader.feedCounts.get(Long.valueOf(slotId))) + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                        AdReporter.reportCachedSlots(slot);
                        UnionAdLoader.postLoaderTask(adLoader);
                    }
                },
                new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                    @Override
                    public final void onLoad(final UnionFullScreenVideoAd fullScreenVideoAd) {
                        try {
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + fullScreenVideoAd.getCpm());
                            // The new ad is appended to the slot's list, or a new list is created
                            // for it, and the list is re-sorted with ComparatorSort after every
                            // insert.
                            if (UnionAdLoader.fullScreenVideoAdCache.containsKey(slot.getSlotId())) {
                                UnionAdLoader.fullScreenVideoAdCache.get(slot.getSlotId()).add(fullScreenVideoAd);
                                Collections.sort(UnionAdLoader.fullScreenVideoAdCache.get(slot.getSlotId()), new ComparatorSort());

                            } else {
                                List<UnionFullScreenVideoAd> arrayList = new ArrayList<>();
                                arrayList.add(fullScreenVideoAd);
                                UnionAdLoader.fullScreenVideoAdCache.put(slot.getSlotId(), arrayList);
                            }
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAdCache.get(slot.getSlotId()).size());
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + waterfallAds.size());
                            // Unlocks the slot only after the cache has been updated and logged,
                            // and before the next loader task is posted.
                            UnionAdLoader.feedPreloadFlags.put(Long.valueOf(slotId), false);
                            UnionAdLoader.postLoaderTask(adLoader);
                        } catch (Exception e) {
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        }
                    }

                    @Override
                    public final void onError(int code, String message) {
                        // Only logs and unlocks the slot; nothing is reported for a full-screen
                        // error.
                        UnionAdLoader.feedPreloadFlags.put(Long.valueOf(slotId), false);
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                        UnionAdLoader.postLoaderTask(adLoader);
                    }
                });
    }
}
