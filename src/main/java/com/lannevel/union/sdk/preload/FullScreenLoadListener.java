/*
 * Receives the result of a full-screen video load started by BsoLoadTask and stores each loaded ad
 * in the static UnionAdLoader.fullScreenVideoAltCache under the ad's slot id. The slot's list is
 * re-sorted with ComparatorSort after every insert, so the list is kept in that comparator's
 * order. Errors are only logged.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;

final class FullScreenLoadListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
    final BsoLoadTask task;
    final UnionAdSlot slot;

    FullScreenLoadListener(BsoLoadTask bsoLoadTask, UnionAdSlot unionAdSlot) {
        this.task = bsoLoadTask;
        this.slot = unionAdSlot;
    }

    @Override
    public final void onError(int i, String str) {
        // Only logs the message; the error code is not used and nothing is removed from the cache
        // or retried.
        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{},
                new byte[]{})).append(str).toString());
    }

    @Override
    public final void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
        UnionAdSlot slot = this.slot;
        try {
            // getAdInfo() is read here for logging, so a null ad info throws at this point, before
            // the ad reaches the cache; the catch below then logs it.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{},
                    new byte[]{})).append(unionFullScreenVideoAd.getCpm()).append(StringFog.decrypt(new byte[]{},
                    new byte[]{})).append(unionFullScreenVideoAd.getAdInfo().source).append(StringFog.decrypt(new byte[]{},
                    new byte[]{})).append(unionFullScreenVideoAd.getAdInfo().unitId).toString());
            // The first ad for a slot creates a new list, and later ads are appended and the whole
            // list re-sorted, so order holds after each insert.
            if (UnionAdLoader.fullScreenVideoAltCache.containsKey(slot.getSlotId())) {
                UnionAdLoader.fullScreenVideoAltCache.get(slot.getSlotId()).add(unionFullScreenVideoAd);
                Collections.sort(UnionAdLoader.fullScreenVideoAltCache.get(slot.getSlotId()), new ComparatorSort());
            } else {
                // A list holding one ad needs no sort, so this branch stores it directly.
                ArrayList arrayList = new ArrayList();
                arrayList.add(unionFullScreenVideoAd);
                UnionAdLoader.fullScreenVideoAltCache.put(slot.getSlotId(), arrayList);
            }
            // Logs the slot's cache size after the insert, for example 1 for the first ad of a
            // slot.
            BLogger.d(StringFog.decrypt(new byte[]{},
                    new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(slot.getSlotId()).append(StringFog.decrypt(new byte[]{},
                    new byte[]{})).append(UnionAdLoader.fullScreenVideoAltCache.get(slot.getSlotId()).size()).toString());
        } catch (Exception exception) {
            // Any exception in onLoad ends here and is only logged; if it came before the insert,
            // the ad is never cached.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{},
                    new byte[]{})).append(exception.getMessage()).toString());
        }
    }
}
