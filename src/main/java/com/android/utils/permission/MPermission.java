package com.android.utils.permission;

import android.app.Activity;
import android.content.Context;

/**
 * Asks the system for permissions on behalf of an activity; the answer arrives in the activity's
 * onRequestPermissionsResult with the request code. Remembers which permissions were asked.
 */
public class MPermission {

    private static final String PREFS = "mpermission_asked";

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        for (String permission : permissions) {
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
        }
        activity.requestPermissions(permissions, requestCode);
    }

    static boolean wasAsked(Activity activity, String permission) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, false);
    }
}
