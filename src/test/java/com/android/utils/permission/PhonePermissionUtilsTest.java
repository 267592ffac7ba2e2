/*
 * Tests PhonePermissionUtils against a Robolectric activity from AppStart.launch. The phone-state
 * request is sent to the activity in front without being passed one. It is checked through the
 * activity shadow's recorded permission request. A second request after a denial, with no
 * rationale to show, is checked to open the settings tip dialog instead. Permissions and
 * notification settings are changed through Robolectric shadows, and the utility's answers are
 * checked against them.
 */
package com.android.utils.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import com.AppStart;
import com.appbox.baseutils.u710;
import com.unity3d.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhonePermissionUtilsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = AppStart.launch();
    }

    @Test
    public void requestAsksTheFrontActivityThenSendsANeverAskAgainToTheSettingsTip() {
        // A fresh Robolectric application has no runtime permissions granted, so the check starts
        // false.
        assertFalse(PhonePermissionUtils.isPermissionGranted());
        // No activity is passed; the recorded request shows it reached the launched activity with
        // code 4113 and a single permission.
        PhonePermissionUtils.requestPhoneStatusPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4113, request.requestCode);
        assertEquals(1, request.requestedPermissions.length);

        // denied, and the system offers no rationale any more: never ask again
        PhonePermissionUtils.requestPhoneStatusPermission();
        // Robolectric's shadow reports no rationale by default, so the still-denied second call
        // takes the never-ask-again path and shows the tip dialog.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertTrue(tips.findViewById(R.id.tv_permisstion_content) != null);

        // Granting on the application's shadow is enough for isPermissionGranted to turn true; no
        // result callback is needed.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        assertTrue(PhonePermissionUtils.isPermissionGranted());
    }

    @Test
    public void deniedReportSetsTheFlagAndNotificationCheckFollowsTheSystem() {
        String[] asked = {""};
        // After reporting the denial with true, the flag read back through u710.get under the same
        // key is true.
        PhonePermissionUtils.reportPermissionDenied(true, asked);
        assertTrue(u710.get("", false));
        // Nothing is granted, so findDeniedPermissions returns every asked permission, in the
        // order given.
        assertArrayEquals(asked, MPermissionUtil.findDeniedPermissions(activity, asked).toArray());

        // A null context is answered with true.
        assertTrue(PhonePermissionUtils.checkNotifySetting(null));
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Once notifications are turned off on the NotificationManager shadow, the check follows
        // the system and answers false.
        assertFalse(PhonePermissionUtils.checkNotifySetting(activity));
    }
}
