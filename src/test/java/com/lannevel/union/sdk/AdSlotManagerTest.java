/*
 * Tests how AdSlotManager pauses controlled units. updateAdSlot records each load result per unit,
 * and handleWfSoList filters a waterfall using those results together with the per-unit slot
 * configuration set on the AdManagerImpl singleton.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.base.AdUnitSlotConfig;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.manager.AdManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSlotManagerTest {

    /**
     * Builds a waterfall entry through Gson with only its si field set, the unit id that units
     * reads back.
     */
    private static AdSetting.Data.As.Wf.So so(String unitId) {
        return new Gson().fromJson("{\"si\":\"" + unitId + "\"}", AdSetting.Data.As.Wf.So.class);
    }

    /**
     * Joins the filtered waterfall's unit ids with spaces, so both membership and order show in
     * one string.
     */
    private static String units(List<AdSetting.Data.As.Wf.So> list) {
        StringBuilder units = new StringBuilder();
        for (AdSetting.Data.As.Wf.So so : list) {
            units.append(so.getSi()).append(' ');
        }
        return units.toString().trim();
    }

    @After
    public void dropConfig() {
        // Dropped after the test, so that u1 is not a controlled unit in later tests.
        AdManagerImpl.getInstance().adUnitSlotConfig = null;
    }

    @Test
    public void controlledUnitIsPausedAfterTheConfiguredFailuresInARow() {
        // the per-unit slot configuration: u1 is controlled, 2 failures pause it for an hour
        AdManagerImpl.getInstance().adUnitSlotConfig = AdUnitSlotConfig.instance(
                "{\"data\":{\"unitIds\":[\"u1\"],\"reqLimit\":2,\"pauseTj\":{\"pauseTime\":3600}}}");
        AdSlotManager manager = new AdSlotManager();
        List<AdSetting.Data.As.Wf.So> waterfall = Arrays.asList(so("u1"), so("u2"));

        manager.updateAdSlot("u1", 0, 0.0, 0, 0, 40001, "no fill", "src");
        // Between two failures comes a call with 1 in the fifth argument and code 0, a load, so u1
        // does not reach two failures in a row.
        manager.updateAdSlot("u1", 0, 0.0, 0, 1, 0, "", "src");
        manager.updateAdSlot("u1", 0, 0.0, 0, 0, 40001, "no fill", "src");
        assertEquals("a load in between clears the failures", "u1 u2", units(manager.handleWfSoList(1L, waterfall)));

        manager.updateAdSlot("u2", 0, 0.0, 0, 0, 40001, "no fill", "src");
        manager.updateAdSlot("u2", 0, 0.0, 0, 0, 40001, "no fill", "src");
        // u2 fails twice but is not listed in unitIds, so it stays. This is u1's second failure
        // since the load, reaching reqLimit 2, so u1 is paused and dropped from the list.
        manager.updateAdSlot("u1", 0, 0.0, 0, 0, 40001, "no fill", "src");
        assertEquals("u2", units(manager.handleWfSoList(1L, waterfall)));
    }
}
