/*
 * Stand-in for the CSJ ad SDK's privacy controller (ad services are not rebuilt here): the app
 * says what the SDK may read; this stand-in reads nothing of the device.
 */
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {

    boolean alist();

    boolean isCanUseLocation();

    String getDevImei();

    String getDevOaid();

    String getMacAddress();

    boolean isCanUsePhoneState();

    boolean isCanUseWifiState();

    boolean isCanUsePermissionRecordAudio();

    String getAndroidId();

    boolean isCanUseAndroidId();
}
