/*
 * Starts one interaction-ad load for the waterfall entry at a given index. It copies that entry's
 * si value and valid time onto a clone of the slot and reports a slot CPM when the interaction
 * cache already holds ads for the slot. It then hands the load to UnionAdLoader with an
 * AdLoadListener that fills the cached ad list.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.report.AdReporter;

import java.util.List;

/**
 * 拉取流程
 */
final class AdLoadTask implements Runnable {
    final UnionAdLoader adLoader;
    final UnionAdSlot slot;
    /**
     * Entries are cast to AdSetting.Data.As.Wf.Bso on each read; another element type or an
     * out-of-range index throws inside run and ends it.
     */
    final List list;
    final int index;

    AdLoadTask(UnionAdLoader unionAdLoader, UnionAdSlot unionAdSlot, List list, int i) {
        this.adLoader = unionAdLoader;
        this.slot = unionAdSlot;
        this.list = list;
        this.index = i;
    }

    @Override
    public final void run() {
        try {
            UnionAdSlot clone = this.slot.clone();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((AdSetting.Data.As.Wf.Bso) this.list.get(this.index)).getSi());
            UnionInteractionAd.UnionInteractionAdListener listener = new AdLoadListener(this, clone);
            clone.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
            String id = ((AdSetting.Data.As.Wf.Bso) this.list.get(this.index)).getId();
            String si = ((AdSetting.Data.As.Wf.Bso) this.list.get(this.index)).getSi();
            clone.setValid_time(((AdSetting.Data.As.Wf.Bso) this.list.get(this.index)).getVt());
            clone.setUnitId(si);
            List<UnionInteractionAd> list2 = UnionAdLoader.interactionAdCache.get(clone.getSlotId());
            // The report needs a non-empty cached list; a null or empty one skips it, and the load
            // still proceeds.
            if (list2 != null && list2.size() > 0) {
                AdReporter.reportSlotCpm(clone, id);
            }
            UnionAdLoader.loadInteractionAd(clone, id, listener, null);
        } catch (CloneNotSupportedException e) {
            // Only a clone failure is printed; any other exception ends the run with no output.
            e.printStackTrace();
        } catch (Exception e2) {
        }
    }
}
