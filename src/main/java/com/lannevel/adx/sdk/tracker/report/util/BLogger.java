package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;

/** The ad SDKs' log: writes to logcat when the SDK runs in debug, or always when forced. */
public final class BLogger {

    public static void d(String tag, String msg) {
        d(tag, msg, false);
    }

    public static void d(String tag, String msg, boolean force) {
        if (force || AdTool.getAdTool().isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, false);
    }

    public static void e(String tag, String msg, boolean force) {
        if (force || AdTool.getAdTool().isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (AdTool.getAdTool().isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
