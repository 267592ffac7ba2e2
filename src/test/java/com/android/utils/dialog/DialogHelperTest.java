/*
 * Tests DialogHelper's dialogs inside a Robolectric activity started by AppStart.launch. Each test
 * shows a dialog, finds it either from the returned value or through ShadowDialog.getLatestDialog,
 * and checks its views. It then clicks buttons or advances the main looper's clock to check
 * dismissal, callbacks and started intents. Timing is checked by moving the paused looper's clock
 * rather than by waiting in real time.
 */
package com.android.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.AppStart;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        // The dialogs are shown on this activity, so every test starts from a freshly launched
        // one.
        activity = (UnityPlayerActivity) AppStart.launch();
    }

    @Test
    public void noticeWithDelayHidesTheExitAndDismissesItself() {
        // The last argument is the delay: with 3, the exit view is hidden and the dialog closes
        // itself. The two idle steps below show it still open at 2 s and gone at 3 s.
        DialogHelper.showNoticeContentDialg(activity, "server notice", 3);
        // showNoticeContentDialg's result is not used here, so the dialog is taken as the most
        // recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("server notice", ((TextView) dialog.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_exist).getVisibility());
        // idleFor moves the looper clock forward and runs only the posts that fall due within that
        // time, so the 3-second close has not run yet.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());

        // With a delay of 0 the exit view stays visible, so the dialog is left for the user to
        // close.
        DialogHelper.showNoticeContentDialg(activity, "stay", 0);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exist).getVisibility());
    }

    @Test
    public void leftAndRightDialogHidesEmptyPartsAndCallsTheClickedSide() {
        StringBuilder clicked = new StringBuilder();
        // Among the arguments are an empty string and a 0. The asserts below show that they leave
        // the desc and icon views GONE rather than showing them empty.
        Dialog dialog = DialogHelper.showLeftAndRightBtnDialog(activity, "tips", "", "no", "yes", 0, null,
                new DialogHelper.DialogBtnClickListener() {
                    @Override public void clickLeftBtn() { clicked.append("left"); }
                    @Override public void clickRightBtn() { clicked.append("right"); }
                });
        assertEquals(View.GONE, dialog.findViewById(R.id.desc).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.icon).getVisibility());
        // One click on the left button both dismisses the dialog and calls clickLeftBtn alone; the
        // StringBuilder would read "right" or hold both names otherwise.
        dialog.findViewById(R.id.btn_left).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("left", clicked.toString());
    }

    @Test
    public void permissionDialogs() {
        Dialog desc = DialogHelper.showPermissionDesDialog(activity, "phone", "why we ask");
        // The permission description is laid out as a banner at the top of the window, not
        // centred.
        assertEquals(Gravity.TOP, desc.getWindow().getAttributes().gravity);
        assertEquals("why we ask", ((TextView) desc.findViewById(R.id.tv_permission_content)).getText().toString());
        // while it shows, asking again gives the same banner
        assertTrue(desc == DialogHelper.showPermissionDesDialog(activity));
        desc.dismiss(); // nothing in the app dismisses it; the dialog is shared with the privacy dialog

        Dialog tips = DialogHelper.showPermissionTipsDialog(activity, "turn it on");
        assertEquals("turn it on", ((TextView) tips.findViewById(R.id.tv_permisstion_content)).getText().toString());
        // The OK button closes the tip and starts the system screen for this app's details. The
        // intent is read back from the activity's shadow, since Robolectric does not open it.
        tips.findViewById(R.id.btn_ok).performClick();
        assertFalse(tips.isShowing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
