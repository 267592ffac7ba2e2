/*
 * Handles the result of one interaction-ad load for a slot and keeps loading going. On error or
 * success it clears the slot's preload flag in UnionAdLoader's shared static maps and reports the
 * cached slots. On success it also merges the returned ads into the per-slot cache. Unless the
 * success list is null, each path ends by calling UnionAdLoader.loadInteractionAd again, so loads
 * chain one after another.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;

final class InteractionLoadCallback implements UnionInteractionAd.UnionInteractionAdListener {
    final UnionAdLoader loader;
    final UnionAdSlot slot;
    /**
     * Key that onLoad uses to clear the preload flag; onError uses the slot's id instead.
     */
    final long slotKey;

    InteractionLoadCallback(UnionAdLoader loader, UnionAdSlot slot, long slotKey) {
        this.loader = loader;
        this.slot = slot;
        this.slotKey = slotKey;
    }

    @Override
    public final void onError(final int code, final String message) {
        UnionAdLoader.feedPreloadFlags.put(slot.getSlotId(), false);
        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{})
                        + String.valueOf(UnionAdLoader.feedCounts.get(slot.getSlotId()))
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + code
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
        AdReporter.reportCachedSlots(slot);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Starts the next load for the same slot even after an error, passing a fixed string where
        // onLoad passes a waterfall sort value.
        UnionAdLoader.loadInteractionAd(loader, slot.getSlotId(),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public final void onLoad(final List<UnionInteractionAd> interactionAds) {
        UnionAdLoader.feedPreloadFlags.put(slotKey, false);
        AdReporter.reportCachedSlots(slot);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId()
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getCpm()
                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                        + slot.getWf_sort());
        // A null list returns here, after the flag was cleared and the slot reported, so no
        // further load is started.
        if (interactionAds == null) {
            return;
        }
        // An existing cached list gets the whole batch appended and is re-sorted with
        // ComparatorSort; for example, 2 cached ads plus a batch of 3 give a sorted list of 5,
        // whose size is logged.
        if (UnionAdLoader.interactionAdCache.get(slot.getSlotId()) != null) {
            for (int idx = 0; idx < interactionAds.size(); idx++) {
                UnionAdLoader.interactionAdCache.get(slot.getSlotId()).add(interactionAds.get(idx));
            }
            Collections.sort(UnionAdLoader.interactionAdCache.get(slot.getSlotId()), new ComparatorSort());
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{})
                            + UnionAdLoader.interactionAdCache.get(slot.getSlotId()).size());
        } else {
            // With no cached list, the returned list itself becomes the cache entry, so later
            // batches are appended to that same list object.
            UnionAdLoader.interactionAdCache.put(slot.getSlotId(), interactionAds);
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Takes the waterfall sort value from the first ad of this batch, not the head of the
        // sorted cache, so the list must hold at least one ad.
        UnionAdLoader.loadInteractionAd(loader, slot.getSlotId(), interactionAds.get(0).getWfSort());
    }
}
