package com.lannevel.adx.sdk.tracker.report.util;

import android.content.Context;

/** Screen size of the device, in pixels (0 without a context). */
public final class DeviceUtil {

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }
}
