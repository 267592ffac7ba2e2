/*
 * Each run logs the thread name, slot ID, running count and target for one slot, and the run whose
 * count equals the target adds one debug line.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;

// Counts its runs and logs once the target count is reached
final class CountingTask implements Runnable {
    /**
     * Starts at 0 and is incremented before the check, so with target 3 the extra line appears on
     * the third run; a target of 0 or less never matches.
     */
    int count;
    final UnionAdLoader adLoader;
    final UnionAdSlot slot;
    final int target;

    CountingTask(UnionAdLoader unionAdLoader, UnionAdSlot unionAdSlot, int i) {
        this.adLoader = unionAdLoader;
        this.slot = unionAdSlot;
        this.target = i;
    }

    @Override
    public final void run() {
        this.count++;
        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), Thread.currentThread().getName() + " " + this.slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + this.count + StringFog.decrypt(new byte[]{}, new byte[]{}) + this.target);
        // Runs past the target do not log the extra line again, since only equality is tested.
        if (this.count == this.target) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }
}
