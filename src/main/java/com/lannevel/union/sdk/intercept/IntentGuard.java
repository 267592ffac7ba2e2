package com.lannevel.union.sdk.intercept;

import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the apps that the ads shown in this run advertise (called on each ad exposure), so that an
 * install of such an app is told apart from the others.
 */
public class IntentGuard {
    private static final Set<String> guardedApps = new CopyOnWriteArraySet<>();

    public static void initGuard(String appName) {
        if (!TextUtils.isEmpty(appName)) {
            guardedApps.add(appName);
        }
    }

    /** Lets go of the app: true when an ad shown in this run advertised it and it was not let go of yet. */
    public static boolean removeGuard(String appName) {
        return appName != null && guardedApps.remove(appName);
    }
}
