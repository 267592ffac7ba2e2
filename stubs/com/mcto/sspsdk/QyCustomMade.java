/*
 * Stand-in for the iQIYI ad SDK's privacy controller (an ad service, not rebuilt): what the app
 * lets the SDK read about the device.
 */
package com.mcto.sspsdk;

public interface QyCustomMade {

    String getDevImei();

    String getDevAndroidId();

    String getDevMac();

    boolean alist();

    boolean isCanUsePhoneIMEI();

    boolean isCanUsePhoneMacAddress();

    boolean isCanUsePhoneWifiSSID();

    boolean isCanUsePhoneAndroidId();

    String getOaid();
}
