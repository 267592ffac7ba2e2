/*
 * Tests YSDKUtils over the YSDK API. A guest login must send one message to the game through
 * UnityPlayer.SENT, and instructions given to the anti-addiction listener must open a popup or a
 * dialog. The listeners are read by reflection from YSDKApi's static fields antiAddictListener and
 * userListener, then called as the service would call them.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.AppStart;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** YSDK: guest login, and the anti-addiction service's instructions (handed to the listener the app set). */
@RunWith(RobolectricTestRunner.class)
public class YSDKUtilsTest {

    /**
     * Builds a modal instruction with the given ret, type and title and a fixed rules URL.
     */
    private static AntiAddictRet instruction(int ret, int type, String title) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.type = type;
        instruction.modal = 1;
        instruction.title = title;
        instruction.url = "http://game.test/rules";
        return instruction;
    }

    @Test
    public void guestLoginReachesTheGameAndInstructionsAreShown() throws Exception {
        Activity activity = AppStart.launch();
        UnityPlayer.SENT.clear();
        YSDKUtils.login();
        ShadowLooper.idleMainLooper();
        assertEquals(1, UnityPlayer.SENT.size());
        // The guest login sends exactly one message, whose third element is empty.
        assertEquals("", UnityPlayer.SENT.get(0)[2]);

        Field field = YSDKApi.class.getDeclaredField("antiAddictListener");
        field.setAccessible(true);
        AntiAddictListener service = (AntiAddictListener) field.get(null);
        // A login-limit instruction with ret 0 and type 3 opens a popup window, and its close view
        // dismisses it.
        service.onLoginLimitNotify(instruction(0, 3, "Rules"));
        PopupWindow page = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(page.isShowing());
        page.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(page.isShowing());

        // A time-limit instruction with ret 1 shows no dialog. One with ret 0 and type 1 shows a
        // dialog with its title.
        service.onTimeLimitNotify(instruction(1, 1, "Ignored"));
        assertNull(ShadowDialog.getLatestDialog());
        service.onTimeLimitNotify(instruction(0, 1, "Time to rest"));
        assertEquals("Time to rest", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void loginStillReachesTheGameAfterThreeFailedLoginNotices() throws Exception {
        AppStart.launch();
        YSDKUtils.init();
        Field field = YSDKApi.class.getDeclaredField("userListener");
        field.setAccessible(true);
        UserListener user = (UserListener) field.get(null);
        for (int i = 0; i < 3; i++) {
            UserLoginRet failed = new UserLoginRet();
            // Three login notices with flag 3000 in a row, each followed by a looper flush.
            failed.flag = 3000;
            user.OnLoginNotify(failed);
            ShadowLooper.idleMainLooper();
        }
        UnityPlayer.SENT.clear();
        YSDKUtils.login();
        ShadowLooper.idleMainLooper();
        // After those failures, login still sends exactly one message to the game.
        assertEquals(1, UnityPlayer.SENT.size());
    }
}
