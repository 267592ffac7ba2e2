/*
 * Tests the Liquid ads end to end against AdxServer. Before each test the manager's cached
 * configuration is cleared, a server is started and the shipped configuration is served and
 * loaded. Each test sets the /ad answer and loads through the manager, waiting with
 * AdxServer.await, then plays, clicks or moves the looper clock. It checks the listener calls
 * collected in told and the sorted /track events the server received. Video length is set through
 * ShadowMediaPlayer for the URL the canned bid carries, so playback ends at a known time.
 */
package com.lannevel.adx.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.LiquidAdManager;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.ad.video.DrawVideoPlayer;
import com.lannevel.adx.sdk.ad.web.X5WebViewActivity;
import com.lannevel.adx.sdk.manager.AdManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.jzvd.Jzvd;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Liquid ads, loaded through the manager from the ad server and shown. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoLauncherTest {

    /**
     * JUnit makes a new instance for each test, so loaded and told start empty every time, while
     * the manager is a shared singleton.
     */
    private final LiquidAdManager manager = AdTool.getAdTool().getAdxManager();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds whatever a load callback gave: the ads, or the error code or message.
     */
    private final List<Object> loaded = new ArrayList<>();
    private final List<String> told = new ArrayList<>();
    private AdxServer server;

    @Before
    public void setUp() throws Exception {
        // Without this, the configuration loaded by an earlier test would stay in the singleton
        // and the fetch below would not be what is tested.
        AdManagerImpl.getInstance().adConfig = null;
        server = AdxServer.start();
        server.serveConfig(AdxServer.assetConfig());
    }

    @After
    public void tearDown() throws Exception {
        // Clears the base-URL property as well, so the next test's server is the only one in use.
        server.stop();
    }

    private static LiquidAdSlot slot(long slotId) {
        return new LiquidAdSlot.Builder().setSlotId(slotId).setOrientation(1).build();
    }

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Shared by the draw video tests; the bid carries action 3 and a landing link.
     */
    private LiquidDrawVideoAd loadDrawVideoAd() {
        server.answer("/ad", 200, AdxServer.bid(7344000, 3, "http://ads.test/landing"));
        manager.loadDrawVideoAd(slot(7344000), new LiquidDrawVideoAd.DrawVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                loaded.add(code);
            }

            @Override
            public void onLoad(List<LiquidDrawVideoAd> ads) {
                loaded.addAll(ads);
            }
        });
        AdxServer.await(() -> !loaded.isEmpty());
        // A ClassCastException here means onError ran and left an Integer code instead of an ad.
        return (LiquidDrawVideoAd) loaded.get(0);
    }

    private static void playable(long slotId, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.test/" + slotId + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    @Test
    public void feedAdLoadsAndTracksShowImpressionAndClick() {
        server.answer("/ad", 200, AdxServer.bid(7344000, 3, "http://ads.test/landing"));
        manager.loadFeedAd(slot(7344000), new LiquidFeedAd.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                loaded.add(code);
            }

            @Override
            public void onLoad(List<LiquidFeedAd> ads) {
                loaded.addAll(ads);
            }
        });
        AdxServer.await(() -> !loaded.isEmpty());
        // The request body the SDK sent names the slot that was asked for.
        assertTrue(server.bodies("/ad").get(0).contains("\"slotId\":7344000"));
        LiquidFeedAd ad = (LiquidFeedAd) loaded.get(0);
        assertEquals("Title", ad.getTitle());
        assertEquals("Text", ad.getDescreption());
        assertEquals("http://image.test/1.png", ad.getImageUrl());
        assertEquals("", ad.getPayload());
        FrameLayout container = new FrameLayout(app);
        View adView = new View(app);
        ad.registerInteraction(container, adView, new LiquidFeedAd.InteractionListener() {
            @Override
            public void onAdShow(LiquidFeedAd ad) {
                told.add("show");
            }

            @Override
            public void onAdClick(View view, LiquidFeedAd ad) {
                told.add("click");
            }
        });
        // A single click yields both callbacks, show first, then click.
        adView.performClick();
        assertEquals(List.of("show", "click"), told);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ads.test/landing", page.getStringExtra(X5WebViewActivity.EXTRA_URL));
        // The three events arrive separately, so the test waits for all of them; events sorts
        // them, so the expected list is alphabetical.
        AdxServer.await(() -> server.events().size() == 3);
        assertEquals(List.of("click", "impress", "show"), server.events());
    }

    @Test
    public void drawVideoAdRendersUpToItsHiddenLogoTextAndPlays() {
        // A 2000 ms clip, so the 3000 ms pass below runs past its end.
        playable(7344000, 2000);
        LiquidDrawVideoAd ad = loadDrawVideoAd();
        assertEquals("http://video.test/7344000.mp4", ad.getVideoUrl());
        // the logo goes on characters 1-3 of a hidden text, which is "": the span is out of range
        assertThrows(IndexOutOfBoundsException.class, ad::render);
        // The view built before the exception is still returned and holds the title.
        View view = ad.getView();
        assertEquals("Title", ((TextView) view.findViewById(R.id.draw_video_card_title)).getText().toString());
        ad.startVideo();
        // Running the queued tasks once is enough to start playback and show the detail layout.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view.findViewById(R.id.draw_video_detail_layout).getVisibility());
        pass(3000);
        assertEquals(View.VISIBLE, view.findViewById(R.id.draw_video_complete_layout).getVisibility());
        // Four events: complete and exposure come from the finished play, impress and show from
        // the display.
        AdxServer.await(() -> server.events().size() == 4);
        assertEquals(List.of("complete", "exposure", "impress", "show"), server.events());
    }

    @Test
    public void drawVideoCompletingAfterDestroyTellsNoOne() throws Exception {
        LiquidDrawVideoAd ad = loadDrawVideoAd();
        ad.setVideoCallbackListener(new LiquidDrawVideoAd.VideoCallbackListener() {
            @Override
            public void onVideoAdStartPlay() {
                told.add("start");
            }

            @Override
            public void onVideoAdComplete() {
                told.add("complete");
            }

            @Override
            public void onVideoError(int code, int extra) {
                told.add("error");
            }
        });
        assertThrows(IndexOutOfBoundsException.class, ad::render);
        // The player is taken before destroy, so it can still be driven afterwards.
        DrawVideoPlayer player = ad.getView().findViewById(R.id.draw_video_player);
        ad.destroy();
        // Calls the player's private completion handler through reflection, as a finished video
        // would; after destroy it must reach none of the callbacks.
        Method complete = DrawVideoPlayer.class.getDeclaredMethod("onStateAutoComplete");
        complete.setAccessible(true);
        complete.invoke(player);
        assertEquals(List.of(), told);
    }

    @Test
    public void destroyingADrawVideoAdWhileItPlaysStopsItsVideo() {
        playable(7344000, 60_000); // long: running the start moves the looper's clock some seconds on
        LiquidDrawVideoAd ad = loadDrawVideoAd();
        assertThrows(IndexOutOfBoundsException.class, ad::render);
        ad.startVideo();
        ShadowLooper.idleMainLooper();
        // Destroying while the video plays leaves no current Jzvd player.
        ad.destroy();
        assertNull("no video plays", Jzvd.CURRENT_JZVD);
        // the play cut short is reported (exposure), as a finished one is
        AdxServer.await(() -> server.events().contains("exposure"));
    }

    @Test
    public void rewardVideoScreenTellsShowRewardAndClose() {
        server.answer("/ad", 200, AdxServer.bid(7342100, 3, ""));
        playable(7342100, 1000);
        manager.loadRewardVideoAd(slot(7342100), new LiquidRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                loaded.add(code);
            }

            @Override
            public void onLoad(LiquidRewardVideoAd ad) {
                loaded.add(ad);
            }
        }, false);
        AdxServer.await(() -> !loaded.isEmpty());
        LiquidRewardVideoAd ad = (LiquidRewardVideoAd) loaded.get(0);
        // The id is the creative's adId, 42 in the canned bid, returned as a string.
        assertEquals("42", ad.getId());
        ad.setInteractionListener(new LiquidRewardVideoAd.InteractionListener() {
            @Override
            public void onRewardVerify() {
                told.add("reward");
            }

            @Override
            public void onVideoComplete() {
                told.add("complete");
            }

            @Override
            public void onAdShow() {
                told.add("show");
            }

            @Override
            public void onAdClose() {
                told.add("close");
            }

            @Override
            public void onAdClick(int type) {
                told.add("click");
            }
        });
        // A plain activity stands in for the game that asks for the reward video.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ad.showRewardVideoAd(game, false);
        // showRewardVideoAd only records an intent, so the reward screen is built by hand from it.
        Intent intent = shadowOf(game).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<RewardVideoActivity> screen =
                Robolectric.buildActivity(RewardVideoActivity.class, intent).setup();
        // 2000 ms outlasts the 1000 ms clip, giving show, complete and reward; close only comes
        // when the screen is torn down.
        pass(2000);
        assertEquals(List.of("show", "complete", "reward"), told);
        screen.pause().stop().destroy();
        assertEquals(List.of("show", "complete", "reward", "close"), told);
        AdxServer.await(() -> server.events().size() == 3);
        assertEquals(List.of("complete", "impress", "show"), server.events());
    }

    /** Loads the Liquid splash of unit 7343100; its listener tells what it hears. */
    private LiquidSplashAd loadSplashAd() {
        server.answer("/ad", 200, AdxServer.bid(7343100, 3, ""));
        manager.loadSplashAd(slot(7343100), new LiquidSplashAd.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                loaded.add(code);
            }

            @Override
            public void onLoad(LiquidSplashAd ad) {
                loaded.add(ad);
            }
        }, 3000);
        AdxServer.await(() -> !loaded.isEmpty());
        LiquidSplashAd ad = (LiquidSplashAd) loaded.get(0);
        ad.setInteractionListener(new LiquidSplashAd.InteractionListener() {
            @Override
            public void onAdClick(View view) {
                told.add("click");
            }

            @Override
            public void onAdShow(View view) {
                told.add("show");
            }

            @Override
            public void onAdSkip() {
                told.add("skip");
            }

            @Override
            public void onAdTimeOver() {
                told.add("timeover");
            }
        });
        return ad;
    }

    @Test
    public void splashCountsDownAndSkips() {
        LiquidSplashAd ad = loadSplashAd();
        View view = ad.getView();
        TextView jump = view.findViewById(R.id.splash_jump_button);
        // The countdown starts at 5 and drops by one each second, so it reads "Skip 4" after 1100
        // ms.
        assertEquals("Skip 5", jump.getText().toString());
        pass(1100);
        assertEquals("Skip 4", jump.getText().toString());
        jump.performClick();
        // a second show runs the countdown out: time over, then skipped a second later
        ad.getView();
        // 6000 ms is longer than the whole countdown, so this second showing ends by itself.
        pass(6000);
        assertEquals(List.of("show", "skip", "show", "skip"), told);
        AdxServer.await(() -> server.events().size() == 6);
        // The sorted events hold two fills and two shows, one skip from the tap and one timeover
        // from the countdown that ran out.
        assertEquals(List.of("fill", "fill", "show", "show", "skip", "timeover"), server.events());
    }

    @Test
    public void tapsAfterTheCountdownEndsCancelTheDelayedSkip() {
        LiquidSplashAd ad = loadSplashAd();
        View view = ad.getView();
        // By 4100 ms the countdown has run down; the expected list shows that the tap then gives
        // one skip and the following second adds none.
        pass(4100);
        view.findViewById(R.id.splash_jump_button).performClick();
        pass(1000);
        view = ad.getView();
        pass(4100);
        // After the second countdown, tapping the image reports a click. The second that follows
        // adds no skip, so told ends with "click".
        view.findViewById(R.id.splash_image).performClick();
        pass(1000);
        assertEquals(List.of("show", "skip", "show", "click"), told);
    }

    @Test
    public void failedAndEmptyAnswersReachTheListener() {
        LiquidFeedAd.FeedAdListener listener = new LiquidFeedAd.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                loaded.add(code + " " + msg);
            }

            @Override
            public void onLoad(List<LiquidFeedAd> ads) {
                loaded.addAll(ads);
            }
        };
        // A 200 answer carrying an error code is passed to onError as that code and message, here
        // "20001 no fill".
        server.answer("/ad", 200, "{\"code\":20001,\"msg\":\"no fill\"}");
        manager.loadFeedAd(slot(7344000), listener);
        // The same listener serves both loads, so the test waits on the count of results.
        AdxServer.await(() -> loaded.size() == 1);
        // A 503 with an empty body reaches onError as code 503, with MockWebServer's reason phrase
        // "Server Error" as the message.
        server.answer("/ad", 503, "");
        manager.loadFeedAd(slot(7344000), listener);
        AdxServer.await(() -> loaded.size() == 2);
        assertEquals(List.of("20001 no fill", "503 Server Error"), loaded);
    }
}
