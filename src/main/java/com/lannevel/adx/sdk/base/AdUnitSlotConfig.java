/*
 * Parses the per-unit slot configuration JSON with Gson and answers unit ids, per-unit error
 * control, error pauses, pause time and request limit from its data section. instance returns null
 * for malformed, null or data-less text, so the getters read data without checking it.
 */
package com.lannevel.adx.sdk.base;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSlotSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.List;

/** The per-unit slot configuration as the SDKs ask it. */
public final class AdUnitSlotConfig {

    private final AdSlotSetting.Data data;

    private AdUnitSlotConfig(AdSlotSetting.Data data) {
        this.data = data;
    }

    /** @return the configuration in the JSON text, or null when the text holds none */
    public static AdUnitSlotConfig instance(String json) {
        try {
            AdSlotSetting setting = new Gson().fromJson(json, AdSlotSetting.class);
            if (setting != null && setting.data != null) {
                return new AdUnitSlotConfig(setting.data);
            }
        } catch (RuntimeException e) {
            BLogger.e("AdUnitSlotConfig", "slot config unreadable: " + e.getMessage());
        }
        return null;
    }

    public List<String> getUnitIds() {
        return data.unitIds;
    }

    public AdSlotSetting.Data.ErrControl getErrControl(String unitId) {
        // Null when errControl is absent or has no entry for the unit.
        return data.errControl == null ? null : data.errControl.get(unitId);
    }

    public List<AdSlotSetting.Data.PauseTj.ErrPause> getErrPause() {
        return data.pauseTj == null ? null : data.pauseTj.errPause;
    }

    public long getPauseTime() {
        // Gives 30 * 60 = 1800 when pauseTj is absent; when it is present, its pauseTime is used
        // as is, even 0.
        return data.pauseTj == null ? 30 * 60 : data.pauseTj.pauseTime;
    }

    public int getReqLimit() {
        return data.reqLimit;
    }
}
