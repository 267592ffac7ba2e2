/*
 * Stand-in for the appbox base utilities' key-value store (outside code, not served):
 * booleans and strings in SharedPreferences of the app context, each type under its own keys.
 */
package com.appbox.baseutils;

import android.content.SharedPreferences;

public class u710 {

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("appbox_kv", 0);
    }

    public static boolean get(String key, boolean def) {
        return prefs().getBoolean("boolean:" + key, def);
    }

    public static String get(String key, String def) {
        return prefs().getString("string:" + key, def);
    }

    public static void put(String key, String value) {
        prefs().edit().putString("string:" + key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean("boolean:" + key, value).apply();
    }
}
