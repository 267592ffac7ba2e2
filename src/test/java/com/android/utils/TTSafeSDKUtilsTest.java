/*
 * Checks TTSafeSDKUtils.initSafeSDK with and without the config answers it needs.
 * TestDevice.configure supplies those answers, and UnityPlayer.SENT shows what reached the game.
 * setUp builds a UnityPlayerActivity and empties SENT; tearDown restores the registered config.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.volcengine.mobsecBiz.metasec.ml.u1599_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TTSafeSDKUtilsTest {

    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlayer.SENT.clear();
    }

    @After
    public void tearDown() {
        TestDevice.restore();
    }

    @Test
    public void theDeviceTokenGoesToTheGameAndScenesAreReported() {
        // Answers getHuoShanSafeSDK and getHuoShanSDKLicenseStr with test values; every other
        // getter keeps the real config's answer.
        TestDevice.configure("getHuoShanSafeSDK", "safe-app", "getHuoShanSDKLicenseStr", "licence");
        TTSafeSDKUtils.initSafeSDK(activity, "key-1");
        ShadowLooper.idleMainLooper();
        String token = TTSafeSDKUtils.getDev_token();
        assertEquals(32, token.length());
        // The token is 32 characters long and is the third element of the first message sent to
        // the game.
        assertEquals(token, UnityPlayer.SENT.get(0)[2]);
        TTSafeSDKUtils.reportByMS(TTSafeSDKUtils.SceneName.SCENE_WATCH_AD);
        // the scene reported on registration, then the one asked
        assertEquals(2, u1599_2.Э("safe-app").scenes.size());
    }

    @Test
    public void withoutTheAppsKeysTheSdkIsNotStarted() {
        // the registered config's keys are hidden (empty)
        TTSafeSDKUtils.initSafeSDK(activity, "key-1");
        TTSafeSDKUtils.reportByMS(TTSafeSDKUtils.SceneName.SCENE_LOGIN);
        ShadowLooper.idleMainLooper();
        // Without the configured values nothing is sent to the game, even after reportByMS and a
        // looper flush.
        assertTrue(UnityPlayer.SENT.isEmpty());
    }
}
