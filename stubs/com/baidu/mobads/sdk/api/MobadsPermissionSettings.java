/*
 * Stand-in for the Baidu ad SDK's permission switches (an ad service, not rebuilt): holds
 * what the app allows.
 */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    static boolean storage;
    static boolean readDeviceId;
    static boolean location;
    static boolean appList;
    static boolean deviceInfo;

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }

    public static void setPermissionDeviceInfo(boolean allowed) {
        deviceInfo = allowed;
    }
}
