/*
 * Stand-in for the Kuaishou ad SDK's privacy controller (an ad service, not rebuilt):
 * what the app lets the SDK read about the device.
 */
package com.kwad.sdk.api;

import java.util.List;

public interface KsCustomController {

    boolean canReadLocation();

    boolean canUseMacAddress();

    boolean canUseNetworkState();

    boolean canUsePhoneState();

    String getMacAddress();

    String getOaid();

    boolean canUseOaid();

    String getAndroidId();

    String getImei();

    boolean canReadInstalledPackages();

    List<String> getInstalledPackages();
}
