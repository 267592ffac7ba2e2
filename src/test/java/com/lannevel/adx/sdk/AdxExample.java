/*
 * Drives each job of the adx SDK the way a caller would and prints the result. Every method goes
 * through one shared LiquidAdManager. Loads report through listener callbacks, so each method
 * collects the result in a holder and polls AdxServer.await until it is filled. Then it clicks
 * views or moves the main looper clock with pass to run countdowns and video playback. Started
 * screens are read back from Robolectric shadows. RewardVideoActivity is built by hand from the
 * captured intent, because Robolectric does not open it.
 */
package com.lannevel.adx.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.ad.RewardVideoActivity;
import com.lannevel.adx.sdk.tracker.ReportHandler;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The adx SDK's jobs as the game's scripts reach them, for AppExample: each prints what happens. */
public final class AdxExample {

    /**
     * Taken once when the class loads and shared by every method, so settings made in one call,
     * such as user info, stay for the calls after it.
     */
    private static final LiquidAdManager MANAGER = AdTool.getAdTool().getAdxManager();

    /**
     * Moves the paused main looper clock forward by millis and runs every task that falls due,
     * which is what advances playback and countdowns.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * All examples use orientation 1; only the slot id changes between ad kinds.
     */
    private static LiquidAdSlot slot(long slotId) {
        return new LiquidAdSlot.Builder().setSlotId(slotId).setOrientation(1).build();
    }

    public static void config() {
        // Reads the loaded configuration: the unit for slot 7344000, the unit chosen for slot
        // 7342100, the waterfall switch, all unit ids and the request limit.
        System.out.println("adx config: feed unit " + MANAGER.getAdUnitId(7344000, "") + ", reward source "
                + MANAGER.chooseAdTypeInfo(7342100).getUnitId() + ", waterfall " + MANAGER.isWaterfullEnable()
                + ", units " + MANAGER.getUnitIds() + ", request limit " + MANAGER.getReqLimit());
    }

    public static void userAndAppControl() {
        MANAGER.setUserInfo(AdTool.getAdTool().getContext(), "{\"userId\":\"player-1\"}", "");
        // A one-element array lets the anonymous listener hand back its result. Both callbacks
        // fill it, so the wait below ends on success or failure alike.
        final String[] control = new String[1];
        MANAGER.loadAppControl("product-1", new AppControlListener() {
            @Override
            public void onSuccess(String data) {
                control[0] = data;
            }

            @Override
            public void onFail(int code, String msg) {
                control[0] = "failed " + code;
            }
        });
        // Returns only once the callback has run; await fails after 5 s otherwise.
        AdxServer.await(() -> control[0] != null);
        System.out.println("adx user " + MANAGER.getUserInfo() + ", app control " + control[0]);
    }

