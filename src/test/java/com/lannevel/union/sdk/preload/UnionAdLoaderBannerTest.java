/*
 * Robolectric tests of the banner jobs the game's scripts call: fetchBannerAd, preloadBannerWf and
 * loadBannerAd on UnionAdLoader, with BannerLoader's static caches behind them. BannerExample
 * supplies the listener; it records events in SEEN and keeps the ad it showed in shown, and the
 * tests compare both. Before each test the caches, feed counts, preload flags and SEEN are
 * emptied, because all of them are static and would otherwise carry ads or events into the next
 * test. Failure switches for the CSJ and GDT stubs are cleared after each test.
 */
package com.lannevel.union.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.AppStart;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.ExpressBannerAd;
import com.lannevel.union.sdk.banner.BannerLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The banner jobs as the game's scripts call them, from the started app, on the shipped config. */
@RunWith(RobolectricTestRunner.class)
public class UnionAdLoaderBannerTest {

    /**
     * This slot has a waterfall in the shipped config, unlike 7348199, which is used below.
     */
    private static final long BANNER = 7348100;
    private Activity game;
    private AdxServer server;

    @Before
    public void start() throws Exception {
        BannerLoader.waterfallAdCache.clear();
        BannerLoader.directAdCache.clear();
        UnionAdLoader.feedCounts.clear();
        UnionAdLoader.feedPreloadFlags.clear();
        BannerExample.SEEN.clear();
        game = AppStart.launch();
        server = AdxServer.start();
        server.serveConfig(AdxServer.assetConfig());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("stub.csj.fail");
        System.clearProperty("stub.gdt.fail");
        server.stop();
    }

    /**
     * Asks for one ad at an express view size of 320 by 50; every test on BANNER uses this slot.
     */
    private static UnionAdSlot slot() {
        return new UnionAdSlot.Builder().setSlotId(BANNER).setAdCount(1).setExpressViewSize(320, 50).build();
    }

    /**
     * Waits until the run has ended, either with a close (a full show, click and close cycle) or
     * with an error as the first entry. SEEN is required to be non-empty first, so that get(0)
     * cannot throw on an empty list.
     */
    private void fetchAndShow() {
        UnionAdLoader.getInstance().fetchBannerAd(slot(), BannerExample.showOn(game));
        AdxServer.await(() -> !BannerExample.SEEN.isEmpty() && (BannerExample.SEEN.contains("close")
                || BannerExample.SEEN.get(0).startsWith("error")));
    }

    @Test
    public void fetchedBannerShowsInItsContainerUntilClosed() {
        fetchAndShow();
        // the source key is hidden (empty), so the first network of the dispatch, CSJ express, loads
        assertNotNull(((ExpressBannerAd) BannerExample.shown).expressAd);
        assertEquals(List.of("show 1", "click", "close"), BannerExample.SEEN);
    }

    @Test
    public void preloadFillsTheCacheThatFetchAndLoadServe() {
        UnionAdLoader.getInstance().preloadBannerWf(slot());
        AdxServer.await(() -> BannerLoader.waterfallAdCache.containsKey(BANNER)
                && !BannerLoader.waterfallAdCache.get(BANNER).isEmpty());
        // A copy, because the cache list itself changes as ads are taken and refilled.
        List<UnionBannerAd> cached = new ArrayList<>(BannerLoader.waterfallAdCache.get(BANNER));
        final List<UnionBannerAd> fetched = new ArrayList<>();
        UnionAdLoader.getInstance().fetchBannerAd(slot(), new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onLoad(List<UnionBannerAd> ads) {
                fetched.addAll(ads);
            }
        });
        // Checked with no await: with the cache filled, fetchBannerAd calls onLoad before it
        // returns.
        assertEquals(1, fetched.size()); // from the cache, at once
        assertTrue(cached.contains(fetched.get(0)));
        // loadBannerAd also takes its ad from the same cache, synchronously.
        final UnionBannerAd loaded = UnionAdLoader.getInstance().loadBannerAd(slot());
        assertTrue(cached.contains(loaded));
        // taken out of the cache, which refills in the background
        AdxServer.await(() -> !BannerLoader.waterfallAdCache.get(BANNER).isEmpty()
                && !BannerLoader.waterfallAdCache.get(BANNER).contains(loaded));
    }

    @Test
    public void aCachedBannerOfASlotWithoutWaterfallReachesTheListenerAlone() {
        // The config has no waterfall for this id, so only the two hand-cached ads can answer.
        long unconfigured = 7348199; // no waterfall in the config
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(unconfigured).setAdCount(1).setExpressViewSize(320, 50).build();
        ExpressBannerAd first = new ExpressBannerAd(slot);
        first.setAdInfo(new AdInfo2(unconfigured, ""));
        ExpressBannerAd second = new ExpressBannerAd(slot);
        second.setAdInfo(new AdInfo2(unconfigured, ""));
        // A mutable ArrayList, since the loader removes the ad it serves; List.of would be
        // immutable.
        BannerLoader.waterfallAdCache.put(unconfigured, new ArrayList<>(List.of(first, second)));
        final List<List<UnionBannerAd>> heard = new ArrayList<>();
        UnionAdLoader.getInstance().fetchBannerAd(slot, new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onLoad(List<UnionBannerAd> ads) {
                heard.add(ads);
            }
        });
        // Two ads were cached for a slot asking for one: the listener gets a one-element list
        // holding the first, and the second stays cached.
        assertEquals(List.of(List.of(first)), heard);
        assertEquals(List.of(second), BannerLoader.waterfallAdCache.get(unconfigured));
    }

    @Test
    public void networkErrorFallsBackToGdtThenReachesTheListener() {
        // With CSJ failing with 40001, the banner is served by GDT, as the gdtBannerView asserted
        // next shows.
        System.setProperty("stub.csj.fail", "40001");
        fetchAndShow();
        assertNotNull(((ExpressBannerAd) BannerExample.shown).gdtBannerView);
        assertEquals(List.of("show 1", "click", "close"), BannerExample.SEEN);

        // SEEN must be emptied, because fetchAndShow's wait condition reads it and would return at
        // once on the first run's close.
        BannerExample.SEEN.clear();
        System.setProperty("stub.gdt.fail", "5004");
        fetchAndShow();
        // With GDT failing as well, the listener hears only GDT's error, 5004 with its message,
        // and sees no show.
        assertEquals(List.of("error 5004 no ad"), BannerExample.SEEN);
    }
}
