package com.lannevel.union.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComparatorSortTest {

    @Test
    public void highestCpmFirstAndAnUnreadableCpmCountsAsZero() {
        List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>();
        for (String entry : new String[]{"{\"id\":\"a\",\"cpm\":\"3.5\"}", "{\"id\":\"b\",\"cpm\":\"x\"}",
                "{\"id\":\"c\",\"cpm\":\"12\"}", "{\"id\":\"d\",\"cpm\":\"-1\"}"}) {
            waterfall.add(new Gson().fromJson(entry, AdSetting.Data.As.Wf.So.class));
        }
        Collections.sort(waterfall, new ComparatorSort());
        StringBuilder order = new StringBuilder();
        for (AdSetting.Data.As.Wf.So so : waterfall) {
            order.append(so.getId());
        }
        assertEquals("cabd", order.toString());
    }
}
