/*
 * Converts between dp, sp and pixels and reads screen and window sizes, mostly from a Context's
 * DisplayMetrics or its window manager's default display. The dp results divide pixels by density
 * and either truncate or add 0.5 before the cast. Some methods cast the Context to Activity, so
 * they need an Activity.
 */
package com.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.StringFog;

import java.util.Random;

public class DimenUtil {

    /**
     * A new Random is made per call; range must be positive or nextInt throws
     * IllegalArgumentException, and the result lies in 0 to range-1.
     */
    public static int getRandomInt(int range) {

        return new Random().nextInt(range);

    }

    /**
     * Returns a whole number in 0 to range-1 as a float, never a fraction.
     */
    public static float getRandomFloat(int range) {

        return new Random().nextInt(range);

    }


    public static float dpToPixel(float dp) {
        // Uses system resources rather than a Context, so the density is the device default; 10dp
        // at density 2.5 gives 25.0 with no rounding.
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * metrics.density;
        return px;
    }

    /**
     * 获取屏幕的宽度（px）
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕的高度（px）
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    public static int[] getWindowWidthAndHeight(Context activity) {
        // Throws ClassCastException if the Context is not an Activity.
        WindowManager wm = ((Activity) activity).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return new int[]{width, height};
    }

    /**
     * 获取屏幕的宽度和高度（dp）
     */
    public static int[] getScreenHeightDp(Context context) {
        int[] width = new int[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;
        int widthDPI = outMetrics.densityDpi;

        // Truncates toward zero: 1080 px wide at density 3.0 gives 360 dp in index 0, and the
        // height goes in index 1.
        int h = (int) (heightPixels / density);
        int w = (int) (widthPixels / density);
        width[0] = w;
        width[1] = h;
        return width;
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 3dp at density 1.5 is 4.5,
        // giving 5.
        return (int) (dp * scale + 0.5f);
    }

    public static float px2dp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (px / scale + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so text sizes follow it.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 获取应用使用的屏幕高度
     *
     * @return 返回以dp为单位的值，或者0
     */
    public static int getTotalHeightDp(Context context) {
        if (context == null) {
            return 0;
        }
        int statusHeight = 0;
        int contentViewHeight = 0;
        float density;
        try {
            Rect localRect = new Rect();// 应用的区域
            Window window = ((Activity) context).getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
                window.getDecorView().getWindowVisibleDisplayFrame(localRect);
            // The top of the visible frame is added to the full display height: 2000 + 80 px at
            // density 2.0 gives 1040 dp.
            statusHeight = localRect.top;
            contentViewHeight = context.getResources().getDisplayMetrics().heightPixels
                    + statusHeight;
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // Any failure, such as a Context that is not an Activity, yields 0, the same as a null
            // Context.
            return 0;
        }

        return (int) (contentViewHeight / density);
    }

    public static float getScreenWidthDp(Context context) {
        if (context == null) {
            return 0f;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Falls back to 1.0 so a zero or negative density cannot cause division by zero or a
        // negative width.
        if (density <= 0) {
            density = 1.0f;
        }
        return (context.getResources().getDisplayMetrics().widthPixels / density + 0.5f);
    }
}
