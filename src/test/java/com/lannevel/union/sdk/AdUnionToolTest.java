/*
 * Checks that AdUnionTool.init starts every network loader and that app ids come from the adx
 * configuration. Loaders start off the test thread, so started polls each loader's private static
 * flag by reflection while idling the main looper. The adx configuration is set straight onto the
 * AdManagerImpl singleton and dropped after the test.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.appconfig.AppConfigManager;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.manager.AdManagerImpl;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.loader.AdBiddingHelper2;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.NoahAdManager;
import com.lannevel.union.sdk.loader.RewardVideoManager;
import com.lannevel.union.sdk.loader.UnionAdLoader;
import com.lannevel.union.sdk.loader.VivoAdHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdUnionToolTest {

    /**
     * Polls up to 50 times, about 20 ms apart (roughly one second in all), idling the main looper
     * each round so that posted start-up work runs. It returns the flag's last value rather than
     * failing, and the caller asserts it.
     */
    private static boolean started(Class<?> loader, String flag) throws Exception {
        Field field = loader.getDeclaredField(flag);
        field.setAccessible(true);
        for (int i = 0; i < 50 && !field.getBoolean(null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return field.getBoolean(null);
    }

    @After
    public void dropConfig() {
        // Clears the configuration this test set, so later tests start without it.
        AdManagerImpl.getInstance().adConfig = null;
    }

    @Test
    public void initStartsEachNetworkWithTheAppIdsOfTheConfig() throws Exception {
        // the app's own config leaves the ids empty: they come from the adx config, by the
        // (hidden, here empty) source key that the loaders give
        AdManagerImpl.getInstance().adConfig = AdConfig.instance("{\"data\":{\"as\":{\"appIds\":{\"\":\"42\"}}}}");
        // getAppId looks up the appIds map by source key: the key present answers "42", and a
        // missing key answers empty.
        assertEquals("42", AdUnionTool.getAdTool().getAppId(""));
        assertEquals("", AdUnionTool.getAdTool().getAppId("other"));

        // After init, each loader sets its own static flag, whose name differs per class; started
        // reads them.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), AppConfigManager.getInstance(), false);
        assertTrue(started(AdLoader.class, "initialized"));
        assertTrue(started(AdLoader3.class, "initialized"));
        assertTrue(started(AdLoadHelper.class, "sdkReady"));
        assertTrue(started(UnionAdLoader.class, "sdkInitialized"));
        assertTrue(started(BiddingHelper.class, "initialized"));
        assertTrue(started(VivoAdHelper.class, "initialized"));
        assertTrue(started(RewardVideoManager.class, "initialized"));
        assertTrue(started(NoahAdManager.class, "initialized"));
        assertTrue(started(AdBiddingHelper.class, "initialized"));
        assertTrue(started(AdBiddingHelper2.class, "sdkInitialized"));
        // init also keeps the given application as the tool's context.
        assertEquals(RuntimeEnvironment.getApplication(), AdUnionTool.getAdTool().getContext());
    }
}
