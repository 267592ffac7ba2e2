/*
 * Records every callback of the reward and full-screen video ads in one object, since a single
 * instance implements both load listeners and both interaction listeners. Each callback goes
 * through hear, which appends a short text to heard and prints it. The onLoad overloads also keep
 * each loaded ad in rewardAds or fullScreenAds, so it can later be handed to showReward.
 * showReward makes itself the ad's interaction listener and then drives the Robolectric main
 * looper and the ad screen's lifecycle by hand.
 */
package com.lannevel.union.sdk.preload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lannevel.adx.sdk.ad.RewardVideoActivity;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game's scripts for the video jobs (tests and the example): hears the loads and shows,
 * keeps and prints what it heard.
 */
public final class VideoScript implements UnionRewardVideoAd.UnionRewardVideoAdListener,
        UnionFullScreenVideoAd.UnionFullScreenVideoAdListener, UnionRewardVideoAd.UnionRewardAdInteractionListener,
        UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener {

    /**
     * Callback texts in the order they arrived, one entry per callback. A failed load appears as
     * "error" followed by the code.
     */
    public final List<String> heard = new ArrayList<>();
    public final List<UnionRewardVideoAd> rewardAds = new ArrayList<>();
    public final List<UnionFullScreenVideoAd> fullScreenAds = new ArrayList<>();

    private void hear(String what) {
        heard.add(what);
        System.out.println("union video: " + what);
    }

    /** Shows a reward ad of the Liquid network: its screen plays the (1 s) video, then is left. */
    public void showReward(Activity activity, UnionRewardVideoAd ad) {
        ad.setUnionRewardAdInteractionListener(this);
        // Registers a 1000 ms clip with no preparation delay for this URL with ShadowMediaPlayer.
        // This must happen before the show, so the data is in place when the screen's player sets
        // its source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.test/7342100.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ad.showRewardVideoAd(activity);
        // Runs anything the show posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent screen = shadowOf(activity).getNextStartedActivity();
        // Robolectric records a started activity but does not launch it, so the intent is turned
        // into a RewardVideoActivity here and set up through create, start and resume.
        ActivityController<RewardVideoActivity> controller = Robolectric.buildActivity(RewardVideoActivity.class, screen).setup();
        // 2000 ms is twice the registered 1000 ms clip, so playback can finish and its callbacks
        // fire inside this step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Tearing the screen down is how "left" is played out. The idle that follows runs whatever
        // that teardown posts before showReward returns.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onError(int code, String message) {
        hear("error " + code);
    }

    @Override
    public void onLoad(UnionRewardVideoAd ad) {
        rewardAds.add(ad);
        hear("load reward");
    }

    @Override
    public void onLoad(UnionFullScreenVideoAd ad) {
        fullScreenAds.add(ad);
        hear("load full screen");
    }

    @Override
    public void onAdShow() {
        hear("show");
    }

    @Override
    public void onAdVideoBarClick() {
        hear("click");
    }

    @Override
    public void onAdClose() {
        hear("close");
    }

    @Override
    public void onVideoComplete() {
        hear("complete");
    }

    @Override
    public void onVideoError() {
        hear("video error");
    }

    @Override
    public void onRewardVerify(boolean verified, int amount, int time, String name) {
        // Both reward overloads record only the verified flag, so the reward and full-screen paths
        // yield the same text, such as "reward true".
        hear("reward " + verified);
    }

    @Override
    public void onRewardVerify(boolean verified, int amount, String name) {
        hear("reward " + verified);
    }

    @Override
    public void onSkippedVideo() {
        hear("skip");
    }
}
