/*
 * Tests OAIDUtils with HTTP answers from a MockWebServer, whose URL is set as
 * RetrofitHttpManager's base URL property. setUp also writes a fresh OAIDUtils into its holder's
 * static field, so each test starts from a new instance. load() calls requestQAIDConf, waits for
 * its callback and returns the id. The tests then check the request sent, the client's read
 * timeout and where the id ends up.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.UnityInteractHelper;
import com.appbox.baseutils.PreferenceUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.base.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The OAID: the certificate asked from the game's server (through the app's HTTP client), then the device's id. */
@RunWith(RobolectricTestRunner.class)
public class OAIDUtilsTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points RetrofitHttpManager at the mock server through a system property; tearDown clears
        // the property before shutting the server down.
        System.setProperty(RetrofitHttpManager.BASE_URL_PROPERTY, server.url("/").toString());
        // Replaces InstanceHolder.instance by reflection, so each test gets a new OAIDUtils rather
        // than the one an earlier test used.
        Field instance = Class.forName("com.android.utils.OAIDUtils$InstanceHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new OAIDUtils());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(RetrofitHttpManager.BASE_URL_PROPERTY);
        server.shutdown();
    }

    private String load() {
        // A one-element array lets the callback lambda set a flag that the await condition reads.
        final boolean[] loaded = new boolean[1];
        OAIDUtils.instance().requestQAIDConf(true, () -> loaded[0] = true);
        AdxServer.await(() -> loaded[0]);
        return OAIDUtils.instance().getOaid();
    }

    @Test
    public void theOaidIsReadKeptAndReachesTheAdSdks() throws Exception {
        UnityInteractHelper.mUserId = "u42";
        // the answer's keys are hidden (""): its code is read, its certificate is not one
        server.enqueue(new MockResponse().setBody("{\"\":1}"));
        String oaid = load();
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        // The user id set on UnityInteractHelper is sent as the user_id query parameter, and the
        // shared client's read timeout is 60 s.
        assertEquals("u42", request.getRequestUrl().queryParameter("user_id"));
        assertEquals(60_000, RetrofitHttpManager.getInstance().getOkHttpClient().readTimeoutMillis());
        // The id read is non-empty and is handed both to GlobalConfig and to PreferenceUtils.
        assertFalse(oaid.isEmpty());
        assertEquals(oaid, GlobalConfig.getOAID());
        assertEquals(oaid, PreferenceUtils.getString("", ""));
    }

    @Test
    public void withoutTheCertificateTheOaidIsStillRead() {
        // Even with a 500 answer to the certificate request, load() still returns a non-empty id.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertTrue(load().length() > 0);
    }
}
