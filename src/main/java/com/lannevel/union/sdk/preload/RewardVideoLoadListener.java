/*
 * Handles reward-video results for loads started by BsoLoadTask, storing each loaded ad in
 * UnionAdLoader.bsoRewardVideoAdMap, a map separate from rewardVideoAltCache. A loaded ad is
 * flagged as preloaded, appended under its slot id and the list re-sorted with ComparatorSort.
 * Unless the task's isRetry flag is set, the ad's cpm is then passed to UnionAdLoader.loadHighSlot
 * with the task's loader. Errors are logged with the slot id.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;

final class RewardVideoLoadListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {
    /**
     * Supplies the loader and the isRetry flag, read once per loaded ad.
     */
    final BsoLoadTask task;
    final UnionAdSlot slot;

    RewardVideoLoadListener(BsoLoadTask bsoLoadTask, UnionAdSlot unionAdSlot) {
        this.task = bsoLoadTask;
        this.slot = unionAdSlot;
    }

    @Override
    public final void onError(int i, String str) {
        // Logs the slot id and error message; the error code is ignored and the map is left
        // unchanged.
        BLogger.e(StringFog.decrypt(new byte[]{},
                new byte[]{}), new StringBuilder().append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                new byte[]{})).append(str).toString());
    }

    @Override
    public final void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
        UnionAdSlot slot = this.slot;
        BsoLoadTask bsoLoadTask = this.task;
        UnionAdLoader unionAdLoader = bsoLoadTask.loader;
        // The retry flag is read once and drives the log choice, the loadHighSlot skip and the
        // final size log.
        boolean z = bsoLoadTask.isRetry;
        try {
            if (z) {
                // getAdInfo().source is read while logging, ahead of the null check below, so a
                // null ad info throws here and the ad never reaches the map.
                BLogger.e(StringFog.decrypt(new byte[]{},
                        new byte[]{}), new StringBuilder().append(Thread.currentThread().getName()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(unionRewardVideoAd.getCpm()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(unionRewardVideoAd.getAdInfo().source).toString());
            } else {
                BLogger.e(StringFog.decrypt(new byte[]{},
                        new byte[]{}), new StringBuilder().append(Thread.currentThread().getName()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(unionRewardVideoAd.getCpm()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(unionRewardVideoAd.getAdInfo().source).toString());
            }
            // Set before insertion, so entries in bsoRewardVideoAdMap carry the preloaded flag.
            if (unionRewardVideoAd.getAdInfo() != null) {
                unionRewardVideoAd.getAdInfo().preloaded = true;
            }
            // A new slot gets a one-element list, and an existing list gets the ad appended and is
            // re-sorted, so each slot's list stays in ComparatorSort order.
            if (UnionAdLoader.bsoRewardVideoAdMap.containsKey(slot.getSlotId())) {
                UnionAdLoader.bsoRewardVideoAdMap.get(slot.getSlotId()).add(unionRewardVideoAd);
                Collections.sort(UnionAdLoader.bsoRewardVideoAdMap.get(slot.getSlotId()), new ComparatorSort());
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.add(unionRewardVideoAd);
                UnionAdLoader.bsoRewardVideoAdMap.put(slot.getSlotId(), arrayList);
            }
            if (!z) {
                // Only for non-retry loads, and only after the ad is stored; for example, a cpm of
                // 30 gives loadHighSlot(loader, slotId, false, 30).
                UnionAdLoader.loadHighSlot(unionAdLoader, slot.getSlotId(), false, unionRewardVideoAd.getCpm());
            }
            if (z) {
                // Logs the slot's list size after the insert, for example 1 for the first ad.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(UnionAdLoader.bsoRewardVideoAdMap.get(slot.getSlotId()).size()).toString());
            } else {
                BLogger.d(StringFog.decrypt(new byte[]{},
                        new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                        new byte[]{})).append(UnionAdLoader.bsoRewardVideoAdMap.get(slot.getSlotId()).size()).toString());
            }
        } catch (Exception exception) {
            // Catches failures from logging, the insert and loadHighSlot alike; an ad already
            // inserted stays in the map.
            BLogger.e(StringFog.decrypt(new byte[]{},
                    new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{},
                    new byte[]{})).append(exception.getMessage()).toString());
        }
    }
}
