/*
 * Stand-in for the appbox base utilities' context holder (outside code, not served):
 * keeps the application context that the app hands over at start.
 */
package com.appbox.baseutils;

import android.content.Context;

public class AppContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
