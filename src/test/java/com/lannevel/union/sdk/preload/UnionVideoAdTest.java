/*
 * Robolectric tests of the reward, full-screen and union video jobs on UnionAdLoader, plus a few
 * single paths: an iQiyi full-screen load, a plain reward load through AdBiddingHelper, and
 * install reporting. A single VideoScript serves as load and interaction listener; it appends one
 * word per event to heard and keeps ads in rewardAds and fullScreenAds, and these lists grow
 * across all calls within a test. Each test starts the app and the stub server, then
 * re-initialises AdUnionTool. Afterwards the static video caches, the failure switches and
 * AdManagerImpl's config are reset, so no ad or config crosses into the next test.
 */
package com.lannevel.union.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.AppStart;
import com.android.appconfig.AppConfigManager;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.manager.AdManagerImpl;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.intercept.IntentGuard;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.receiver.InstalledReceiver;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** The reward, full-screen and union video jobs, as the game's scripts call them from the started app. */
@RunWith(RobolectricTestRunner.class)
public class UnionVideoAdTest {

    private static final long REWARD = 7342100, FULL_SCREEN = 7342102;
    private Activity activity;
    private AdxServer server;
    /**
     * Shared by every call in a test, so heard counts are cumulative: after a second load the test
     * waits for two entries, not one.
     */
    private final VideoScript script = new VideoScript();

