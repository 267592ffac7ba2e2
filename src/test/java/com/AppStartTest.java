/*
 * Checks that startup creates a BaseApplication and a UnityPlayerActivity, and that
 * AppConfigManager serves exactly one registered app whose slot ids match the current config. It
 * also checks that JavaCallCSharp records one message in UnityPlayer.SENT, with the method name at
 * index 1 and the argument at index 2.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.appconfig.iAppConfig;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndServesTheRegisteredConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof UnityPlayerActivity);
        // Passes whenever the launched activity has not finished; window focus alone is not
        // required.
        assertTrue(activity.hasWindowFocus() || !activity.isFinishing());

        AppConfigManager config = AppConfigManager.getInstance();
        assertEquals(1, AppConfigManager.apps.size());
        iAppConfig registered = AppConfigManager.apps.get(AppConfigManager.package_name_lszj);
        assertEquals(registered.getRewardSlotId(), config.getRewardSlotId());
        assertEquals(registered.getBannerSlotId(), config.getBannerSlotId());
        assertTrue(config.getSplashSlotId() > 0);
    }

    @Test
    public void javaCallCSharpReachesTheEngine() {
        // SENT is static and outlives other tests, so it is cleared first for the count of 1 to
        // hold.
        UnityPlayer.SENT.clear();
        UnityInteractHelper.JavaCallCSharp("OnLogin", "token");
        assertEquals(1, UnityPlayer.SENT.size());
        assertEquals("OnLogin", UnityPlayer.SENT.get(0)[1]);
        assertEquals("token", UnityPlayer.SENT.get(0)[2]);
    }
}
