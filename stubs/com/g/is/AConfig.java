/*
 * Stand-in for the report engine's settings (outside code, not served): the app that the engine
 * was started for.
 */
package com.g.is;

import android.content.Context;

public class AConfig {

    static Context context;

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }
}
