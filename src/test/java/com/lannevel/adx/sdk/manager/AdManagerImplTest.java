/*
 * Robolectric tests of the SDK's ad manager. Each test reaches it through the LiquidAdManager that
 * AdTool hands out, and a local AdxServer, started before and stopped after each test, answers its
 * requests. AdManagerImpl is a singleton whose adConfig and adUnitSlotConfig outlive a test, so
 * setUp clears both and every test begins with nothing loaded in memory. A test scripts an answer
 * per path, calls the manager, and polls with AdxServer.await for the asynchronous requests. Only
 * then does it read the request bodies the server recorded.
 */
package com.lannevel.adx.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.AppControlListener;
import com.lannevel.adx.sdk.ConfigBackListener;
import com.lannevel.adx.sdk.LiquidAdManager;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.ad.web.X5WebViewActivity;
import com.lannevel.adx.sdk.entity.AdTypeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerImplTest {

    /**
     * Taken from AdTool when the test object is built. The first test asserts it is the same
     * object as AdManagerImpl.getInstance(), so the field resets in setUp act on this reference
     * too.
     */
    private final LiquidAdManager manager = AdTool.getAdTool().getAdxManager();
    private final Application app = RuntimeEnvironment.getApplication();
    private AdxServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing both fields makes the next query build them again. Otherwise a configuration
        // served in an earlier test would answer here, and the tests that expect no configuration
        // would see one.
        AdManagerImpl.getInstance().adConfig = null;
        AdManagerImpl.getInstance().adUnitSlotConfig = null;
        // A fresh server per test keeps recorded bodies and scripted answers from carrying over;
        // tearDown stops it.
        server = AdxServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void startedSdkFetchesTheConfigurationItsManagerAnswers() {
        // Scripted before init, which sends the /config request whose body is checked below.
        server.answer("/config", 200, AdxServer.assetConfig());
        AdTool.getAdTool().init(app);
        assertSame(app, AdTool.getAdTool().getContext());
        assertSame(AdManagerImpl.getInstance(), manager);
        // Waits until the fetched configuration has taken effect, seen as isWaterfullEnable
        // turning true; the request body is read only after that.
        AdxServer.await(manager::isWaterfullEnable);
        // The first recorded /config body must carry the app's package name as a JSON string
        // field.
        assertTrue(server.bodies("/config").get(0).contains("\"packageName\":\"" + app.getPackageName() + "\""));
    }

    @Test
    public void withoutStoredConfigTheHiddenAssetNameFindsNoneAndRequestsFailWith60004() {
        // the asset name decodes to "", which names no asset: no configuration, the fallbacks answer
        assertEquals("", manager.getAdUnitId(7344000, ""));
        // With no configuration the slot's cache size falls back to 2.
        assertEquals(2, manager.getCacheSize(7344000));
        final List<Integer> codes = new ArrayList<>();
        // The error reaches the listener before loadFeedAd returns: codes is checked right after
        // the call, with no await.
        manager.loadFeedAd(new LiquidAdSlot.Builder().setSlotId(7344000).build(), new LiquidFeedAd.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                codes.add(code);
            }

            @Override
            public void onLoad(List<LiquidFeedAd> ads) {
            }
        });
        assertEquals(Collections.singletonList(60004), codes);
        // The failed load is expected to send two /track requests asynchronously, the first
        // carrying code 60004, and no /ad request at all.
        AdxServer.await(() -> server.bodies("/track").size() == 2);
        assertTrue(server.bodies("/track").get(0).contains("\"code\":60004"));
        assertTrue(server.bodies("/ad").isEmpty());
    }

    @Test
    public void configFromTheServerIsStoredAndAnsweredPerSlot() throws Exception {
        // Once the asset configuration is served, per-slot queries answer from it: a unit id, a
        // placement id, a type info with a valid time of 1800000 and the waterfall's first CPM.
        server.serveConfig(AdxServer.assetConfig());
        assertEquals("u7344000", manager.getAdUnitId(7344000, ""));
        // The same slot with "other" as the second argument yields an empty unit id, so the lookup
        // depends on that argument as well as on the slot.
        assertEquals("", manager.getAdUnitId(7344000, "other"));
        assertEquals("p7342100", manager.getPlacementId(7342100, "", ""));
        AdTypeInfo info = manager.chooseAdTypeInfo(7343100);
        assertEquals("u7343100", info.getUnitId());
        assertEquals(1800000, info.getValid_time());
        assertEquals("10", manager.getWfSoList(7342102).get(0).getCpm());
        assertEquals(Collections.singletonList(7344000L), manager.getFeedSlots());
        // Slot 1 is not configured, yet its cache size is still 2, the same fallback seen with no
        // configuration at all.
        assertEquals(2, manager.getCacheSize(1));

        // next start, no server: the stored configuration answers
        server.stop();
        // Only the in-memory configuration is dropped, and the server is already stopped, so the
        // answer for slot 7348100 has to come from what was stored when the configuration was
        // served.
        AdManagerImpl.getInstance().adConfig = null;
        assertEquals("u7348100", manager.getAdUnitId(7348100, ""));
        // Restarted so that tearDown has a running server to stop.
        server = AdxServer.start();
    }

    @Test
    public void perUnitSlotConfigComesWithTheStoredDocument() {
        // Before any configuration is served the pause time is 1800; once the stored document
        // arrives it is 600, with a request limit of 50.
        assertEquals(1800, manager.getPauseTime());
        server.serveConfig(AdxServer.assetConfig());
        assertTrue(manager.getUnitIds().contains("u7346100"));
        assertEquals(600, manager.getPauseTime());
        assertEquals(50, manager.getReqLimit());
        // u7346100 is a listed unit, yet it has no error-control entry, so getErrControl answers
        // null.
        assertNull(manager.getErrControl("u7346100"));
    }

    @Test
    public void failedConfigRequestsReachTheListenerAndStoreNothing() {
        final List<String> failures = new ArrayList<>();
        ConfigBackListener listener = new ConfigBackListener() {
            @Override
            public void onSuccess() {
                failures.add("success");
            }

            @Override
            public void onFail(int code, String msg) {
                failures.add(String.valueOf(code));
            }
        };
        // A 500 answer fails with the HTTP status as its code. A 200 answer with an empty data
        // object fails with -1. onSuccess is not called for either.
        server.answer("/config", 500, "");
        manager.uploadConfig(listener);
        AdxServer.await(() -> failures.size() == 1);
        server.answer("/config", 200, "{\"data\":{}}");
        manager.uploadConfig(listener);
        AdxServer.await(() -> failures.size() == 2);
        assertEquals(List.of("500", "-1"), failures);
        // Neither failure stored a configuration, so the unit id lookup still answers empty.
        assertEquals("", manager.getAdUnitId(7344000, ""));
    }

    @Test
    public void userInfoIsKept() {
        manager.setUserInfo(app, "{\"userId\":\"player-1\"}", "coin-token");
        assertTrue(manager.getUserInfo().toString().contains("player-1"));
    }

    @Test
    public void appControlQueryAnswersWithTheServersData() {
        server.answer("/app_control", 200, "{\"ad\":true}");
        final String[] answer = new String[1];
        // The listener is called asynchronously; the one-element array lets the anonymous class
        // hand back the result that the await polls.
        manager.loadAppControl("product-1", new AppControlListener() {
            @Override
            public void onSuccess(String data) {
                answer[0] = data;
            }

            @Override
            public void onFail(int code, String msg) {
                answer[0] = code + "";
            }
        });
        AdxServer.await(() -> answer[0] != null);
        assertEquals("{\"ad\":true}", answer[0]);
        // The request body carries the product id as a JSON field.
        assertTrue(server.bodies("/app_control").get(0).contains("\"productId\":\"product-1\""));
    }

    @Test
    public void complaintOpensTheWebPageOfItsIntent() {
        // Inserts complainUrl into the config's "as" object by plain text replacement, so the
        // asset must contain exactly that text.
        server.serveConfig(AdxServer.assetConfig().replace("\"as\": {", "\"as\": {\"complainUrl\": \"http://ads.test/complain\","));
        manager.complaint();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Builds the activity from the recorded intent. Its WebView, the first child of the
        // content frame, must have loaded the URL the intent carries.
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
        // every extra of the intent has the same hidden key, so the page gets the last one put
        assertEquals(intent.getStringExtra(X5WebViewActivity.EXTRA_URL),
                shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }
}
