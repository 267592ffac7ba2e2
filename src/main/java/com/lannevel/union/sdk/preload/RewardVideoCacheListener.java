/*
 * Handles reward-video load results from RewardPreloadTask. A loaded ad is flagged as preloaded,
 * stored in the static UnionAdLoader.rewardVideoAltCache under its slot id, and the slot's list is
 * re-sorted with ComparatorSort. When the task's rtyEnabled flag is false, the ad's cpm is then
 * passed to UnionAdLoader.loadHighSlot for the same slot, with the task's loader. When the flag is
 * true, that step is skipped and only the log lines differ. Errors are logged with the slot id.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;

final class RewardVideoCacheListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {
    /**
     * Supplies the loader and the rtyEnabled flag, both read when an ad arrives in onLoad.
     */
    final RewardPreloadTask task;
    final UnionAdSlot slot;

    RewardVideoCacheListener(com.lannevel.union.sdk.preload.RewardPreloadTask rewardPreloadTask, UnionAdSlot unionAdSlot) {
        this.task = rewardPreloadTask;
        this.slot = unionAdSlot;
    }

    @Override
    public final void onError(int i, String str) {
        // Logs the slot id and message only; the cache is not touched.
        BLogger.e(StringFog.decrypt(new byte[]{},
                new byte[]{}), new StringBuilder().append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                new byte[]{})).append(str).toString());
    }

    @Override
    public final void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
        RewardPreloadTask rewardPreloadTask = this.task;
        UnionAdSlot slot = this.slot;
        UnionAdLoader unionAdLoader = rewardPreloadTask.adLoader;
        // The flag is read once and then decides the log choice, whether loadHighSlot runs and
        // which size log is written.
        boolean z = rewardPreloadTask.rtyEnabled;
        try {
            if (z) {
                // Both log branches dereference getAdInfo() before the null check below, so a null
                // ad info throws here and the ad is not cached.
                BLogger.e(StringFog.decrypt(new byte[]{},
                        new byte[]{}), new StringBuilder().append(Thread.currentThread().getName()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(unionRewardVideoAd.getCpm()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(unionRewardVideoAd.getAdInfo().source).toString());
            } else {
                BLogger.e(StringFog.decrypt(new byte[]{69, 56, 84, 38, 82, 48, 84, 61, 89, 55, 87, 38, 94, 60, 71, 38, 92, 54, 87},
                        new byte[]{}), new StringBuilder().append(Thread.currentThread().getName()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(unionRewardVideoAd.getCpm()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(unionRewardVideoAd.getAdInfo().source).toString());
            }
            // The ad is flagged as preloaded before it enters the cache, so anything taking it
            // from rewardVideoAltCache sees the flag set.
            if (unionRewardVideoAd.getAdInfo() != null) {
                unionRewardVideoAd.getAdInfo().preloaded = true;
            }
            // The first ad for a slot starts a one-element list, and later ads are appended and
            // the list re-sorted with ComparatorSort.
            if (UnionAdLoader.rewardVideoAltCache.containsKey(slot.getSlotId())) {
                UnionAdLoader.rewardVideoAltCache.get(slot.getSlotId()).add(unionRewardVideoAd);
                Collections.sort(UnionAdLoader.rewardVideoAltCache.get(slot.getSlotId()), new ComparatorSort());
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.add(unionRewardVideoAd);
                UnionAdLoader.rewardVideoAltCache.put(slot.getSlotId(), arrayList);
            }
            if (!z) {
                // Runs after the insert, so the new ad is already cached; for example, an ad with
                // cpm 50 and the flag false leads to loadHighSlot(loader, slotId, false, 50).
                UnionAdLoader.loadHighSlot(unionAdLoader, slot.getSlotId(), false, unionRewardVideoAd.getCpm());
            }
            if (z) {
                // Reports the slot's cache size after the insert, for example 2 once a second ad
                // for the slot has arrived.
                BLogger.d(StringFog.decrypt(new byte[]{9, 96, 24, 126, 30, 104, 24, 101, 21, 111, 27, 126, 18, 100, 11, 126, 16, 110, 27},
                        new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(UnionAdLoader.rewardVideoAltCache.get(slot.getSlotId()).size()).toString());
            } else {
                BLogger.d(StringFog.decrypt(new byte[]{20, -75, 5, -85, 3, -67, 5, -80, 8, -70, 6, -85, 15, -79, 22, -85, 13, -69, 6},
                        new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(UnionAdLoader.rewardVideoAltCache.get(slot.getSlotId()).size()).toString());
            }
        } catch (Exception exception) {
            // Also catches failures from loadHighSlot; an ad inserted before such a failure stays
            // in the cache.
            BLogger.e(StringFog.decrypt(new byte[]{},
                    new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{},
                    new byte[]{})).append(exception.getMessage()).toString());
        }
    }
}
