/*
 * Collects interaction ads delivered for one slot into the loader's static cache keyed by slot ID
 * and re-sorts that slot's cached list with ComparatorSort after each delivery; errors are only
 * logged.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;

final class AdLoadListener implements UnionInteractionAd.UnionInteractionAdListener {
    final AdLoadTask adLoadTask;
    final UnionAdSlot slot;

    AdLoadListener(AdLoadTask adLoadTask, UnionAdSlot slot) {
        this.adLoadTask = adLoadTask;
        this.slot = slot;
    }

    @Override
    public final void onError(int i, String str) {
        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + str);
    }

    @Override
    public final void onLoad(List<UnionInteractionAd> list) {
        // The first delivery for a slot stores the received list as the cache entry; later
        // deliveries append to that entry.
        if (UnionAdLoader.cachedInteractionAds.get(slot.getSlotId()) != null) {
            UnionAdLoader.cachedInteractionAds.get(slot.getSlotId()).addAll(list);
        } else {
            UnionAdLoader.cachedInteractionAds.put(slot.getSlotId(), list);
        }
        // The whole cached list is sorted each time, so previously cached and newly loaded ads are
        // ordered together.
        Collections.sort(UnionAdLoader.cachedInteractionAds.get(slot.getSlotId()), new ComparatorSort());
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slot.getSlotId()).size());
    }
}
