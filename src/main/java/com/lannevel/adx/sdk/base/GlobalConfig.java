/*
 * Gathers device identifiers and app names for the ad SDKs to report. The IMEI, MAC and Android id
 * getters answer "" instead of null or an exception when the platform refuses or has no value. The
 * ids use the context held by AdTool; the app names use the caller's context.
 */
package com.lannevel.adx.sdk.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;

import java.net.NetworkInterface;
import java.util.Collections;

/** The device's ids and the app's names as the ad SDKs report them ("" where the device keeps one back). */
public final class GlobalConfig {

    /**
     * A denied phone permission makes getImei throw SecurityException, a RuntimeException, which
     * the catch turns into "".
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) AdTool.getAdTool().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The OAID that the app reads at start (appbox base utilities). */
    public static String getOAID() {
        return com.appbox.baseutils.GlobalConfig.getInstance().getOaid();
    }

    public static String getMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                // Only wlan0 with a hardware address counts; its address is formatted as
                // lower-case hex pairs joined by colons.
                if ("wlan0".equalsIgnoreCase(networkInterface.getName()) && address != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        // The colon goes before every pair but the first; %02x prints a negative
                        // byte as its unsigned value, so bytes 10, 27, -1 give 0a:1b:ff.
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(AdTool.getAdTool().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The id the ad SDKs know this device by: the OAID, else the Android id. */
    public static String getDeviceId(Context context) {
        String oaid = getOAID();
        // The OAID wins unless it is null or empty; then the Android id is used.
        return TextUtils.isEmpty(oaid) ? getAndroidId() : oaid;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackName(Context context) {
        return context.getPackageName();
    }
}
