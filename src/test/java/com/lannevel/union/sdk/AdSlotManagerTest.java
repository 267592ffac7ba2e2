package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSlotManagerTest {

    private static AdSetting.Data.As.Wf.So so(String unitId) {
        return new Gson().fromJson("{\"si\":\"" + unitId + "\"}", AdSetting.Data.As.Wf.So.class);
    }

    private static String units(List<AdSetting.Data.As.Wf.So> list) {
        StringBuilder units = new StringBuilder();
        for (AdSetting.Data.As.Wf.So so : list) {
            units.append(so.getSi()).append(' ');
        }
        return units.toString().trim();
    }

    @Test
    public void controlledUnitIsPausedAfterTheConfiguredFailuresInARow() {
        // the per-unit slot configuration: u1 is controlled, 2 failures pause it for an hour
        RuntimeEnvironment.getApplication().getSharedPreferences("adx_sdk", Context.MODE_PRIVATE).edit()
                .putString("", "{\"data\":{\"unitIds\":[\"u1\"],\"reqLimit\":2,\"pauseTj\":{\"pauseTime\":3600}}}").commit();
        AdSlotManager manager = new AdSlotManager();
        List<AdSetting.Data.As.Wf.So> waterfall = Arrays.asList(so("u1"), so("u2"));

        manager.updateAdSlot("u1", 0, 0.0, 0, 0, 40001, "no fill", "src");
        manager.updateAdSlot("u1", 0, 0.0, 0, 1, 0, "", "src");
        manager.updateAdSlot("u1", 0, 0.0, 0, 0, 40001, "no fill", "src");
        assertEquals("a load in between clears the failures", "u1 u2", units(manager.handleWfSoList(1L, waterfall)));

        manager.updateAdSlot("u2", 0, 0.0, 0, 0, 40001, "no fill", "src");
        manager.updateAdSlot("u2", 0, 0.0, 0, 0, 40001, "no fill", "src");
        manager.updateAdSlot("u1", 0, 0.0, 0, 0, 40001, "no fill", "src");
        assertEquals("u2", units(manager.handleWfSoList(1L, waterfall)));
    }
}
