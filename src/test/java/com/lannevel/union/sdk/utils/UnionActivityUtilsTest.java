/*
 * Checks that UnionActivityUtils tracks two things separately: the current activity and the last
 * activity that is not an ad screen. The game activity is set up by Robolectric and reaches the
 * utils through lifecycle callbacks with no direct call. The RewardVideoActivity is passed to
 * onActivityResumed and onActivityDestroyed by hand. Once the ad screen is destroyed, the current
 * activity becomes null, while the game remains the not-ad activity.
 */
package com.lannevel.union.sdk.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.lannevel.adx.sdk.ad.RewardVideoActivity;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnionActivityUtilsTest {

    @Test
    public void anAdScreenInFrontKeepsTheGameAsTheNotAdActivity() {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnionActivityUtils utils = UnionActivityUtils.getInstance();
        assertSame(game, utils.getCurrentActivity());
        assertSame(game, utils.getCurrentNotAdActivity());

        // Created with new rather than Robolectric, so only the utils' own callback methods ever
        // see this ad activity.
        Activity ad = new RewardVideoActivity();
        utils.onActivityResumed(ad);
        assertSame(ad, utils.getCurrentActivity());
        assertSame(game, utils.getCurrentNotAdActivity());

        utils.onActivityDestroyed(ad);
        assertNull(utils.getCurrentActivity());
        assertSame(game, utils.getCurrentNotAdActivity());
    }
}
