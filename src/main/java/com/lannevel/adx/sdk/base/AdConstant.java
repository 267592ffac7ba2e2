package com.lannevel.adx.sdk.base;

/** Layout constants of the express ads. */
public final class AdConstant {

    /** express ads take the full width of their container */
    public static boolean isAdFullWidth = true;
    /** express ads take the height their content needs */
    public static boolean isAdAutoHeight = true;
}
