/*
 * Stand-in for the GDT ad SDK's global settings (ad services are not rebuilt here): the privacy
 * choices are accepted; this stand-in collects nothing of the device.
 */
package com.qq.e.comm.managers.setting;

import java.util.Map;

public final class GlobalSetting {

    private GlobalSetting() {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> agreed) {
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> agreed) {
    }
}
