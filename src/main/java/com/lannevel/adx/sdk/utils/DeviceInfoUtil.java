/*
 * Builds one JSON object from the app's package name, version, channel, device ids and build
 * properties, and returns its text; failures only leave keys out, and an empty object "{}" is the
 * least it returns.
 */
package com.lannevel.adx.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.appbox.baseutils.GlobalConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and app description sent with the app's config request (JSON object text).
 */
public class DeviceInfoUtil {

    public static String getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("package_name", context.getPackageName());
            // The inner catch keeps a missing package record from ending the build: only
            // version_name and version_code are left out, and the keys after them are still added.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                json.put("version_name", info.versionName);
                json.put("version_code", info.versionCode);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            json.put("channel", com.appbox.baseutils.u42d_2.getChannel(context));
            // JSONObject.put with a null value removes the key, so a missing android_id or oaid
            // leaves no key at all.
            json.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            json.put("oaid", GlobalConfig.getInstance().getOaid());
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException ignored) {
        }
        // A JSONException stops the remaining puts, yet the keys put before it are still in the
        // returned text.
        return json.toString();
    }
}
