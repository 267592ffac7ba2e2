/*
 * Answers, per device maker, whether the screen has a notch (刘海屏), each check being a static
 * method that takes the current Activity and returns a boolean. Three checks load a class by a
 * name from StringFog.decrypt and call a looked-up method through reflection, while the OPPO check
 * asks the PackageManager for a system feature instead. Any exception in a reflective check leaves
 * the result false.
 */
package com.android.utils;

import android.app.Activity;

import com.unity3d.player.StringFog;

import java.lang.reflect.Method;

/**
 * 检测设备是否存在刘海屏
 */
public class Utils {

    /**
     * VIVO判断是否有刘海屏
     */
    public static boolean hasNotchVIVO(Activity activity) {
        boolean result = false;
        try {
            Class cls = Class.forName(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            Method method = cls.getMethod(StringFog.decrypt(new byte[]{},
                    new byte[]{}), int.class);
            // The cast unboxes the returned object; a non-Boolean result throws
            // ClassCastException, which the catch below turns into false.
            result = (boolean) method.invoke(cls, 0x00000020);// 0x00000020:是否有刘海
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * OPPO判断是否有刘海屏
     */
    public static boolean hasNotchOPPO(Activity activity) {
        // No reflection here, so nothing is caught; the answer is whatever hasSystemFeature
        // reports for the decrypted feature name.
        return activity.getPackageManager().hasSystemFeature(StringFog.decrypt(new byte[]{},
                new byte[]{}));
    }

    /**
     * 小米判断是否有刘海屏
     */
    public static boolean hasNotchXiaoMi(Activity activity) {
        boolean result = false;
        try {
            Class cls = Class.forName(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            Method method = cls.getMethod(StringFog.decrypt(new byte[]{},
                    new byte[]{}), String.class, int.class);
            // The looked-up method takes a String key and an int default of 0; only a result equal
            // to 1 counts as a notch.
            result = (int) method.invoke(cls, StringFog.decrypt(new byte[]{},
                    new byte[]{}), 0) == 1;// 0为无刘海，1为有刘海
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 华为判断是否有刘海屏
     */
    public static boolean hasNotchHw(Activity activity) {
        boolean result = false;
        try {
            // The class is loaded through the Activity's own class loader rather than through
            // Class.forName.
            ClassLoader cl = activity.getClassLoader();
            Class cls = cl.loadClass(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            Method method = cls.getMethod(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            // Called with no arguments; a missing class or method ends in the silent catch below,
            // which leaves false.
            result = (boolean) method.invoke(cls);
        } catch (Exception e) {
        }
        return result;
    }
}
