/*
 * Keeps one app-wide PreferenceStore over the package-named private SharedPreferences file.
 * getInstance must run before any read, and a missing key reads back as an empty string.
 */
package com.lannevel.stat.boxtracker.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static SharedPreferences prefs;
    private static PreferenceStore instance;

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    private PreferenceStore(Context context) {
        // The SharedPreferences handle is static, so every caller shares the one file opened by
        // the first constructor call.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String readString(String key) {
        synchronized (prefs) {
            return prefs.getString(key, "");
        }
    }
}
