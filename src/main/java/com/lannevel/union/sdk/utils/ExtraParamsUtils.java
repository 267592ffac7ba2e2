package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionAdSlot;

import org.json.JSONObject;

/**
 * The custom data that a reward video carries to the server-side reward check: the network
 * (its app id or source) and the slot, unit and price the ad was loaded for.
 */
public class ExtraParamsUtils {

    public static String getExtraParams(String source, UnionAdSlot slot) {
        JSONObject json = new JSONObject();
        try {
            json.put("source", source == null ? "" : source);
            if (slot != null) {
                json.put("slotId", slot.getSlotId());
                json.put("unitId", slot.getUnitId() == null ? "" : slot.getUnitId());
                json.put("cpm", slot.getCpm() == null ? "" : slot.getCpm());
            }
        } catch (Exception e) {
        }
        return json.toString();
    }
}
