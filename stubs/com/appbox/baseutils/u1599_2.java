/*
 * Stand-in for the appbox base utilities' application-context accessor (outside code, not served):
 * serves the context that AppContextHolder keeps.
 */
package com.appbox.baseutils;

import android.content.Context;

public class u1599_2 {

    public static Context Э() {
        return AppContextHolder.getContext();
    }
}
