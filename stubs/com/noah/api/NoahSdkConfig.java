/*
 * Stand-in for the Noah ad SDK's init settings (an ad service, not rebuilt).
 */
package com.noah.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.List;

public class NoahSdkConfig {

    public static class Builder {

        private final NoahSdkConfig config = new NoahSdkConfig();

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setOuterSettings(NoahOuterSettings outerSettings) {
            return this;
        }

        public NoahSdkConfig build() {
            return config;
        }
    }

    /** What the app answers when the SDK asks about the device. */
    public interface NoahOuterSettings {

        String getImei(TelephonyManager manager, int slotIndex);

        String getImei(TelephonyManager manager);

        String getDeviceId(TelephonyManager manager, int slotIndex);

        String getDeviceId(TelephonyManager manager);

        String getMacAddress(WifiInfo wifiInfo);

        byte[] getHardwareAddress(NetworkInterface networkInterface);

        String getOAID();

        String getOAID2();

        List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags);
    }
}
