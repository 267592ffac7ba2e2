/*
 * Tests FeedDialogUtils under Robolectric with two hand-written listeners that only count closes
 * and video errors in shared fields. The first test loads a feed ad, finishes the activity and
 * then asks for the feed dialog; it expects one video error and no close. The second test calls
 * showAgainDialog three times and checks that each call closes the ad once. It also checks that
 * the static UnionAdLoader.initialized flag decides whether the again dialog is offered, and that
 * the flag is flipped by each call.
 */
package com.lannevel.union.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedDialogUtilsTest {

    /**
     * JUnit builds a new test instance for each test method, so both counters start at zero in
     * every test.
     */
    private int closes;
    private int errors;

    /**
     * Reward-side listener for the again-dialog test; only onAdClose counts.
     */
    private final UnionRewardVideoAd.UnionRewardAdInteractionListener listener = new UnionRewardVideoAd.UnionRewardAdInteractionListener() {
        @Override public void onAdShow() { }
        @Override public void onAdVideoBarClick() { }
        @Override public void onAdClose() { closes++; }
        @Override public void onVideoComplete() { }
        @Override public void onVideoError() { }
        @Override public void onRewardVerify(boolean verified, int amount, int time, String name) { }
        @Override public void onSkippedVideo() { }
    };

    /**
     * Full-screen listener for the feed test; it counts closes and video errors.
     */
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener = new UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener() {
        @Override public void onAdShow() { }
        @Override public void onAdVideoBarClick() { }
        @Override public void onAdClose() { closes++; }
        @Override public void onVideoComplete() { }
        @Override public void onVideoError() { errors++; }
        @Override public void onRewardVerify(boolean verified, int amount, String name) { }
        @Override public void onSkippedVideo() { }
    };

    @Test
    public void feedAdRenderedForAFinishingActivityEndsInAVideoError() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        final List<KsFeedAd> loaded = new ArrayList<>();
        KsAdSDK.getLoadManager().loadConfigFeedAd(new KsScene.Builder(1).build(), new KsLoadManager.FeedAdListener() {
            @Override public void onError(int code, String msg) { }
            @Override public void onFeedAdLoad(List<KsFeedAd> ads) { loaded.addAll(ads); }
        });
        // Lets any load callback posted to the main looper run before loaded.get(0) is read. If no
        // ad arrived, that get throws IndexOutOfBoundsException.
        ShadowLooper.idleMainLooper();
        // The activity is finished before the dialog call on purpose: the ad cannot be shown, and
        // the listener must hear that as exactly one video error rather than a close.
        activity.finish();

        FeedDialogUtils.showFeedDialog(activity, new FullScreenVideoAdImpl(loaded.get(0), new AdInfo2()), fullScreenListener);
        ShadowLooper.idleMainLooper();
        assertEquals("the game hears that no ad was shown", 1, errors);
        assertEquals(0, closes);
    }

    @Test
    public void againDialogOffersASecondVideoOnceAndEveryPathClosesTheAd() {
        // showAgainDialog is passed no activity; this set-up game activity is the one running when
        // the dialog is built.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AdInfo2 first = new AdInfo2();
        first.adWatchAgain = true;
        // initialized is static and shared across tests, so it is reset here; a value left over
        // from elsewhere would change which branch the first call takes.
        UnionAdLoader.initialized = false;

        FeedDialogUtils.showAgainDialog(listener, first);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, closes);
        // One click both closes the ad (closes goes from 0 to 1) and sets initialized to true,
        // marking the next video as the second.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, closes);
        assertTrue("the next video is the second one", UnionAdLoader.initialized);

        // Same AdInfo2, now with initialized true. No new dialog appears, the ad closes at once
        // (closes reaches 2) and initialized returns to false, so the offer comes at most once in
        // a row.
        FeedDialogUtils.showAgainDialog(listener, first);
        ShadowLooper.idleMainLooper();
        // assertSame against the earlier dialog proves that no newer dialog was created.
        assertSame("no offer after the second video", dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(2, closes);
        assertFalse(UnionAdLoader.initialized);

        // A fresh AdInfo2 leaves adWatchAgain false. The ad is just closed (closes reaches 3) and
        // again no dialog is shown.
        FeedDialogUtils.showAgainDialog(listener, new AdInfo2());
        ShadowLooper.idleMainLooper();
        assertSame("the slot does not offer it", dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(3, closes);
    }
}
