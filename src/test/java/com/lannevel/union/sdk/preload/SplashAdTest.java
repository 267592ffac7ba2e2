/*
 * Robolectric tests drive UnionAdLoader's splash loading against a local AdxServer stub that
 * serves the asset config, and they check the extractors that read fields off a loaded CSJ splash.
 * Before each test the app is launched, the server is started and both static splash caches are
 * emptied, so no ad cached by an earlier test can answer a load. The load and render helpers
 * record every listener callback, in order, as one word in heard and every delivered ad in loaded.
 * The tests then compare those lists to fixed sequences. The field tests serve a path config only
 * after a splash is loaded and its listener is given a Node chain ending in a title.
 */
package com.lannevel.union.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.AppStart;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adinfo.AdFieldExtractor;
import com.lannevel.union.sdk.adinfo.AdFieldReader;
import com.lannevel.union.sdk.adinfo.AdInfo2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The splash jobs of the started app: splash slot 7343100 (a waterfall), hot splash 7343101 (bidding list + waterfall). */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private AdxServer server;
    private Activity activity;
    /**
     * Callbacks may append here from other threads while the test thread polls it through
     * AdxServer.await, so a copy-on-write list is used rather than a plain ArrayList.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final List<UnionSplashAd> loaded = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
        server = AdxServer.start();
        server.serveConfig(AdxServer.assetConfig());
        // Both caches are static and outlive a test; left filled, a load would be served at once
        // from the cache, as preloadFillsTheCacheTheNextLoadServes shows, and the network path
        // under test would never run.
        UnionAdLoader.soSplashAds.clear();
        UnionAdLoader.bsoSplashAds.clear();
    }

    @After
    public void stop() throws Exception {
        // A failure switch set by one test would otherwise make every later test's GDT stub fail
        // too.
        System.clearProperty("stub.gdt.fail");
        server.stop();
    }

    /**
     * Each of the four outcomes adds one word, so the tests can tell a load from an error or a
     * timeout. The 3000 is the most time allowed: endsInTimeoutAtMaxTimeWhenNoSourceFills sees
     * nothing after 2900 ms of looper time and "timeout" after 100 ms more.
     */
    private void load(UnionAdSlot slot) {
        UnionAdLoader.getInstance().loadSplashAd(slot, new UnionSplashAd.UnionSplashAdListener() {
            public boolean isSupportZoomOut() { return false; }
            public void onError(int code, String message) { heard.add("error"); }
            public void onLoad(UnionSplashAd ad) { loaded.add(ad); heard.add("load"); }
            public void onTimeout() { heard.add("timeout"); }
            public void onZoomOut() { }
        }, 3000);
    }

    /**
     * The interaction listener is attached before render so that the show, click, skip and
     * time-over callbacks fired during rendering are recorded; the asserts require render to
     * report success and to add exactly one child view to the new container.
     */
    private FrameLayout render(UnionSplashAd ad) {
        FrameLayout container = new FrameLayout(activity);
        ad.setInteractionListener(new UnionSplashAd.InteractionListener() {
            public void onAdShow(View view) { heard.add("show"); }
            public void onAdClick(View view) { heard.add("click"); }
            public void onAdSkip() { heard.add("skip"); }
            public void onAdTimeOver() { heard.add("timeover"); }
        });
        assertTrue(ad.render(container));
        assertEquals(1, container.getChildCount());
        return container;
    }

    private static UnionAdSlot slot(long slotId) {
        return new UnionAdSlot.Builder().setSlotId(slotId).build();
    }

    /**
     * The test never clicks, yet heard reaches show, click and skip after load, so those three
     * come from the network stub's ad on its own after render.
     */
    @Test
    public void loadsByTheConfigSourceAndShows() {
        load(slot(7343100));
        AdxServer.await(() -> !loaded.isEmpty());
        assertEquals("u7343100", loaded.get(0).getAdInfo().unitId);
        render(loaded.get(0));
        // The callbacks arrive asynchronously, so the test waits for all four before it compares
        // the order.
        AdxServer.await(() -> heard.size() == 4);
        assertEquals(Arrays.asList("load", "show", "click", "skip"), heard);
    }

    @Test
    public void preloadFillsTheCacheTheNextLoadServes() {
        UnionAdLoader.getInstance().preloadSplashAdWf(slot(7343100), 3000);
        // The cache map is keyed by Long, so the key must be the long literal 7343100L; an int
        // 7343100 would box to an Integer, match no key and return null.
        AdxServer.await(() -> UnionAdLoader.soSplashAds.get(7343100L).size() == 1);
        UnionSplashAd cached = UnionAdLoader.soSplashAds.get(7343100L).get(0);
        load(slot(7343100));
        assertEquals(Arrays.asList("load"), heard); // at once, from the cache
        // The ad handed to onLoad is the very object the preload cached, and taking it leaves the
        // slot's cache list empty.
        assertSame(cached, loaded.get(0));
        assertTrue(UnionAdLoader.soSplashAds.get(7343100L).isEmpty());
    }

    @Test
    public void loadsTheBiddingListBesideTheWaterfall() {
        // Slot 7343101 runs a bidding list beside its waterfall; the listener gets the bidding
        // unit b7343101, while the waterfall's unit u7343101 is kept in soSplashAds.
        load(slot(7343101));
        AdxServer.await(() -> !loaded.isEmpty());
        assertEquals("b7343101", loaded.get(0).getAdInfo().unitId);
        // the waterfall's ad stays cached for the next splash
        assertEquals("u7343101", UnionAdLoader.soSplashAds.get(7343101L).get(0).getAdInfo().unitId);
    }

    @Test
    public void endsInTimeoutAtMaxTimeWhenNoSourceFills() {
        // With GDT made to fail with 5004 and no other source filling, the listener hears neither
        // load nor error, only timeout.
        System.setProperty("stub.gdt.fail", "5004");
        load(slot(7343101));
        // idleMainLooper advances Robolectric's clock: nothing is heard at 2900 ms, and "timeout"
        // arrives once the 3000 ms given to load is reached.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertTrue(heard.isEmpty());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("timeout"), heard);
    }

    @Test
    public void liquidOnlySlotShowsTheAdxSplash() throws Exception {
        // The stubbed /ad answer is the only ad source: setUseLiquidOnly sends the splash to the
        // ADX server rather than to the configured networks.
        server.answer("/ad", 200, AdxServer.bid(7343100, 3, ""));
        load(new UnionAdSlot.Builder().setSlotId(7343100).setUseLiquidOnly(true).build());
        AdxServer.await(() -> !loaded.isEmpty());
        FrameLayout container = render(loaded.get(0));
        // Here the test clicks the image and then the jump button itself; these produce the click
        // and skip entries, unlike the stub networks' ads, which fire their own.
        container.findViewById(R.id.splash_image).performClick();
        container.findViewById(R.id.splash_jump_button).performClick();
        assertEquals(Arrays.asList("load", "show", "click", "skip"), heard);
        // Event reports reach the server asynchronously, so the test waits for four before
        // comparing them as a fixed list.
        AdxServer.await(() -> server.events().size() == 4);
        assertEquals(Arrays.asList("click", "fill", "show", "skip"), server.events());
    }

    /** An object on the path, by field c, to a splash ad's title. */
    static class Node {
        /**
         * The third step of PATH ("oj3": "c") reads this field on the object found by the second
         * step.
         */
        Node c;
        String title;
    }

    /** A splash listener holding the path's next object in field b. */
    static class PathListener implements CSJSplashAd.SplashAdListener {
        /**
         * Made at construction, so the test only has to hang the next Node, holding the title, on
         * b.c.
         */
        final Node b = new Node();
        public void onSplashAdShow(CSJSplashAd ad) { }
        public void onSplashAdClick(CSJSplashAd ad) { }
        public void onSplashAdClose(CSJSplashAd ad, int closeType) { }
    }

    /** The fields listener, b, c lead from a CSJ splash to an object titled "Title". */
    private static final String PATH = "{\"sh\": {\"oj\": \"listener\", \"oj2\": \"b\", \"oj3\": \"c\"}, \"cn\": {\"te\": \"title\"}}";

    /**
     * Loads a real CSJ splash for unit u7343100 through TTAdSdk, waits for onSplashLoadSuccess,
     * then attaches a PathListener whose b.c.title is "Title". Following PATH, listener then b
     * then c then title, therefore ends on that string.
     */
    private CSJSplashAd csjSplashWithTitle() {
        List<CSJSplashAd> ads = new CopyOnWriteArrayList<>();
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder().setCodeId("u7343100").build(),
                new TTAdNative.CSJSplashAdListener() {
                    public void onSplashLoadSuccess(CSJSplashAd ad) { ads.add(ad); }
                    public void onSplashLoadFail(CSJAdError error) { }
                    public void onSplashRenderSuccess(CSJSplashAd ad) { }
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) { }
                }, 3000);
        AdxServer.await(() -> !ads.isEmpty());
        PathListener listener = new PathListener();
        listener.b.c = new Node();
        listener.b.c.title = "Title";
        ads.get(0).setSplashAdListener(listener);
        return ads.get(0);
    }

    /**
     * The rfx config holding PATH is served only after the splash is loaded, and
     * processCsjSplashAd is expected to follow it and put "Title" into appName3.
     */
    @Test
    public void theConfiguredThirdFieldIsReadOnTheSecondOnesObject() {
        CSJSplashAd ad = csjSplashWithTitle();
        server.serveConfig("{\"data\": {\"as\": {\"rfx\": {\"tt\": " + PATH + "}}}}");
        assertEquals("Title", AdFieldExtractor.processCsjSplashAd(ad, new AdInfo2(7343100, "u7343100")).appName3);
    }

    /**
     * The same path is served under rfx2 instead of rfx, and AdFieldReader.fillFromSplashAd must
     * reach the same title through it.
     */
    @Test
    public void theSecondConfigsThirdFieldIsReadOnTheSecondOnesObject() {
        CSJSplashAd ad = csjSplashWithTitle();
        server.serveConfig("{\"data\": {\"as\": {\"rfx2\": {\"tt\": " + PATH + "}}}}");
        assertEquals("Title", AdFieldReader.fillFromSplashAd(ad, new AdInfo2(7343100, "u7343100")).appName3);
    }

    /** An express ad listener holding, in field b, an object whose title is in field title. */
    static class AppListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        /**
         * The test sets b.title to "App"; rfx2's ao entry (oj b, pe title) reads it from there.
         */
        final Node b = new Node();
        public void onAdClicked(View view, int type) { }
        public void onAdShow(View view, int type) { }
        public void onRenderFail(View view, String msg, int code) { }
        public void onRenderSuccess(View view, float width, float height) { }
    }

    @Test
    public void anExpressAdsAppNameIsReadByTheSecondConfigWhenTheFirstFindsNothing() {
        List<TTNativeExpressAd> ads = new CopyOnWriteArrayList<>();
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(new AdSlot.Builder().setCodeId("u7344000").build(),
                new TTAdNative.NativeExpressAdListener() {
                    public void onError(int code, String message) { }
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> loaded) { ads.addAll(loaded); }
                });
        AdxServer.await(() -> !ads.isEmpty());
        AppListener listener = new AppListener();
        listener.b.title = "App";
        ads.get(0).setExpressInteractionListener(listener);
        // the first configuration names a field the ad lacks; the second names none for the ad's
        // title (te), but the listener's app object (ao) by its name
        server.serveConfig("{\"data\": {\"as\": {\"rfx\": {\"sh\": true, \"tt\": {\"nfd\": {\"oj\": \"none\"}}},"
                + " \"rfx2\": {\"sh\": true, \"tt\": {\"nfd\": {\"oj\": \"listener\"},"
                + " \"cn\": {\"te\": \"none\", \"ao\": {\"oj\": \"b\", \"pe\": \"title\"}}}}}}}");
        // "App" can only come from the rfx2 ao path, since rfx names a field the ad lacks and rfx2
        // names "none" for the title.
        assertEquals("App", AdInfo2.fromTtNativeExpress(7344000, "u7344000", 0, ads.get(0)).appName);
    }
}
