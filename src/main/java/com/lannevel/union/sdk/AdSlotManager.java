package com.lannevel.union.sdk;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the load results of each network unit and takes a unit that keeps failing out of the
 * waterfall for a while. A unit that the slot configuration controls ({@code getUnitIds()}) is
 * paused for {@code getPauseTime()} seconds once {@code getReqLimit()} of its requests in a row
 * have failed; a load or a click of the unit clears its failures.
 */
public class AdSlotManager {
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, Long> pausedUntil = new ConcurrentHashMap<>();

    public void updateAdSlot(String unitId, int request, double ecpm, int click, int load, int code,
                             String message, String source) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (code == 0) {
            if (click > 0 || load > 0) {
                failures.remove(unitId);
            }
            return;
        }
        List<String> unitIds = AdTool.getAdTool().getAdxManager().getUnitIds();
        if (unitIds == null || !unitIds.contains(unitId)) {
            return;
        }
        Integer count = failures.get(unitId);
        count = count == null ? 1 : count + 1;
        if (count >= AdTool.getAdTool().getAdxManager().getReqLimit()) {
            failures.remove(unitId);
            pausedUntil.put(unitId, System.currentTimeMillis() + AdTool.getAdTool().getAdxManager().getPauseTime() * 1000);
        } else {
            failures.put(unitId, count);
        }
    }

    /**
     * The waterfall of a slot without the units that are paused now.
     */
    public List<AdSetting.Data.As.Wf.So> handleWfSoList(long slotId, List<AdSetting.Data.As.Wf.So> soList) {
        if (soList == null || pausedUntil.isEmpty()) {
            return soList;
        }
        long now = System.currentTimeMillis();
        List<AdSetting.Data.As.Wf.So> result = new ArrayList<>();
        for (AdSetting.Data.As.Wf.So so : soList) {
            Long until = so.getSi() == null ? null : pausedUntil.get(so.getSi());
            if (until == null || until <= now) {
                result.add(so);
            }
        }
        return result;
    }
}
