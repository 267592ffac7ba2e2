package com.lannevel.adx.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/**
 * Looks for signs that the app runs where ads are not to be trusted (debugging, emulator, root,
 * proxy). The last check's findings stay in the fields for the ad reports.
 */
public final class EnvChecker {

    /** 0: no sign found, 1: some */
    public static int envState;
    /** USB debugging is on */
    public static boolean envMode;
    /** developer options are on (1) */
    public static int envLevel;
    /** the app is debuggable */
    public static boolean envFlag;
    /** the device looks like an emulator */
    public static boolean envType;
    /** an su binary is present (root) */
    public static boolean envCode;
    /** how many signs were found */
    public static int envCount;
    /** 100, less 20 a sign */
    public static int envScore = 100;
    /** the HTTP proxy, host:port, or "" */
    public static String envExtra = "";

    /** @return {@link #envState} */
    public static int checkEnv(Context context) {
        ContentResolver resolver = context.getContentResolver();
        envMode = Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 1;
        envLevel = Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        envFlag = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        envType = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.MODEL.contains("Emulator");
        envCode = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() || new File("/sbin/su").exists();
        String proxyHost = System.getProperty("http.proxyHost");
        envExtra = proxyHost == null || proxyHost.isEmpty() ? "" : proxyHost + ":" + System.getProperty("http.proxyPort");
        envCount = (envMode ? 1 : 0) + (envLevel == 1 ? 1 : 0) + (envFlag ? 1 : 0) + (envType ? 1 : 0)
                + (envCode ? 1 : 0) + (envExtra.isEmpty() ? 0 : 1);
        envScore = Math.max(0, 100 - 20 * envCount);
        envState = envCount == 0 ? 0 : 1;
        return envState;
    }
}
