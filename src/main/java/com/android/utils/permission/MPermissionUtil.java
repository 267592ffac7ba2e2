/*
 * Sorts a set of permissions into denied, never-ask-again and still-askable, building the later
 * two on the first. For example, with A granted, B denied and asked before with no rationale, and
 * C denied and never asked: denied is [B, C], never-ask-again is [B], and the third gives [C].
 */
package com.android.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts permissions by their state. "Never ask again": denied, asked before through {@link MPermission},
 * and the system no longer offers a rationale. Each returns null when there is no activity to ask.
 */
public class MPermissionUtil {

    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        if (activity == null) {
            return null;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Any state other than granted counts as denied.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static List<String> findNeverAskAgainPermissions(Activity activity, String... permissions) {
        List<String> denied = findDeniedPermissions(activity, permissions);
        if (denied == null) {
            return null;
        }
        List<String> neverAskAgain = new ArrayList<>();
        for (String permission : denied) {
            // Both parts are needed: a permission that was never asked also shows no rationale, so
            // the asked flag from MPermission keeps it out of this list.
            if (MPermission.wasAsked(activity, permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                neverAskAgain.add(permission);
            }
        }
        return neverAskAgain;
    }

    public static List<String> findDeniedPermissionWithoutNeverAskAgain(Activity activity, String... permissions) {
        List<String> denied = findDeniedPermissions(activity, permissions);
        if (denied == null) {
            return null;
        }
        // The activity is not null here, so the second lookup cannot return null; removeAll drops
        // every copy of a matching permission.
        denied.removeAll(findNeverAskAgainPermissions(activity, permissions));
        return denied;
    }
}
