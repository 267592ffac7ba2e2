/*
 * Stand-in for the appbox base utilities' logger (outside code, not served):
 * print logs at debug level, Э at error level, through android.util.Log.
 */
package com.appbox.baseutils;

import android.util.Log;

public class u1fd3_2 {

    private static final String TAG = "appbox";

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void Э(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void Э(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
