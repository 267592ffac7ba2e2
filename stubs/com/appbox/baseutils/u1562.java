/*
 * Stand-in for the appbox base utilities' string helpers (outside code, not served).
 */
package com.appbox.baseutils;

import android.text.TextUtils;

public class u1562 {

    /** Both equal (or both null). */
    public static boolean ఆ(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** Null or empty. */
    public static boolean ఆ(String s) {
        return TextUtils.isEmpty(s);
    }
}
