/*
 * Checks that DailyCounter allows showing until the count reaches as.feedShowTime from the
 * AdManagerImpl singleton's adConfig, and that it allows showing again once the day stored in the
 * "union_daily_counter" preferences is older. It also checks that a limit of 0 never blocks. The
 * @After hook clears the config so the shared singleton carries nothing into other tests.
 */
package com.lannevel.union.sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.manager.AdManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyCounterTest {

    @After
    public void dropConfig() {
        AdManagerImpl.getInstance().adConfig = null;
    }

    @Test
    public void feedDialogsOfTheDayStopAtTheConfiguredNumberAndStartAgainNextDay() {
        AdManagerImpl.getInstance().adConfig = AdConfig.instance("{\"data\":{\"as\":{\"feedShowTime\":2}}}");
        DailyCounter counter = DailyCounter.getInstance();
        // With a limit of 2: one count still allows showing, and the second count reaches the
        // limit.
        counter.addCount();
        assertTrue(counter.getCanShowAd());
        counter.addCount();
        assertFalse(counter.getCanShowAd());

        // Back-dating the stored day makes the counts belong to an earlier day, so showing is
        // allowed again. commit writes synchronously, so the very next read sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("union_daily_counter", Context.MODE_PRIVATE)
                .edit().putString("day", "20000101").commit();
        assertTrue(counter.getCanShowAd());

        AdManagerImpl.getInstance().adConfig = AdConfig.instance("{\"data\":{\"as\":{\"feedShowTime\":0}}}");
        // With feedShowTime 0 the counter still counts, but showing stays allowed.
        counter.addCount();
        counter.addCount();
        assertTrue("0: no limit", counter.getCanShowAd());
    }
}
