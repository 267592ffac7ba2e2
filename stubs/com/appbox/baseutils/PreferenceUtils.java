/*
 * Stand-in for the appbox base utilities' string preferences (outside code, not served):
 * strings in SharedPreferences of the app context.
 */
package com.appbox.baseutils;

import android.content.SharedPreferences;

public class PreferenceUtils {

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("appbox_prefs", 0);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }
}
