/*
 * Stand-in for the appbox base utilities' activity check (outside code, not served):
 * whether an activity can still show a window.
 */
package com.appbox.baseutils;

import android.app.Activity;

public class uc06_2 {

    public static boolean Э(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
