/*
 * Stand-in for the appbox base utilities' debug log (outside code, not served): android.util.Log.
 */
package com.appbox.baseutils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
