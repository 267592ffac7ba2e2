/*
 * Stand-in for the Baidu ad SDK's permission switches (an ad service, not rebuilt): the app
 * says what it allows; this stand-in reads nothing of the device.
 */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionAppList(boolean allowed) {
    }

    public static void setPermissionDeviceInfo(boolean allowed) {
    }
}
