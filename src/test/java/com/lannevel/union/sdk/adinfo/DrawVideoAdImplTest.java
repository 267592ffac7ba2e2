/*
 * Tests the draw video ad's view binding, its release, and the play time it reports. Before each
 * test an activity is launched and DrawVideoScript starts the app server and loads slot 7344000.
 * The script records the events it hears in heard and the loaded ads in ads. Tests either show the
 * ad on the activity and inspect its views, or drive the video listeners' callbacks and read the
 * reported play times back from the /sls/log bodies the server recorded.
 */
package com.lannevel.union.sdk.adinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.AppStart;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.preload.DrawVideoScript;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest {

    private AdxServer server;
    private Activity activity;
    private DrawVideoScript script;

    @Before
    public void loadGdtAd() throws IOException {
        activity = AppStart.launch();
        server = DrawVideoScript.startApp();
        // the first source (Kuaishou) has no ad: the loader falls back to GDT's self-rendered draw ad
        System.setProperty("stub.ks.fail", "40003");
        script = new DrawVideoScript().load(DrawVideoScript.slot(7344000));
    }

    @After
    public void stop() throws IOException {
        DrawVideoScript.stopApp(server);
    }

    @Test
    public void selfRenderedAdBindsTheDetailCardAndItsEventsReachTheScript() {
        // show returns the ad; its draw view must be the very view the script recorded as
        // rendered.
        View view = script.show(activity).getDrawView();
        assertSame(script.rendered, view);
        assertEquals(R.id.layout_container_ad, view.getId());
        // In this self-rendered layout the info container is gone and the detail card is shown.
        // The card holds the unit id in its description and the landing-page action text.
        assertEquals(View.GONE, view.findViewById(R.id.adInfoContainer).getVisibility());
        View card = view.findViewById(R.id.rl_ad_detail_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Ad u7344000", ((TextView) view.findViewById(R.id.tv_app_desc)).getText().toString());
        assertEquals(activity.getString(R.string.feed_ad_action_landing), ((TextView) view.findViewById(R.id.tv_video_ad_action)).getText().toString());
        // The click arrives asynchronously, so the event order is checked only once the click has
        // been heard.
        AdxServer.await(() -> script.heard.contains("click"));
        assertEquals(Arrays.asList("render", "show", "click"), script.heard);
        view.findViewById(R.id.iv_close).performClick();
        // Clicking close hides the detail card.
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void releaseDropsTheViewAndTheListenersSoNoLaterEventReachesTheScript() {
        UnionDrawVideoAd ad = script.show(activity);
        ad.resume();
        ad.release();
        ad.destroy();
        // Runs any posted work after resume, release and destroy. heard must still hold only
        // render, and the draw view must be gone.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("render"), script.heard);
        assertNull(ad.getDrawView());
    }

    @Test
    public void expressVideoPausedAgainAfterResumeReportsOnlyThePlayTimeSinceResume() {
        // Each listener wraps the first loaded ad and receives the start, pause and resume
        // callbacks of its own SDK interface; the helper runs them in that order.
        ExpressVideoListener listener = new ExpressVideoListener((DrawVideoAdImpl) script.ads.get(0));
        assertSecondPauseReportsOnlyThePlayTimeSinceResume("express", listener::onVideoAdStartPlay, listener::onVideoAdPaused, listener::onVideoAdContinuePlay);
    }

    @Test
    public void feedAndDrawVideosPausedAgainAfterResumeReportOnlyThePlayTimeSinceResume() {
        DrawVideoAdImpl ad = (DrawVideoAdImpl) script.ads.get(0);
        FeedVideoListener feed = new FeedVideoListener(ad);
        // The feed and draw-feed callbacks take the video object, passed here as null.
        assertSecondPauseReportsOnlyThePlayTimeSinceResume("feed", () -> feed.onVideoAdStartPlay(null), () -> feed.onVideoAdPaused(null), () -> feed.onVideoAdContinuePlay(null));
        VideoStateListener drawFeed = new VideoStateListener(ad);
        assertSecondPauseReportsOnlyThePlayTimeSinceResume("draw feed", () -> drawFeed.onVideoAdStartPlay(null), () -> drawFeed.onVideoAdPaused(null), () -> drawFeed.onVideoAdContinuePlay(null));
        DrawAdInteractionListener ks = new DrawAdInteractionListener(ad);
        assertSecondPauseReportsOnlyThePlayTimeSinceResume("ks", ks::onVideoPlayStart, ks::onVideoPlayPause, ks::onVideoPlayResume);
    }

    /** plays, pauses, resumes and pauses again: the second pause reports less than a minute of play */
    private void assertSecondPauseReportsOnlyThePlayTimeSinceResume(String video, Runnable start, Runnable pause, Runnable resume) {
        // First play, pause and resume. The resume should make the next pause count from the
        // resume rather than from the start.
        start.run();
        pause.run();
        resume.run();
        // Each reported play time must stay under 60000 ms, far more than the test itself takes.
        for (long time : playTimesReportedBy(pause)) {
            assertTrue(video + " play time " + time, time < 60000);
        }
    }

    /** the play times that the pause reports (the logs sent from it on whose one parameter is a number), once one has arrived */
    private List<Long> playTimesReportedBy(Runnable pause) {
        // Runs pending main-looper work first, so logs from the earlier pause are sent before the
        // cut-off is taken.
        ShadowLooper.idleMainLooper();
        // since is one millisecond after now, and the spin waits until the clock passes it. Any
        // log from the earlier pause therefore has a time below since and is filtered out below.
        long since = System.currentTimeMillis() + 1;
        while (System.currentTimeMillis() < since) {
            Thread.onSpinWait();
        }
        pause.run();
        List<Long> times = new ArrayList<>();
        // Matches a body's time field followed by params holding one entry with a digit value:
        // group 1 is the send time, group 2 the play time.
        Pattern log = Pattern.compile("\"time\":(\\d+),\"params\":\\{\"\":\"(\\d+)\"}");
        // Rebuilds the list from all recorded bodies on every poll, keeping only logs sent at or
        // after since; the wait ends once one arrives.
        AdxServer.await(() -> {
            times.clear();
            for (String body : server.bodies("/sls/log")) {
                Matcher m = log.matcher(body);
                if (m.find() && Long.parseLong(m.group(1)) >= since) times.add(Long.parseLong(m.group(2)));
            }
            return !times.isEmpty();
        });
        return times;
    }
}