    @Before
    public void start() throws IOException {
        activity = AppStart.launch();
        server = AdxServer.start();
        server.serveConfig(AdxServer.assetConfig());
        // a later start: the networks start with the app ids of the stored config; the host
        // preloads by hand, so no automatic preload (after a show) runs on into the next test
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), AppConfigManager.getInstance(), true);
    }

    @After
    public void stop() throws IOException {
        server.stop();
        System.clearProperty("stub.csj.fail");
        System.clearProperty("stub.gdt.fail");
        UnionAdLoader.rewardVideoAdCache.clear();
        UnionAdLoader.fullScreenVideoAdCache.clear();
        AdManagerImpl.getInstance().adConfig = null;
    }

    private static UnionAdSlot slot(long slotId) {
        return new UnionAdSlot.Builder().setSlotId(slotId).build();
    }

    /**
     * Uses at least, not exactly: a show adds several entries at once, and the following assert
     * checks the exact list.
     */
    private void awaitHeard(int count) {
        AdxServer.await(() -> script.heard.size() >= count);
    }

    @Test
    public void rewardVideoLoadsByTheConfigAndShowsToTheReward() {
        server.answer("/ad", 200, AdxServer.bid(REWARD, 3, ""));
        UnionAdLoader.getInstance().loadRewardVideoAd(slot(REWARD), script);
        awaitHeard(1);
        // the slot's first (here: the Liquid) network, asked for the configured unit and price
        String request = server.bodies("/ad").get(0);
        assertTrue(request, request.contains("\"unitId\":\"u7342100\"") && request.contains("\"cpm\":\"10\""));
        UnionRewardVideoAd ad = script.rewardAds.get(0);
        assertEquals("10", ad.getCpm());

        // Checked right after the call, with no await: showing runs through complete, the reward
        // and close before the assert.
        script.showReward(activity, ad);
        assertEquals(List.of("load reward", "show", "complete", "reward true", "close"), script.heard);
    }

    @Test
    public void fullScreenVideoLoadsByTheConfigAndShows() {
        UnionAdLoader.getInstance().loadFullScreenVideoAd(slot(FULL_SCREEN), script);
        awaitHeard(1);
        FullScreenVideoAdImpl ad = (FullScreenVideoAdImpl) script.fullScreenAds.get(0);
        // The codeId of the GDT interstitial shows GDT served the configured unit u7342102.
        assertEquals("u7342102", ad.gdtInterstitialAd.codeId);

        ad.setUnionFullScreenAdInteractionListener(script);
        ad.showFullScreenVideoAd(activity);
        awaitHeard(6);
        assertEquals(List.of("load full screen", "show", "click", "complete", "reward false", "close"), script.heard);
    }

    @Test
    public void unionVideoServesTheCachedAdElseLoadsOne() {
        // The preload stores its ad in fullScreenVideoAdCache under the reward slot's id, and
        // loadUnionVideoAd serves it from there as a full-screen ad.
        UnionAdLoader.getInstance().preLoadWfVideoAd(0, Collections.singletonList(REWARD), false);
        AdxServer.await(() -> UnionAdLoader.fullScreenVideoAdCache.containsKey(REWARD)
                && !UnionAdLoader.fullScreenVideoAdCache.get(REWARD).isEmpty());
        UnionFullScreenVideoAd cached = UnionAdLoader.fullScreenVideoAdCache.get(REWARD).get(0);

        UnionAdLoader.getInstance().loadUnionVideoAd(slot(REWARD), script, script);
        awaitHeard(1);
        assertSame(cached, script.fullScreenAds.get(0));

        // the served ad stays cached (the hidden wf_switch values take it for a bidding ad): drop it
        UnionAdLoader.fullScreenVideoAdCache.clear();
        UnionAdLoader.getInstance().loadUnionVideoAd(slot(REWARD), script, script);
        awaitHeard(2);
        // With the cache emptied, the second union load fetches a new ad, also heard as "load full
        // screen".
        assertNotSame(cached, script.fullScreenAds.get(1));
        assertEquals(List.of("load full screen", "load full screen"), script.heard);
    }

    @Test
    public void unionVideoServesTheHighestPricedCachedAd() {
        server.answer("/ad", 200, AdxServer.bid(REWARD, 3, ""));
        UnionAdLoader.getInstance().loadRewardVideoAd(slot(REWARD), script);
        awaitHeard(1);
        // Raising the configured rpm from 10 to 20 makes the second reward ad carry cpm 20, as the
        // last asserts check.
        server.serveConfig(AdxServer.assetConfig().replace("\"rpm\": \"10\"", "\"rpm\": \"20\""));
        UnionAdLoader.getInstance().loadRewardVideoAd(slot(REWARD), script);
        awaitHeard(2);
        // the waterfall caches each ad it loads, the cheaper one first here
        UnionAdLoader.addRewardVideoAd(REWARD, script.rewardAds.get(0));
        UnionAdLoader.addRewardVideoAd(REWARD, script.rewardAds.get(1));

        UnionAdLoader.getInstance().loadUnionVideoAd(slot(REWARD), script, script);
        awaitHeard(3);
        assertEquals("20", script.rewardAds.get(2).getCpm());
        assertSame(script.rewardAds.get(1), script.rewardAds.get(2));
    }

    @Test
    public void aFailedNetworkFallsBackToTheNextOne() {
        // the Liquid ad server has no ad (404), the GDT network none either: the next network in
        // the config's backup list (CSJ) serves
        System.setProperty("stub.gdt.fail", "5004");
        UnionAdLoader.getInstance().loadRewardVideoAd(slot(REWARD), script);
        awaitHeard(1);
        UnionAdLoader.getInstance().loadFullScreenVideoAd(slot(FULL_SCREEN), script);
        awaitHeard(2);
        assertEquals(List.of("load reward", "load full screen"), script.heard);
        // Two loads but one /ad request: only the reward load asked the Liquid server.
        assertEquals(1, server.bodies("/ad").size());
        // ttAd and toutiaoFullScreenAd being set shows that CSJ served both loads.
        assertNotNull(((UnionRewardVideoAdImpl) script.rewardAds.get(0)).ttAd);
        assertNotNull(((FullScreenVideoAdImpl) script.fullScreenAds.get(0)).toutiaoFullScreenAd);
    }

    @Test
    public void allNetworksFailingEndsInTheLastNetworksError() {
        System.setProperty("stub.gdt.fail", "5004");
        System.setProperty("stub.csj.fail", "20001");
        UnionAdLoader.getInstance().loadRewardVideoAd(slot(REWARD), script);
        awaitHeard(1);
        UnionAdLoader.getInstance().loadFullScreenVideoAd(slot(FULL_SCREEN), script);
        awaitHeard(2);
        // Both loads end in CSJ's 20001, the error of the last network tried.
        assertEquals(List.of("error 20001", "error 20001"), script.heard);
    }

    @Test
    public void anExpiredCachedAdIsNotServed() throws InterruptedException {
        // vt is cut to 100, and the 150 ms sleep below outlasts it, so the cached ad is expired
        // when the union load runs.
        server.serveConfig(AdxServer.assetConfig().replace("\"vt\": 1800000", "\"vt\": 100"));
        UnionAdLoader.getInstance().preLoadWfVideoAd(0, Collections.singletonList(REWARD), false);
        AdxServer.await(() -> UnionAdLoader.fullScreenVideoAdCache.containsKey(REWARD)
                && !UnionAdLoader.fullScreenVideoAdCache.get(REWARD).isEmpty());
        UnionFullScreenVideoAd cached = UnionAdLoader.fullScreenVideoAdCache.get(REWARD).get(0);
        Thread.sleep(150);

        UnionAdLoader.getInstance().loadUnionVideoAd(slot(REWARD), script, script);
        awaitHeard(1);
        assertNotSame(cached, script.fullScreenAds.get(0));
        // The expired ad is not served; it is dropped from the cache, and a newly loaded ad is
        // served instead.
        assertTrue(UnionAdLoader.fullScreenVideoAdCache.get(REWARD).isEmpty());
    }

    @Test
    public void aLoadedIqiyiFullScreenAdIsNotReportedAsNoFill() throws Exception {
        server.answer("/sls/log", 200, "{}");
        // Lets queued main-looper work run before the start mark, so that only logs from this load
        // count as since start.
        ShadowLooper.idleMainLooper();
        long start = System.currentTimeMillis();
        com.lannevel.union.sdk.loader.UnionAdLoader.loadFullScreenAd2(slot(FULL_SCREEN), AdLoadRequest.create(false, null, script, null, ""));
        awaitHeard(1);
        AdxServer.await(() -> logsSince(start) >= 3);
        // Gives any late, fourth report time to arrive before the exact count is checked.
        Thread.sleep(300);
        // the request, the show and the load reports; no no-fill stat (60008)
        assertEquals(3, logsSince(start));
    }

    @Test
    public void aPlainXunmengRewardLoadReachesTheListener() {
        // A direct reward load through AdBiddingHelper; pddAd being set shows which network's ad
        // it holds.
        AdBiddingHelper.loadRewardVideo(slot(REWARD), script, null, "", false);
        awaitHeard(1);
        assertEquals(List.of("load reward"), script.heard);
        assertNotNull(((UnionRewardVideoAdImpl) script.rewardAds.get(0)).pddAd);
    }

    @Test
    public void theInstallOfAShownAdsAppIsReportedOnce() throws InterruptedException {
        server.answer("/sls/log", 200, "{}");
        PackageInfo app = new PackageInfo();
        app.packageName = "com.game.advertised";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Advertised Game";
        // The package and its label must exist in the shadow package manager for the receiver to
        // resolve the added package.
        shadowOf(activity.getPackageManager()).installPackage(app);
        IntentGuard.initGuard("Advertised Game"); // as a shown ad advertising the app does

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.advertised"));
        new InstalledReceiver().onReceive(activity, added);
        // The same broadcast twice; the 300 ms sleep below gives a second report time to arrive
        // before exactly one is asserted.
        new InstalledReceiver().onReceive(activity, added); // installed again
        AdxServer.await(() -> installReports() >= 1);
        Thread.sleep(300);
        assertEquals(1, installReports());
    }

    /**
     * Counts the log bodies that mention ACTION_PACKAGE_ADDED.
     */
    private long installReports() {
        return server.bodies("/sls/log").stream().filter(log -> log.contains(Intent.ACTION_PACKAGE_ADDED)).count();
    }

    /**
     * Parses each log body as JSON and counts those whose time is at or after start; a body that
     * is not valid JSON fails the test through an AssertionError.
     */
    private int logsSince(long start) {
        int logs = 0;
        try {
            for (String log : server.bodies("/sls/log")) if (new JSONObject(log).getLong("time") >= start) logs++;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return logs;
    }
}
