/*
 * Tests the bidding win and loss notices that the loaders send to each network's ad object, and
 * the prices those notices carry. Each test launches the app, starts a local AdxServer that
 * answers /sls/log, and may serve the asset configuration with extra fields spliced in by text
 * replacement. Ads are either preloaded through UnionAdLoader, or built around ad objects loaded
 * from the network SDK classes with dynamic-proxy listeners. They are then passed to reportWin,
 * reportLoss, notifyBidLoss or AdPicker, and the notices are read from fields on the ad objects.
 * The static loader caches and the configuration are cleared after each test.
 */
package com.lannevel.union.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.AppStart;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.manager.AdManagerImpl;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.NoahAdManager;
import com.lannevel.union.sdk.loader.VivoAdHelper;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The win and loss notices of the union SDK's bidding, as the networks' ad objects receive them. */
@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

    /**
     * The full-screen video slot whose waterfall and bidding list these tests load.
     */
    private static final long FULL_SCREEN = 7342102L;

    private AdxServer server;

    @Before
    public void start() throws Exception {
        AppStart.launch();
        server = AdxServer.start();
        // Win reports upload logs, so /sls/log gets a success answer.
        server.answer("/sls/log", 200, "{}");
    }

    @After
    public void stop() throws Exception {
        // The loader caches are static; clearing them keeps one test's ads out of the next.
        UnionAdLoader.fullScreenVideoAdCache.clear();
        UnionAdLoader.fullScreenVideoAltCache.clear();
        AdManagerImpl.getInstance().adConfig = null;
        server.stop();
    }

    /** The price text that the loaders make with a format string; that string is hidden (empty) here. */
    private static FullScreenVideoAdImpl priced(List<UnionFullScreenVideoAd> cache, int index, String price) {
        FullScreenVideoAdImpl ad = (FullScreenVideoAdImpl) cache.get(index);
        // Overwrites the price text the loader set, so the test fixes the bidding order itself: 12
        // over 10 over 8.
        ad.getAdInfo().cpm = price;
        return ad;
    }

    @Test
    public void highestPricedCachedAdWinsAndTheOtherBiddersHearTheyLost() {
        // the full-screen slot's bidding list: two units besides its waterfall
        server.serveConfig(AdxServer.assetConfig().replace("{\"slotId\": 7342102, \"enable\": true,",
                "{\"slotId\": 7342102, \"enable\": true, \"bsoNew\": [{\"id\": \"\", \"si\": \"b1\", \"vat\": \"\", \"vt\": 1800000},"
                        + " {\"id\": \"\", \"si\": \"b2\", \"vat\": \"\", \"vt\": 1800000}],"));
        // Preloads the slot. The await waits until the waterfall cache holds the slot and the
        // alternate cache holds both bidding units, b1 and b2.
        UnionAdLoader.getInstance().preLoadWfVideoAd(0, Collections.singletonList(FULL_SCREEN), false);
        AdxServer.await(() -> UnionAdLoader.fullScreenVideoAdCache.containsKey(FULL_SCREEN)
                && UnionAdLoader.fullScreenVideoAltCache.containsKey(FULL_SCREEN) && UnionAdLoader.fullScreenVideoAltCache.get(FULL_SCREEN).size() == 2);
        FullScreenVideoAdImpl waterfall = priced(UnionAdLoader.fullScreenVideoAdCache.get(FULL_SCREEN), 0, "8");
        FullScreenVideoAdImpl best = priced(UnionAdLoader.fullScreenVideoAltCache.get(FULL_SCREEN), 0, "12");
        FullScreenVideoAdImpl second = priced(UnionAdLoader.fullScreenVideoAltCache.get(FULL_SCREEN), 1, "10");

        final UnionFullScreenVideoAd[] loaded = new UnionFullScreenVideoAd[1];
        // Loading now picks among the priced cached ads; onError throws, so any failure ends the
        // test.
        UnionAdLoader.getInstance().loadFullScreenVideoAd(new UnionAdSlot.Builder().setSlotId(FULL_SCREEN).build(),
                new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        throw new AssertionError(code + " " + message);
                    }

                    @Override
                    public void onLoad(UnionFullScreenVideoAd ad) {
                        loaded[0] = ad;
                    }
                });

        // the picked ads go into a map under two hidden keys, both "" here: the runner-up, put last, is handed on
        assertSame(second, loaded[0]);
        // best, at 12, wins, and its win notice carries its own ecpm2 as the price.
        assertEquals("the winner is told the price it bid", best.getAdInfo().ecpm2, best.gdtInterstitialAd.winNotice.get("price"));
        assertNotNull("the runner-up hears it lost (the notice's keys are hidden: one entry stands)", second.gdtInterstitialAd.lossNotice);
        assertNull(second.gdtInterstitialAd.winNotice);
        // second, at 10, gets only a loss notice; the waterfall ad at 8 gets no loss notice.
        assertNull("the waterfall's ad took no part", waterfall.gdtInterstitialAd.lossNotice);
    }

    private static UnionRewardVideoAdImpl rewardAd(String source, String price) {
        // Every reward ad shares slot 7342100, an ecpm2 of 2000 and a RewardVideoAD that receives
        // the notices; only the source and the price text vary.
        AdInfo2 info = new AdInfo2(7342100L, "");
        info.source = source;
        info.cpm = price;
        info.ecpm2 = 2000;
        UnionRewardVideoAdImpl ad = new UnionRewardVideoAdImpl(info, "");
        ad.tencentAd = new RewardVideoAD(RuntimeEnvironment.getApplication(), "u7342100", null);
        return ad;
    }

    /** The price in the win notice (its keys are hidden, so the last one put, the reported price, stands). */
    private static Object winPrice(String winnerPrice, String loserSource, String loserPrice) {
        UnionRewardVideoAdImpl winner = rewardAd("", winnerPrice);
        AdLoader3.reportWin(7342100L, winner, rewardAd(loserSource, loserPrice));
        // The winner's source is empty, so a loser with an empty source counts as the same
        // network.
        return winner.tencentAd.winNotice.get("");
    }

    @Test
    public void winnerOfARewardBidIsToldAPriceBetweenTheLosersAndItsOwn() {
        // half of the way from the loser's price to the winner's, for every price
        server.serveConfig(AdxServer.assetConfig().replace("\"appIds\":",
                "\"bdr\": {\"\": {\"bxs\": [{\"mincpm\": 0, \"maxcpm\": 0, \"xs\": 0.5, \"fxs\": 0.2}], \"swe\": 0}},\n  \"appIds\":"));
        // Traced: with the same network, the loser's 10 gives 10 × 100 = 1000. For 23 over 10, 10
        // + (23 − 10) × 0.5 = 16.5, rounded down to 15, gives 1500. For 1600 over 1000, 1000 + 600
        // × 0.5 = 1300 gives 130000.
        assertEquals("a loser of the same network sets the price", 1000.0, winPrice("20", "", "10"));
        assertEquals("16.5, rounded down to 5", 1500.0, winPrice("23", "other", "10"));
        assertEquals("above 1000, rounded down to 100", 130000.0, winPrice("1600", "other", "1000"));
    }

    @Test
    public void csjFullScreenWinnerWithNoCompetitorIsReportedWithTheSlotsAveragePrice() throws Exception {
        // Adds avgCpm 12 to the full-screen slot's configuration.
        server.serveConfig(AdxServer.assetConfig().replace("{\"slotId\": 7342102, \"enable\": true,",
                "{\"slotId\": 7342102, \"enable\": true, \"avgCpm\": 12,"));
        List<TTFullScreenVideoAd> csjAds = new ArrayList<>();
        // Loads a TTFullScreenVideoAd through TTAdSdk. The proxy listener keeps only the
        // onFullScreenVideoAdLoad argument and returns null for every other callback; idling the
        // main looper delivers it.
        TTAdSdk.getAdManager().createAdNative(RuntimeEnvironment.getApplication()).loadFullScreenVideoAd(
                new AdSlot.Builder().setCodeId("u7342102").build(), (TTAdNative.FullScreenVideoAdListener) Proxy.newProxyInstance(
                        BiddingTest.class.getClassLoader(), new Class<?>[]{TTAdNative.FullScreenVideoAdListener.class}, (proxy, method, args) -> {
                            if (method.getName().equals("onFullScreenVideoAdLoad")) csjAds.add((TTFullScreenVideoAd) args[0]);
                            return null;
                        }));
        ShadowLooper.idleMainLooper();
        AdInfo2 info = new AdInfo2(FULL_SCREEN, "");
        info.cpm = "20";

        // reportWin with a null runner-up. The log's single params value must be "12.0", the
        // slot's avgCpm as a double, not the winner's own price of 20.
        AdLoader.reportWin(FULL_SCREEN, new FullScreenVideoAdImpl(csjAds.get(0), info), null);
        // the win report's keys are hidden, so the last one put, the slot's average price, stands
        AdxServer.await(() -> server.bodies("/sls/log").size() == 1);
        assertEquals("12.0", new JSONObject(server.bodies("/sls/log").get(0)).getJSONObject("params").getString(""));
    }

    /** A feed ad of the GDT network over its stand-in's express view, priced as the feed loaders price it. */
    private static FeedAdWrapper expressFeedAd(String price) {
        // Loads one NativeExpressADView through a proxy listener, wraps it in FeedAdWrapper, and
        // attaches an AdInfo2 with the given price text.
        List<NativeExpressADView> views = new ArrayList<>();
        new NativeExpressAD(RuntimeEnvironment.getApplication(), null, "u7344000", (NativeExpressAD.NativeExpressADListener) Proxy.newProxyInstance(
                BiddingTest.class.getClassLoader(), new Class<?>[]{NativeExpressAD.NativeExpressADListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onADLoaded")) views.addAll((List<NativeExpressADView>) args[0]);
                    return null;
                })).loadAD(1);
        ShadowLooper.idleMainLooper();
        FeedAdWrapper ad = new FeedAdWrapper(views.get(0));
        AdInfo2 info = new AdInfo2(7344000L, "");
        info.source = ""; // the network's name, hidden
        info.cpm = price;
        ad.setAdInfo(info);
        return ad;
    }

    @Test
    public void onlyTheTopCachedFeedAdWinsAndTheNextCachedOneHearsItLost() {
        FeedAdWrapper top = expressFeedAd("12");
        FeedAdWrapper next = expressFeedAd("10");
        // top and next, priced 12 and 10, fill the first feed cache, and an ad at 5 fills the
        // second; the pick must notify only top and next.
        UnionAdLoader.feedAdCache.put(7344000L, new ArrayList<>(Arrays.asList(top, next)));
        UnionAdLoader.feedAdCache2.put(7344000L, new ArrayList<>(Collections.singletonList(expressFeedAd("5"))));

        AdPicker.pickFeedAd(7344000L);
        // The static caches are emptied right after the pick, so a failing assertion leaves
        // nothing behind.
        UnionAdLoader.feedAdCache.remove(7344000L);
        UnionAdLoader.feedAdCache2.remove(7344000L);
        assertNotNull(top.getGdtExpressFeedAd().getBoundData().winNotice);
        assertNotNull(next.getGdtExpressFeedAd().getBoundData().lossNotice);
    }

    @Test
    public void noahFeedWinnerHearsItsOwnWin() {
        List<UnionFeedAd> ads = new ArrayList<>();
        UnionFeedAd.UnionFeedAdListener listener = collecting(ads);
        // Two separate loads of the same slot give two ads; the listener is filled asynchronously,
        // hence the await.
        NoahAdManager.loadFeedAd(new UnionAdSlot.Builder().setSlotId(7344000L).build(), listener, null, "", false);
        NoahAdManager.loadFeedAd(new UnionAdSlot.Builder().setSlotId(7344000L).build(), listener, null, "", false);
        AdxServer.await(() -> ads.size() == 2);
        // The runner-up's ecpm of 800 is the price the winner must be told.
        ads.get(1).getAdInfo().ecpm = 800;

        NoahAdManager.reportWin(7344000L, ads.get(0), ads.get(1));
        assertEquals("the winner is told the runner-up's price", Integer.valueOf(800), ads.get(0).getNoahFeedAd().winPrice);
        assertNull(ads.get(1).getNoahFeedAd().winPrice);
        NoahAdManager.reportWin(7344000L, ads.get(1), null);
        // This test serves no configuration, so the slot's average here is 0.
        assertEquals("with no runner-up, the slot's average price", Integer.valueOf(0), ads.get(1).getNoahFeedAd().winPrice);
    }

    /** A feed load listener that collects the loaded ads (an error fails the test). */
    private static UnionFeedAd.UnionFeedAdListener collecting(List<UnionFeedAd> ads) {
        return new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                throw new AssertionError(code + " " + message);
            }

            @Override
            public void onLoad(List<UnionFeedAd> loaded) {
                ads.addAll(loaded);
            }
        };
    }

    /** A Noah feed ad of the stand-in, its price (in cents) set before it is made. */
    private static NativeAd noahAd(int price) {
        List<NativeAd> loaded = new ArrayList<>();
        // The price is set only around getAd and cleared in finally, even if getAd throws, so
        // later loads don't see it.
        System.setProperty("stub.noah.price", String.valueOf(price));
        try {
            NativeAd.getAd(RuntimeEnvironment.getApplication(), "u7344000", (NativeAd.AdListener) Proxy.newProxyInstance(
                    BiddingTest.class.getClassLoader(), new Class<?>[]{NativeAd.AdListener.class}, (proxy, method, args) -> {
                        if (method.getName().equals("onAdLoaded")) loaded.add((NativeAd) args[0]);
                        return null;
                    }));
        } finally {
            System.clearProperty("stub.noah.price");
        }
        // Idling the main looper delivers onAdLoaded; get(0) throws if nothing was loaded.
        ShadowLooper.idleMainLooper();
        return loaded.get(0);
    }

    @Test
    public void noahFeedAdsOfAListLoadCarryTheirOwnPricesAndTheShownOneReportsItsShowAndClick() throws Exception {
        List<UnionFeedAd> ads = new ArrayList<>();
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(7344000L).build();
        slot.setWf_switch(""); // the hidden switch value under which an ad carries the network's price
        NoahAdManager.loadFeedAd(slot, collecting(ads), null, "", false);
        AdxServer.await(() -> ads.size() == 1);
        // the stand-in loads one ad at a time; its list load is handed to the same listener
        Field field = NativeAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        // Reads, through NativeAd's private listener field, the listener that the NoahAdManager
        // load registered on the first ad, so the test can call it directly.
        NativeAd.AdListener manager = (NativeAd.AdListener) field.get(ads.get(0).getNoahFeedAd());
        NativeAd cheap = noahAd(500);
        NativeAd dear = noahAd(900);
        // Delivering two ads priced 500 and 900 appends two more UnionFeedAds, each with its own
        // ecpm, after the ad from the first load.
        manager.onAdLoaded(Arrays.asList(cheap, dear));

        assertEquals(3, ads.size());
        assertEquals(500, ads.get(1).getAdInfo().ecpm);
        assertEquals(900, ads.get(2).getAdInfo().ecpm);
        List<String> heard = new ArrayList<>();
        // The proxy records the name of every interaction callback made on the ad priced 900.
        ads.get(2).setInteractionListener((UnionFeedAd.InteractionListener) Proxy.newProxyInstance(
                BiddingTest.class.getClassLoader(), new Class<?>[]{UnionFeedAd.InteractionListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        // the network tells the load's listener of the show and the click of the last listed ad
        manager.onAdShown(dear);
        manager.onAdClicked(dear);
        assertEquals(Arrays.asList("onAdShow", "onAdClick"), heard);
    }

    @Test
    public void rewardLoserWithNoWinnerHearsTheAveragePriceInCents() {
        server.serveConfig(AdxServer.assetConfig().replace("{\"slotId\": 7342100, \"enable\": true,",
                "{\"slotId\": 7342100, \"enable\": true, \"avgCpm\": 12,"));
        List<KsRewardVideoAd> ksAds = new ArrayList<>();
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(7342100L).build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> ads) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                ksAds.addAll(ads);
            }
        });
        // Waits for the KsRewardVideoAd load; its onError throws, so a failed load ends the test.
        AdxServer.await(() -> !ksAds.isEmpty());
        UnionRewardVideoAdImpl loser = rewardAd("", "10");
        loser.ksAd = ksAds.get(0);
        loser.vivoAd = new UnifiedVivoRewardVideoAd(null, null, null);

        // With a null winner both helpers fall back to the slot's avgCpm. The KS loss reason and
        // the Vivo loss price must both be 12 × 100 = 1200.
        AdLoadHelper.notifyBidLoss(7342100L, null, loser);
        VivoAdHelper.reportLoss(7342100L, null, loser);
        assertEquals(1200, loser.ksAd.lossReason.winEcpm);
        assertEquals(Integer.valueOf(1200), loser.vivoAd.lossPrice);
    }
}
