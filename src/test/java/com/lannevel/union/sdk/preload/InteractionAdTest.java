/*
 * Robolectric tests of interstitial loading and caching through UnionAdLoader, against a local
 * AdxServer that serves the shipped config. The static helpers follow a script's two steps. load
 * blocks until the load listener writes to heard; show attaches a listener, renders and resumes
 * the ad, blocks until it closes and then releases it. Setup clears interactionAdCache and
 * cachedInteractionAds, and teardown clears the stub.gdt.fail property, because both are
 * process-wide and leftovers would change the next test.
 */
package com.lannevel.union.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.AppStart;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.InteractionAdImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Interstitials as the game's scripts ask for them. The source keys are hidden (empty), so the
 * first network of each dispatch serves: the GDT interstitial, then CSJ express when GDT has none.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionAdTest {

    private static final long INSERT = 7346100;
    private AdxServer server;

    /** Asks for an interstitial of the slot and waits for the answer; notes it in heard. */
    public static List<UnionInteractionAd> load(long slotId, final List<String> heard) {
        // Filled by onLoad; it stays empty when the answer is onError, so callers that call get(0)
        // rely on the load succeeding.
        final List<UnionInteractionAd> loaded = new ArrayList<>();
        UnionAdLoader.getInstance().loadInteractionExpressAdAsync(new UnionAdSlot.Builder().setSlotId(slotId).build(),
                new UnionInteractionAd.UnionInteractionAdListener() {
                    @Override public void onError(int code, String message) { heard.add("error " + code); }
                    @Override public void onLoad(List<UnionInteractionAd> ads) { loaded.addAll(ads); heard.add("load"); }
                });
        AdxServer.await(() -> !heard.isEmpty());
        return loaded;
    }

    /** Shows the ad, waits until it closes and releases it; notes what its listener hears in heard. */
    public static void show(UnionInteractionAd ad, final List<String> heard) {
        ad.setInteractionListener(new UnionInteractionAd.InteractionListener() {
            @Override public void onAdShow(View view) { heard.add("show"); }
            @Override public void onAdClick(View view) { heard.add("click"); }
            @Override public void onAdClose() { heard.add("close"); }
            @Override public void onRenderSuccess(View view, float width, float height) { heard.add("render"); }
            @Override public void onRenderFail(View view, String message, int code) { heard.add("render fail"); }
        });
        // render and then resume start the display; the tests expect show, click and close with no
        // user input, so the wait below ends only once the ad has closed by itself.
        ad.render();
        ad.resume();
        AdxServer.await(() -> heard.contains("close"));
        ad.release();
    }

    private static List<UnionInteractionAd> cache() {
        // getOrDefault gives a fresh empty list that is not stored when the slot has no entry, so
        // callers can test isEmpty without a null check.
        return UnionAdLoader.interactionAdCache.getOrDefault(INSERT, new ArrayList<>());
    }

    @Before
    public void start() throws IOException {
        AppStart.launch();
        server = AdxServer.start();
        server.serveConfig(AdxServer.assetConfig());
        UnionAdLoader.interactionAdCache.clear();
        UnionAdLoader.cachedInteractionAds.clear();
    }

    @After
    public void stop() throws IOException {
        System.clearProperty("stub.gdt.fail");
        server.stop();
    }

    @Test
    public void loadsFromTheNetworkAndShows() {
        List<String> heard = new ArrayList<>();
        List<UnionInteractionAd> ads = load(INSERT, heard);
        assertNotNull(ads.get(0).getUnifiedInterstitialAD());
        show(ads.get(0), heard);
        // Show, click and close with no render line: the ad that holds a getUnifiedInterstitialAD
        // object reports no render in this run.
        assertEquals(Arrays.asList("load", "show", "click", "close"), heard);
    }

    @Test
    public void withoutAGdtAdTheNextNetworkServes() {
        // With stub.gdt.fail set, the first network loads nothing and the next one serves; its ad
        // has no getUnifiedInterstitialAD object and reports render before show.
        System.setProperty("stub.gdt.fail", "5004");
        List<String> heard = new ArrayList<>();
        UnionInteractionAd ad = load(INSERT, heard).get(0);
        assertNull(ad.getUnifiedInterstitialAD());
        show(ad, heard);
        assertEquals(Arrays.asList("load", "render", "show", "click", "close"), heard);
    }

    @Test
    public void preloadFillsTheCacheThatTheNextLoadServes() {
        UnionAdLoader.getInstance().preloadInteractionAdWf(new UnionAdSlot.Builder().setSlotId(INSERT).build());
        AdxServer.await(() -> !cache().isEmpty());
        UnionInteractionAd cached = cache().get(0);
        final List<UnionInteractionAd> served = new ArrayList<>();
        UnionAdLoader.getInstance().loadInteractionExpressAdAsync(new UnionAdSlot.Builder().setSlotId(INSERT).build(),
                new UnionInteractionAd.UnionInteractionAdListener() {
                    @Override public void onError(int code, String message) { }
                    @Override public void onLoad(List<UnionInteractionAd> ads) { served.addAll(ads); }
                });
        assertSame(cached, served.get(0)); // at once, from the cache
    }

    @Test
    public void anExpiredCacheAnswersMinusTwoAndIsPreloadedAgain() throws Exception {
        // The config text is edited so cached ads stay valid for only 1 ms, and the cached ad has
        // expired after the sleep below.
        server.serveConfig(AdxServer.assetConfig().replace("\"vt\": 1800000", "\"vt\": 1"));
        UnionAdLoader.getInstance().preloadInteractionAdWf(new UnionAdSlot.Builder().setSlotId(INSERT).build());
        AdxServer.await(() -> !cache().isEmpty());
        UnionInteractionAd expired = cache().get(0);
        Thread.sleep(5);
        // When every cached ad of the slot has expired, getHCpmFromCacheInsert answers -2 and
        // starts a new preload; the next wait sees this as a different ad in the cache.
        assertEquals(-2.0, UnionAdLoader.getInstance().getHCpmFromCacheInsert(INSERT), 0);
        AdxServer.await(() -> !cache().isEmpty());
        assertNotSame(expired, cache().get(0));
    }

    @Test
    public void aWaterfallLoadWithAnEmptyCacheFillsIt() {
        // Clears the slot's entries in the feed flag and count maps, which loadInteractionAd also
        // uses for interstitial slots (the last test reads the flag back).
        UnionAdLoader.feedPreloadFlags.remove(INSERT);
        UnionAdLoader.feedCounts.remove(INSERT);
        UnionAdLoader.loadInteractionAd(UnionAdLoader.getInstance(), INSERT, "");
        AdxServer.await(() -> !cache().isEmpty());
        assertNotNull(cache().get(0).getUnifiedInterstitialAD());
    }

    @Test
    public void aWaterfallLoadBelowAnOverfullCacheOfDearerAdsStartsNothingAndLeavesTheSlotFree() {
        // Three ads at cpm 20 both overfill the cache of 2 and outprice the waterfall's one entry
        // at 10, so the load finds nothing worth fetching.
        AdInfo2 dear = new AdInfo2(INSERT, "u7346100");
        dear.cpm = "20"; // above the waterfall's only entry (10)
        List<UnionInteractionAd> overfull = new ArrayList<>();
        for (int i = 0; i < 3; i++) { // the slot's cache size is 2
            UnionInteractionAd ad = new InteractionAdImpl("");
            ad.setAdInfo(dear);
            overfull.add(ad);
        }
        UnionAdLoader.interactionAdCache.put(INSERT, overfull);
        UnionAdLoader.feedPreloadFlags.remove(INSERT);
        UnionAdLoader.feedCounts.remove(INSERT);
        UnionAdLoader.loadInteractionAd(UnionAdLoader.getInstance(), INSERT, "");
        // The flag ends as FALSE, neither absent nor TRUE: the load set it and cleared it again
        // without starting a request.
        assertEquals(Boolean.FALSE, UnionAdLoader.feedPreloadFlags.get(INSERT));
    }
}
