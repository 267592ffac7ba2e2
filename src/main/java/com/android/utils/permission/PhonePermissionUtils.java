/*
 * Checks whether notifications are enabled, reports denied runtime permissions to an event
 * tracker, and requests or checks one permission whose name is held as an encoded string. Every
 * permission step works against the activity that ActivityManagerUtils reports as current.
 * reportPermissionDenied joins the denied names into one string, logs it, may set a stored flag,
 * and sends a tracker event.
 */
package com.android.utils.permission;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.android.utils.ActivityManagerUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.appbox.baseutils.u1599_2;
import com.appbox.baseutils.u1fd3_2;
import com.appbox.baseutils.u710;
import com.unity3d.player.StringFog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhonePermissionUtils {


    /**
     * When mcontext is null, the Context returned by u1599_2.Э() is checked instead.
     */
    public static boolean checkNotifySetting(Context mcontext) {
        return checkNotificationPermission(mcontext == null ? u1599_2.Э() : mcontext);
    }

    /**
     * A null context counts as notifications enabled, so false only comes from a real
     * NotificationManagerCompat check.
     */
    private static boolean checkNotificationPermission(Context mcontext) {
        if (mcontext != null) {
            return NotificationManagerCompat.from(mcontext).areNotificationsEnabled();
        } else {
            return true;
        }
    }

    /**
     * neverAgainSelected only picks which MPermissionUtil lookup finds the denied permissions;
     * both branches then build the same report. A null list ends the method without reporting,
     * while an empty list still sends an event with an empty joined value.
     */
    public static void reportPermissionDenied(boolean neverAgainSelected, String[] permissionsRequest) {
        List<String> deniedPermissions;
        Map<String, String> params = new HashMap<>();
        if (neverAgainSelected) {
            deniedPermissions = MPermissionUtil.findDeniedPermissions(ActivityManagerUtils.getInstance().getCurrentActivity(), permissionsRequest);
            if (deniedPermissions == null) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Each name is followed by a separator, so two names A and B give A, separator, B,
            // separator, with a trailing separator.
            for (int i = 0; i < deniedPermissions.size(); i++) {
                stringBuilder.append(deniedPermissions.get(i)).append(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), stringBuilder.toString());
            u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + stringBuilder.toString());
            // If the joined text contains either of two encoded markers, a flag is stored as true
            // through u710.put. It is set before the event is sent and is never cleared here.
            if (stringBuilder.toString().contains(StringFog.decrypt(new byte[]{}, new byte[]{})) || stringBuilder.toString().contains(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                u710.put(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            }
            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
        } else {
            deniedPermissions = MPermissionUtil.findDeniedPermissionWithoutNeverAskAgain(ActivityManagerUtils.getInstance().getCurrentActivity(), permissionsRequest);
            if (deniedPermissions == null) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < deniedPermissions.size(); i++) {
                stringBuilder.append(deniedPermissions.get(i)).append(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), stringBuilder.toString());
            u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + stringBuilder.toString());
            if (stringBuilder.toString().contains(StringFog.decrypt(new byte[]{}, new byte[]{})) || stringBuilder.toString().contains(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                u710.put(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            }
            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
        }
    }

    public static void requestPhoneStatusPermission() {
        u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Any permission found in the never-ask-again state hands control to deniedPhoneStatus,
        // and no request is made.
        if (MPermissionUtil.findNeverAskAgainPermissions(ActivityManagerUtils.getInstance().getCurrentActivity(), StringFog.decrypt(new byte[]{}, new byte[]{})).size() > 0) {
            ActivityManagerUtils.getInstance().deniedPhoneStatus();
            return;
        }
        // Request code 4113 lets the result handling tell this request apart from others made on
        // the current activity.
        MPermission.with(ActivityManagerUtils.getInstance().getCurrentActivity())
                .addRequestCode(4113)
                .permissions(StringFog.decrypt(new byte[]{}, new byte[]{}))
                .request();
    }

    public static boolean isPermissionGranted() {
        // Reports granted only when the denied lookup for the encoded permission returns no
        // entries.
        return MPermissionUtil.findDeniedPermissions(ActivityManagerUtils.getInstance().getCurrentActivity(), StringFog.decrypt(new byte[]{}, new byte[]{})).size() <= 0;

    }
}
