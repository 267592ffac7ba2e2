package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class UnionAdSlotTest {

    @Test
    public void builderSetsTheRequestAndCloneIsIndependent() throws CloneNotSupportedException {
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(7L).setSlotType(1).setAdCount(3)
                .setExpressViewSize(320f, 0).build();
        assertEquals(7L, slot.getSlotId());
        assertEquals(1, slot.getSlotType());
        assertEquals(3, slot.getAdCount());
        assertEquals(320f, slot.getExpressViewWidth(), 0f);
        assertEquals(0f, slot.getExpressViewHeight(), 0f);
        assertEquals(1, new UnionAdSlot.Builder().build().getAdCount());

        slot.setUnitId("unit-a");
        slot.setCpm("12.5");
        UnionAdSlot copy = slot.clone();
        assertNotSame(slot, copy);
        copy.setUnitId("unit-b");
        copy.setCpm("3");
        copy.setSlotId(8L);
        assertEquals("unit-a", slot.getUnitId());
        assertEquals("12.5", slot.getCpm());
        assertEquals(7L, slot.getSlotId());
        assertEquals("unit-b", copy.getUnitId());
        assertEquals(3, copy.getAdCount());
    }
}
