/*
 * Reports an install of an app that an ad promoted. On ACTION_PACKAGE_ADDED it turns the package
 * name into the app's label. It then checks two stores keyed by that label: the records of clicked
 * ads added through registerAd, and the shown-app set in IntentGuard. A match in either is
 * reported through AdReporter, and both entries are removed so the app is reported only once.
 */
package com.lannevel.union.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.intercept.IntentGuard;
import com.lannevel.union.sdk.report.AdReporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hears app installs (registered in the manifest) and reports the install of an app that a clicked
 * ad ({@link #registerAd}) or a shown one advertised, once.
 */
public class InstalledReceiver extends BroadcastReceiver {
    /**
     * Keyed by the app label, not the package name, so registerAd must be given the same label the
     * package manager returns.
     */
    private static final Map<String, AdInfo2> clickedAds = new ConcurrentHashMap<>();

    public static void registerAd(String appName, AdInfo2 adInfo) {
        if (!TextUtils.isEmpty(appName) && adInfo != null) {
            clickedAds.put(appName, adInfo);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // Other actions, and broadcasts with no data Uri, are ignored.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || data == null) {
            return;
        }
        // The scheme-specific part of a package: Uri is the package name.
        String appName = appName(context, data.getSchemeSpecificPart());
        if (appName == null) {
            return;
        }
        // Both removals happen before the check, so a later broadcast for the same app finds
        // nothing and reports nothing.
        AdInfo2 adInfo = clickedAds.remove(appName);
        boolean shown = IntentGuard.removeGuard(appName);
        // An app that was only shown reaches the report with a null adInfo.
        if (adInfo != null || shown) {
            AdReporter.reportAdCallback(adInfo, Intent.ACTION_PACKAGE_ADDED);
        }
    }

    /**
     * Gives the app's label as a string, or null when the package cannot be found or the lookup
     * fails.
     */
    private static String appName(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return String.valueOf(packageManager.getApplicationLabel(info));
        } catch (Exception e) {
            return null;
        }
    }
}
