package com.lannevel.union.sdk.utils;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Writes the extras that a network hands over with its reward as JSON, for the reports.
 */
public class JsonUtils {

    public static String getJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (Exception e) {
                }
            }
        }
        return json.toString();
    }
}
