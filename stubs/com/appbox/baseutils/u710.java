/*
 * Stand-in for the appbox base utilities' key-value store (outside code, not served):
 * keeps booleans and strings in SharedPreferences of the app context; a value stored
 * under the key with another type reads as the default.
 */
package com.appbox.baseutils;

import android.content.SharedPreferences;

public class u710 {

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("appbox_kv", 0);
    }

    public static boolean get(String key, boolean def) {
        try {
            return prefs().getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static String get(String key, String def) {
        try {
            return prefs().getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
