/*
 * Robolectric tests of draw-video loading through DrawVideoScript, which starts and stops the
 * app's ad server and records what it hears. A load hands over one ad whose view plays a full
 * session, after which the slot's drawVideoAdCache refills to one ad. Preloading fills that cache
 * once, and a second preload with the cache full adds nothing. The next load takes the cached ad
 * and empties the cache. When both the Kuaishou and GDT stubs fail, only the last network's error
 * reaches the script.
 */
package com.lannevel.union.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.AppStart;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionAdLoaderDrawTest {

    static final long SLOT = 7344000;
    private AdxServer server;
    private Activity activity;

    @Before
    public void start() throws IOException {
        activity = AppStart.launch();
        server = DrawVideoScript.startApp();
    }

    @After
    public void stop() throws IOException {
        DrawVideoScript.stopApp(server);
    }

    @Test
    public void loadGivesTheFirstSourcesAdWhoseViewPlaysTheSessionAndPreloadsTheNext() {
        // the config's source keys are hidden (empty): the first network of the dispatch, Kuaishou, serves
        DrawVideoScript script = new DrawVideoScript().load(DrawVideoScript.slot(SLOT));
        // No await is needed: DrawVideoScript.load has returned with the ad by the time it is
        // checked.
        assertEquals(1, script.ads.size());
        script.show(activity);
        AdxServer.await(() -> script.heard.contains("video complete"));
        assertEquals(Arrays.asList("render", "show", "video start", "click", "video complete"), script.heard);
        // After the show, the loader preloads the next ad, so the slot's cache holds one again.
        AdxServer.await(() -> UnionAdLoader.drawVideoAdCache.get(SLOT).size() == 1);
    }

    @Test
    public void preloadFillsTheCacheOnceAndTheNextLoadServesItsAd() {
        UnionAdSlot slot = DrawVideoScript.slot(SLOT);
        UnionAdLoader.getInstance().preloadDrawAdWf(slot);
        AdxServer.await(() -> UnionAdLoader.drawVideoAdCache.get(SLOT).size() == 1);
        // This second preload meets a full cache; idling the looper runs any work it posted, so a
        // wrongful extra load would show up in the size checked next.
        UnionAdLoader.getInstance().preloadDrawAdWf(slot);
        ShadowLooper.idleMainLooper();
        List<UnionDrawVideoAd> cache = UnionAdLoader.drawVideoAdCache.get(SLOT);
        assertEquals("a full cache loads no more", 1, cache.size());
        UnionDrawVideoAd cached = cache.get(0);
        assertEquals("10", cached.getCpm());
        // The next load is answered by the cached ad itself and takes it out, leaving the cache
        // list empty.
        assertSame(cached, new DrawVideoScript().load(DrawVideoScript.slot(SLOT)).ads.get(0));
        assertTrue(cache.isEmpty());
    }

    @Test
    public void whenEveryNetworkFailsTheScriptHearsTheLastError() {
        System.setProperty("stub.ks.fail", "40003");
        System.setProperty("stub.gdt.fail", "5004");
        DrawVideoScript script = new DrawVideoScript().load(DrawVideoScript.slot(SLOT));
        // Lets both failure callbacks run; only GDT's 5004, the last one, is reported.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("error 5004"), script.heard);
        assertTrue(script.ads.isEmpty());
    }
}
