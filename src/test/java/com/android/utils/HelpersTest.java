/*
 * Checks the screen and unit helpers on a fixed Robolectric device of 360x640 dp at xhdpi, which
 * is density 2. It also checks vendor notch detection on an activity and the priorities that
 * threads from ThreadPriorityFactory run at.
 */
package com.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Process;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Notch checks, screen and unit helpers, prioritised threads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpersTest {

    @Test
    public void noVendorNotchOnThisDevice() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertFalse(Utils.hasNotchVIVO(activity) || Utils.hasNotchOPPO(activity)
                || Utils.hasNotchXiaoMi(activity) || Utils.hasNotchHw(activity));
    }

    @Test
    public void screenAndUnits() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // At density 2, 10.3 dp is 20.6 px, which is expected as 21. 14 sp at the default font
        // scale gives 28 px.
        assertEquals(21, DimenUtil.dp2px(activity, 10.3f));
        assertEquals(28, DimenUtil.sp2px(activity, 14));
        // 360x640 dp at density 2 gives 720x1280 px, and the height converts back to 640 dp. A
        // null activity yields 0.
        assertArrayEquals(new int[]{720, 1280}, DimenUtil.getWindowWidthAndHeight(activity));
        assertEquals(640, DimenUtil.getTotalHeightDp(activity));
        assertEquals(0, DimenUtil.getTotalHeightDp(null));
    }

    @Test
    public void threadsRunAtTheirPriorityClampedToTheAllowedRange() throws Exception {
        // Each thread writes the priority it sees into its own slot. Joining each thread right
        // after starting it makes the write visible before the assertion.
        final int[] seen = new int[3];
        Thread[] threads = {
                new ThreadPriorityFactory("pool", 5).newThread(() -> seen[0] = Process.getThreadPriority(Process.myTid())),
                ThreadPriorityFactory.newThread("high", -20, () -> seen[1] = Process.getThreadPriority(Process.myTid())),
                ThreadPriorityFactory.newThread("report", () -> seen[2] = Process.getThreadPriority(Process.myTid()))};
        for (Thread thread : threads) {
            thread.start();
            thread.join();
        }
        // The factory's priority 5 is kept, -20 comes back clamped to -2, and the name-only
        // overload runs at THREAD_PRIORITY_DEFAULT.
        assertArrayEquals(new int[]{5, -2, ThreadPriorityFactory.THREAD_PRIORITY_DEFAULT}, seen);
    }
}
