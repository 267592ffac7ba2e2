/*
 * Robolectric tests of the union SDK's preload, cache pricing, selection and reporting code, run
 * against a local AdxServer. Each test serves its own config, often the shipped asset config with
 * one setting switched on by plain string replacement. Most tests fill UnionAdLoader's static
 * caches by hand with ads built from info(), then call one preloader, price query or selector and
 * check its answer or the cache it changes. clearCaches runs before and after each test because
 * the caches are static, and teardown nulls AdManagerImpl's adConfig so the next test reads its
 * own config.
 */
package com.lannevel.union.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.AppStart;
import com.android.appconfig.AppConfigManager;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.manager.AdManagerImpl;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.report.AdReporter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Preloading and cache state of the union SDK (preLoadWfVideoAd, isReady, getHCpmFromCacheReward), its event reports. */
@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

    private static final long REWARD = 7342100L;
    private static final long FULL_SCREEN = 7342102L;
    private static final long FEED = 7344000L;

    private AdxServer server;

    @Before
    public void start() throws Exception {
        clearCaches(); // other jobs' tests leave ads of these slots cached
        AppStart.launch();
        server = AdxServer.start();
        server.answer("/sls/log", 200, "{}");
    }

    @After
    public void stop() throws Exception {
        clearCaches();
        AdManagerImpl.getInstance().adConfig = null;
        server.stop();
    }

    private static void clearCaches() {
        UnionAdLoader.fullScreenVideoAdCache.clear();
        UnionAdLoader.fullScreenVideoAltCache.clear();
        UnionAdLoader.rewardVideoAdCache.clear();
        UnionAdLoader.feedAdCache.clear();
        UnionAdLoader.feedAdCache2.clear();
        UnionAdLoader.rewardVideoAltCache.clear();
        UnionAdLoader.adSlotCache.clear();
    }

    private static List<UnionFullScreenVideoAd> cached(long slotId) {
        List<UnionFullScreenVideoAd> ads = UnionAdLoader.fullScreenVideoAdCache.get(slotId);
        // An empty list when the slot has no entry, so waits can call size() before any preload
        // has written to the slot.
        return ads == null ? Collections.<UnionFullScreenVideoAd>emptyList() : ads;
    }

    /** A cached ad's facts as a network's loader writes them: its price (cpm text) and valid time. */
    private static AdInfo2 info(long slotId, String price, long validMillis) {
        // Built with an empty unit id; only cpm (as text) and expireTime are set, and a
        // validMillis of 1 makes the ad expire during the 5 ms sleeps that follow.
        AdInfo2 info = new AdInfo2(slotId, "");
        info.cpm = price;
        info.expireTime = validMillis;
        return info;
    }

    private static <T> List<T> listOf(T ad) {
        List<T> list = new ArrayList<>();
        list.add(ad);
        return list;
    }

    /** Runs the main looper for a while, so that what was posted has its turn. */
    private static void idle() throws InterruptedException {
        // 40 rounds of 5 ms give posted work about 200 ms; used where the check is that nothing
        // got cached, so there is no condition to await.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void preloadCachesAnAdForEachSlotAndReportsTheLoads() {
        server.serveConfig(AdxServer.assetConfig());
        // The last argument is false; in the next test the same call with true caches nothing once
        // init has been given true.
        UnionAdLoader.getInstance().preLoadWfVideoAd(0, Arrays.asList(REWARD, FULL_SCREEN), false);
        AdxServer.await(() -> cached(REWARD).size() == 1 && cached(FULL_SCREEN).size() == 1);

        // each slot's first waterfall entry names the (hidden, empty) source: the first network of
        // the dispatch, the GDT stand-in, loads a full-screen ad of the slot's unit
        FullScreenVideoAdImpl ad = (FullScreenVideoAdImpl) cached(FULL_SCREEN).get(0);
        assertEquals("u7342102", ad.gdtInterstitialAd.codeId);
        assertTrue(ad.isValid());
        // At least four log posts are reported for the two slots' loads; the count is a lower
        // bound because more reports may follow.
        AdxServer.await(() -> server.bodies("/sls/log").size() >= 4);
    }

    @Test
    public void automaticPreloadIsSkippedWhenTheAppPreloadsByHand() throws Exception {
        server.serveConfig(AdxServer.assetConfig());
        // init's last argument true marks the app as preloading by hand; the finally block
        // restores false so later tests see automatic preloading.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), AppConfigManager.getInstance(), true);
        try {
            UnionAdLoader.getInstance().preLoadWfVideoAd(0, Collections.singletonList(FULL_SCREEN), true);
            // A skipped preload gives nothing to await, so the looper runs for a fixed while
            // before the check that the cache stayed empty.
            idle();
            assertTrue(cached(FULL_SCREEN).isEmpty());

            UnionAdLoader.getInstance().preLoadWfVideoAd(0, Collections.singletonList(FULL_SCREEN), false);
            AdxServer.await(() -> cached(FULL_SCREEN).size() == 1);
        } finally {
            AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), AppConfigManager.getInstance(), false);
        }
    }

    @Test
    public void reportEventBySDKPostsTheEventToTheLogService() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        UnionAdLoader.getInstance().reportEventBySDK("level_up", params);
        AdxServer.await(() -> !server.bodies("/sls/log").isEmpty());

        JSONObject log = new JSONObject(server.bodies("/sls/log").get(0));
        assertEquals("ad", log.getString("type"));
        assertEquals("level_up", log.getString("event"));
        assertEquals("3", log.getJSONObject("params").getString("level"));
    }

    @Test
    public void highestCachedPriceIsTheBestValidPriceAndAnExpiredRewardCacheIsPreloadedAgain() throws Exception {
        server.serveConfig(AdxServer.assetConfig());
        UnionAdLoader.fullScreenVideoAdCache.put(FULL_SCREEN, listOf((UnionFullScreenVideoAd) new FullScreenVideoAdImpl(info(FULL_SCREEN, "8", 60_000), "")));
        UnionAdLoader.fullScreenVideoAltCache.put(FULL_SCREEN, listOf((UnionFullScreenVideoAd) new FullScreenVideoAdImpl(info(FULL_SCREEN, "12.5", 60_000), "")));
        assertEquals("the bidding cache's ad is the higher", 12.5, UnionAdLoader.getInstance().getHCpmFromCacheReward(FULL_SCREEN), 0);
        // Inserted at index 0, so the expired 30 is the first ad the search meets and must be
        // skipped rather than merely outranked.
        UnionAdLoader.fullScreenVideoAltCache.get(FULL_SCREEN).add(0, new FullScreenVideoAdImpl(info(FULL_SCREEN, "30", 1), ""));
        Thread.sleep(5);
        assertEquals("the expired 30 does not count", 12.5, UnionAdLoader.getInstance().getHCpmFromCacheReward(FULL_SCREEN), 0);

        // no full-screen ad, and only expired reward ads: below -1, and the slot is preloaded again
        UnionAdLoader.rewardVideoAdCache.put(REWARD, listOf((UnionRewardVideoAd) new UnionRewardVideoAdImpl(info(REWARD, "9", 1), "")));
        Thread.sleep(5);
        // With no full-screen ad and only expired reward ads, the answer is -2 and the slot is
        // loaded again; the fresh ad lands in fullScreenVideoAdCache under the reward slot id, as
        // in the first test.
        assertEquals(-2, UnionAdLoader.getInstance().getHCpmFromCacheReward(REWARD), 0);
        AdxServer.await(() -> cached(REWARD).size() == 1);
    }

    @Test
    public void feedSlotIsReadyWhenItsPriceTimesTheMultipleReachesTheBestRewardPrice() throws Exception {
        server.serveConfig(AdxServer.assetConfig().replace("{\"slotId\": 7344000, \"enable\": true,",
                "{\"slotId\": 7344000, \"enable\": true, \"feedRewardMultiple\": 2, \"noRwdCacheCpm\": 30,"));
        // A FeedAdWrapper around a null LiquidFeedAd carries only the AdInfo2: price 6, valid for
        // a minute.
        UnionAdLoader.feedAdCache.put(FEED, listOf((UnionFeedAd) new FeedAdWrapper((LiquidFeedAd) null, info(FEED, "6", 60_000))));
        UnionAdLoader.rewardVideoAdCache.put(REWARD, listOf((UnionRewardVideoAd) new UnionRewardVideoAdImpl(info(REWARD, "10", 60_000), "")));
        assertTrue("2 x 6 reaches 10", UnionAdLoader.getInstance().isReady(FEED));

        UnionAdLoader.rewardVideoAdCache.get(REWARD).add(0, new UnionRewardVideoAdImpl(info(REWARD, "15", 60_000), ""));
        assertFalse("2 x 6 is below 15", UnionAdLoader.getInstance().isReady(FEED));
        assertTrue("a feed slot that is not ready drops its inactive ads", UnionAdLoader.feedAdCache.get(FEED).isEmpty());

        UnionAdLoader.rewardVideoAdCache.clear();
        UnionAdLoader.feedAdCache.put(FEED, listOf((UnionFeedAd) new FeedAdWrapper((LiquidFeedAd) null, info(FEED, "14", 60_000))));
        assertFalse("with no reward ad cached, the slot's own price counts: 2 x 14 is below 30", UnionAdLoader.getInstance().isReady(FEED));
    }

    @Test
    public void bestAdInfoPassesOverAnExpiredFirstRewardAdOfTheSlot() throws Exception {
        // The reward cache's only ad costs 30 but has expired; the backup cache holds a valid ad
        // at 9, and getBestAdInfo must return that very AdInfo2 object.
        UnionAdLoader.rewardVideoAdCache.put(REWARD, listOf((UnionRewardVideoAd) new UnionRewardVideoAdImpl(info(REWARD, "30", 1), "")));
        AdInfo2 valid = info(REWARD, "9", 60_000);
        UnionAdLoader.rewardVideoBackupCache.put(REWARD, listOf((UnionRewardVideoAd) new UnionRewardVideoAdImpl(valid, "")));
        Thread.sleep(5);
        AdInfo2 best = AdCacheUtil.getBestAdInfo(REWARD);
        // clearCaches does not touch rewardVideoBackupCache, so the test removes its entry itself
        // before asserting.
        UnionAdLoader.rewardVideoBackupCache.remove(REWARD);
        assertSame("the expired 30 does not count", valid, best);
    }

    @Test
    public void preloadOfTheOtherSlotStopsWhenTheSlotHasNoDsoList() {
        // otherAdSlotId names the reward slot, which has no dso list, so preload returns with
        // loading already false; it is checked without a wait.
        server.serveConfig(AdxServer.assetConfig().replace("\"appIds\":", "\"otherAdSlotId\": 7342100,\n  \"appIds\":"));
        AdPreloader.preload();
        assertFalse(AdPreloader.loading);
    }

    @Test
    public void aDroppingUnitWithNoReplacementsKeepsItsOwnId() {
        server.serveConfig(AdxServer.assetConfig().replace("\"appIds\":",
                "\"dropSwitch\": true, \"dropReplaceID\": {\"u7342100\": {\"si\": \"u7342100\", \"sil\": [], \"dpCnt\": 1}},\n  \"appIds\":"));
        // dpCnt 1 with an empty sil list: the unit is dropping but has no replacement, so its own
        // id comes back.
        String id = DropReplaceTracker.getReplaceId("u7342100");
        // replaceMap is static, so it is cleared before the assert, and a failing assert still
        // leaves no entry behind.
        DropReplaceTracker.replaceMap.clear();
        assertEquals("u7342100", id);
    }

    @Test
    public void aFullScreenSlotWithNoCachedAdsTakesTheBiddingSlotsAd() {
        // bd true on the full-screen slot, plus a top-level biddingSlotId of 7343100, let
        // selection fall back to that slot's cache.
        server.serveConfig(AdxServer.assetConfig()
                .replace("{\"slotId\": 7342102, \"enable\": true,", "{\"slotId\": 7342102, \"enable\": true, \"bd\": true,")
                .replace("\"appIds\":", "\"biddingSlotId\": 7343100,\n  \"appIds\":"));
        // the full-screen slot has no ad of its own; the bidding slot has a valid one
        FullScreenVideoAdImpl ad = new FullScreenVideoAdImpl(info(7343100L, "8", 60_000), "");
        UnionAdLoader.fullScreenVideoAdCache.put(7343100L, listOf((UnionFullScreenVideoAd) ad));
        assertSame(ad, AdSelector.selectFullScreenVideoAd(FULL_SCREEN));
    }

    @Test
    public void biddingPreloadGoesOnWhenTheBiddingBoundsAreEqual() {
        server.serveConfig(AdxServer.assetConfig()
                .replace("{\"slotId\": 7342102, \"enable\": true,",
                        "{\"slotId\": 7342102, \"enable\": true, \"bsoNew\": [{\"id\": \"\", \"si\": \"b1\", \"vat\": \"\", \"vt\": 1800000}],")
                .replace("\"appIds\":", "\"brc\": {\"brt\": 0, \"bbt\": 5, \"bst\": 5, \"bmc\": 1000},\n  \"appIds\":"));
        // the timeout is drawn from [bst, bbt), which holds no value here; the bidding unit is still loaded
        new RewardPreloadTask(UnionAdLoader.getInstance(), Collections.singletonList(FULL_SCREEN)).run();
        // The task has already run on this thread; its countdown timer is cancelled before the
        // wait, and the ad loaded for b1 is awaited in fullScreenVideoAltCache.
        RewardAdLoader.getInstance().countDownTimer.cancel();
        AdxServer.await(() -> UnionAdLoader.fullScreenVideoAltCache.containsKey(FULL_SCREEN));
        assertEquals("b1", ((FullScreenVideoAdImpl) UnionAdLoader.fullScreenVideoAltCache.get(FULL_SCREEN).get(0)).gdtInterstitialAd.codeId);
    }

    @Test
    public void aFailedFeedUnitStaysInTheFeedWaterfallWhenTheRemovalProbabilityIsZero() {
        server.serveConfig(AdxServer.assetConfig().replace("{\"slotId\": 7344000, \"enable\": true,",
                "{\"slotId\": 7344000, \"enable\": true, \"fdWf\": [{\"id\": \"\"}],"));
        // a cached feed ad at the unit's price selects the unit; the unit failed before, and the
        // slot's removal probability is the default 0
        UnionAdLoader.feedAdCache.put(FEED, listOf((UnionFeedAd) new FeedAdWrapper((LiquidFeedAd) null, info(FEED, "10", 60_000))));
        // requestIdList marks the unit as failed before; the list is static, so the finally block
        // removes the entry even when an assert fails.
        UnionAdLoader.requestIdList.add("u7344000");
        try {
            List<AdSetting.Data.As.Wf.So> list = WaterfallSorter.getFeedWfSoList(AdManagerImpl.getInstance().getWfSoList(FEED), FEED);
            assertEquals(1, list.size());
            assertEquals("u7344000", list.get(0).getSi());
        } finally {
            UnionAdLoader.requestIdList.remove("u7344000");
        }
    }

    @Test
    public void reportingEveryCachedSlotReportsEachSlotAndEmptiesItsList() {
        // Each slot gets one UnionAdSlot with a unit id; its list is stored in adSlotCache and
        // also kept in lists, so the test can see the reporter empty it.
        long[] ids = {7342100L, 7342102L, 7344000L};
        List<List<UnionAdSlot>> lists = new ArrayList<>();
        for (long id : ids) {
            UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(id).build();
            slot.setUnitId("u" + id);
            lists.add(listOf(slot));
            UnionAdLoader.adSlotCache.put(id, lists.get(lists.size() - 1));
        }
        // the reports' parameter names are hidden (one entry stands), so each slot's report is counted
        AdReporter.reportCachedSlots(null);
        // reportCachedSlots(null) has emptied every slot's list, and the three log bodies awaited
        // below show one report sent per slot.
        for (int i = 0; i < ids.length; i++) {
            assertEquals("slots reported for " + ids[i], 0, lists.get(i).size());
        }
        AdxServer.await(() -> server.bodies("/sls/log").size() == 3);
    }

    @Test
    public void aSlotErrorWithNoSlotIsStillReported() {
        AdReporter.reportSlotError(null, "", "no slot");
        AdxServer.await(() -> server.bodies("/sls/log").size() == 1);
    }
}