    public static void feedAd(Activity activity) {
        final List<LiquidFeedAd> ads = new ArrayList<>();
        MANAGER.loadFeedAd(slot(7344000), new LiquidFeedAd.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                System.out.println("adx feed ad error " + code + " " + msg);
            }

            @Override
            public void onLoad(List<LiquidFeedAd> loaded) {
                ads.addAll(loaded);
            }
        });
        AdxServer.await(() -> !ads.isEmpty());
        // The ad needs a container and a clickable view to attach to; the view shows the ad's
        // title.
        FrameLayout container = new FrameLayout(activity);
        TextView view = new TextView(activity);
        view.setText(ads.get(0).getTitle());
        container.addView(view);
        // A null interaction listener is passed, so the click below is seen only through the
        // activity it starts.
        ads.get(0).registerInteraction(container, view, null);
        view.performClick();
        // The landing screen is read from the application's shadow, because registerInteraction
        // was given only views and no activity.
        System.out.println("adx feed ad \"" + ads.get(0).getTitle() + "\" shown and clicked: opens "
                + shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getShortClassName());
    }

    public static void drawVideoAd() {
        final List<LiquidDrawVideoAd> ads = new ArrayList<>();
        MANAGER.loadDrawVideoAd(slot(7344000), new LiquidDrawVideoAd.DrawVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                System.out.println("adx draw video ad error " + code + " " + msg);
            }

            @Override
            public void onLoad(List<LiquidDrawVideoAd> loaded) {
                ads.addAll(loaded);
            }
        });
        AdxServer.await(() -> !ads.isEmpty());
        // render throws IndexOutOfBoundsException. The example catches it and goes on, because the
        // view it built can still play the video.
        try {
            ads.get(0).render();
        } catch (IndexOutOfBoundsException e) {
            System.out.println("adx draw video render stops at its hidden logo text: " + e.getMessage());
        }
        // Registers a 2000 ms clip at the ad's own video URL, so the 3000 ms pass below plays it
        // to the end and the replay layout appears.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ads.get(0).getVideoUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ads.get(0).startVideo();
        pass(3000);
        System.out.println("adx draw video ad \"" + ads.get(0).getTitle() + "\" played, replay shown: "
                + (ads.get(0).getView().findViewById(R.id.draw_video_complete_layout).getVisibility() == View.VISIBLE));
    }

    public static void rewardVideoAd(Activity activity) {
        final List<LiquidRewardVideoAd> ads = new ArrayList<>();
        MANAGER.loadRewardVideoAd(slot(7342100), new LiquidRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                System.out.println("adx reward video ad error " + code + " " + msg);
            }

            @Override
            public void onLoad(LiquidRewardVideoAd ad) {
                ads.add(ad);
            }
        }, false);
        AdxServer.await(() -> !ads.isEmpty());
        ads.get(0).setInteractionListener(new LiquidRewardVideoAd.InteractionListener() {
            @Override
            public void onRewardVerify() {
                System.out.println("adx reward video: reward");
            }

            @Override
            public void onVideoComplete() {
                System.out.println("adx reward video: complete");
            }

            @Override
            public void onAdShow() {
                System.out.println("adx reward video: show");
            }

            @Override
            public void onAdClose() {
                System.out.println("adx reward video: close");
            }

            @Override
            public void onAdClick(int type) {
                System.out.println("adx reward video: click");
            }
        });
        // The URL matches the one AdxServer.bid puts in a creative for slot 7342100. It gets a
        // 1000 ms clip so that the 2000 ms pass covers the whole play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.test/7342100.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Only records an intent for RewardVideoActivity; the controller below builds and sets up
        // that screen from it.
        ads.get(0).showRewardVideoAd(activity, false);
        Intent screen = shadowOf(activity).getNextStartedActivity();
        ActivityController<RewardVideoActivity> controller = Robolectric.buildActivity(RewardVideoActivity.class, screen).setup();
        pass(2000);
        // Tearing the screen down is what makes the ad report its close.
        controller.pause().stop().destroy();
    }

    public static void splashAd() {
        final List<LiquidSplashAd> ads = new ArrayList<>();
        MANAGER.loadSplashAd(slot(7343100), new LiquidSplashAd.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                System.out.println("adx splash ad error " + code + " " + msg);
            }

            @Override
            public void onLoad(LiquidSplashAd ad) {
                ads.add(ad);
            }
        }, 3000);
        AdxServer.await(() -> !ads.isEmpty());
        TextView jump = ads.get(0).getView().findViewById(R.id.splash_jump_button);
        // The skip button's text is printed before and after 1100 ms, so one tick of the
        // per-second countdown shows between them.
        System.out.print("adx splash ad counts down: " + jump.getText());
        pass(1100);
        System.out.println(", " + jump.getText() + ", skipped");
        jump.performClick();
    }

    public static void logService(AdxServer server) {
        // The log endpoint answers 503, so every upload of the ten events fails.
        server.answer("/sls/log", 503, "");
        for (int i = 0; i < 10; i++) {
            ReportHandler.onEvent("ad_show", Collections.singletonMap("slot", "" + i));
        }
        // The wait ends once an upload failure has been reported to /sls/error. The printout then
        // counts the failed uploads and the requests made to /sls/config.
        AdxServer.await(() -> !server.bodies("/sls/error").isEmpty());
        System.out.println("adx log service: " + server.bodies("/sls/log").size() + " uploads failed, credentials asked "
                + server.bodies("/sls/config").size() + " times, upload failures reported " + server.bodies("/sls/error").size());
    }

    public static void complaint(Activity activity) {
        // The complaint page is started without an activity argument, so it is read from the
        // application's shadow.
        MANAGER.complaint();
        System.out.println("adx complaint page: " + shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getShortClassName());
    }
}
