/*
 * Reads the screen size in pixels from the context's DisplayMetrics and converts between pixels
 * and dp through its density. The dp screen sizes are the pixel sizes passed through px2dip.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp / px conversions for the ad views.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    /**
     * The screen height in dp.
     */
    public static float getHeight(Context context) {
        return px2dip(context, getScreenHeightInPx(context));
    }

    public static float px2dip(Context context, int px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Not rounded: 1080 px at density 2.75 gives about 392.7 dp.
        return px / metrics.density;
    }

    public static int dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28 px.
        return (int) (dp * metrics.density + 0.5f);
    }
}
