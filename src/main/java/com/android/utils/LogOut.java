package com.android.utils;

import android.util.Log;

/** Debug log of the app helpers. */
public class LogOut {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
