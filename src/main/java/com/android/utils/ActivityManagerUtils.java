package com.android.utils;

import android.app.Activity;

import com.android.utils.dialog.DialogHelper;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The activity in front, for the helpers that show dialogs or ask permissions without an activity of
 * their own. The application's activities are followed once, by the union SDK's UnionActivityUtils
 * (registered at the start).
 */
public class ActivityManagerUtils {

    private static final ActivityManagerUtils INSTANCE = new ActivityManagerUtils();

    public static ActivityManagerUtils getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return UnionActivityUtils.getInstance().getCurrentActivity();
    }

    /** The phone-status permission is denied for good: offer the way to the app's permission settings. */
    public void deniedPhoneStatus() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            DialogHelper.showPermissionTipsDialog(activity);
        }
    }
}
