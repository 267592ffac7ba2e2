/*
 * Stand-in for the vivo ad SDK's privacy controller (an ad service, not rebuilt): what the app
 * lets the SDK read about the device.
 */
package com.vivo.mobilead.model;

public interface VCustomController {

    boolean isCanUseLocation();

    boolean isCanUsePhoneState();

    boolean isCanUseWifiState();

    boolean isCanUseApplist();

    boolean isCanUseImsi();

    String getImei();
}
