/*
 * Exercises ConfigHelper.getConfigEntity against a MockWebServer. The request body is a JSON
 * object whose one field holds AES-encrypted device JSON, and the answer wraps the encrypted
 * config in the same way. The callback stores whichever of onSuccess or onError fires, and the
 * tests poll those fields with AdxServer.await. The cases cover a successful fetch and its reuse,
 * falling back to the config stored in u710, an answer that does not parse, and failures with no
 * stored config.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.AppStart;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.u710;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.lannevel.adx.sdk.AdxServer;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.GzipSource;
import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {

    private final MockWebServer server = new MockWebServer();
    private UnityPlayerActivity activity;
    private ConfigHelper.ConfigEntity received;
    private Exception failed;

    private final ConfigHelper.ConfigCallback callback = new ConfigHelper.ConfigCallback() {
        @Override
        public void onSuccess(ConfigHelper.ConfigEntity result) {
            received = result;
        }

        @Override
        public void onError(Exception e) {
            failed = e;
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty(RetrofitHttpManager.BASE_URL_PROPERTY, server.url("/").toString());
        activity = (UnityPlayerActivity) AppStart.launch();
        // ConfigHelper keeps these in static fields across tests; without the reset, a later test
        // would be answered from the previous entity and send no request.
        ConfigHelper.configEntity = null;
        ConfigHelper.result = null;
        UnityPlayer.SENT.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static String body(RecordedRequest request) throws Exception {
        // MockWebServer keeps the body as it was sent, so a gzip-encoded upload is unzipped before
        // being read as UTF-8 text.
        return "gzip".equals(request.getHeader("Content-Encoding"))
                ? Okio.buffer(new GzipSource(request.getBody())).readUtf8() : request.getBody().readUtf8();
    }

    @Test
    public void fetchPostsEncryptedDeviceJsonAndHandsTheDecryptedConfigOn() throws Exception {
        String config = "{\"forbid_screen\":true,\"notice_content\":\"maintenance tonight\",\"notice_delay\":3}";
        server.enqueue(new MockResponse().setBody(new JSONObject().put("", AesUtils.ఆ(config)).toString()));

        ConfigHelper.getConfigEntity(activity, callback);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // The posted body is decrypted back into device JSON to check that it carries this app's
        // package name.
        JSONObject device = new JSONObject(AesUtils.decrypt(new JSONObject(body(request)).getString("")));
        assertEquals(activity.getPackageName(), device.getString("package_name"));

        AdxServer.await(() -> received != null);
        assertTrue(received.forbid_screen);
        // The decrypted config text goes to the game unchanged, and the same text is stored in
        // u710 as the cache.
        assertEquals(config, UnityPlayer.SENT.get(0)[2]);
        assertEquals(config, u710.get("", ""));
        assertTrue(ConfigHelper.isForbidScreen());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the entity is kept: a second fetch answers from it without a request
        received = null;
        ConfigHelper.getConfigEntity(activity, callback);
        assertTrue(received.forbid_screen);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedRequestFallsBackToTheCachedConfig() throws Exception {
        u710.put("", "{\"ysdk_flag\":true}");
        server.enqueue(new MockResponse().setResponseCode(500));

        ConfigHelper.getConfigEntity(activity, callback);
        // Waits on either field, so an error ends the wait and fails the assertion below instead
        // of running into the timeout.
        AdxServer.await(() -> received != null || failed != null);
        assertNotNull(received);
        assertTrue(received.ysdk_flag);
    }

    @Test
    public void answerThatDoesNotParseKeepsTheCachedConfig() throws Exception {
        u710.put("", "{\"ysdk_flag\":true}");
        // A plain-text body is not JSON, so the fetch fails, and the stored config must stay as it
        // was.
        server.enqueue(new MockResponse().setBody("maintenance"));

        ConfigHelper.getConfigEntity(activity, callback);
        AdxServer.await(() -> failed != null);
        assertEquals("{\"ysdk_flag\":true}", u710.get("", ""));
    }

    @Test
    public void failedRequestWithoutCacheAndEmptyAnswerReportAnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        ConfigHelper.getConfigEntity(activity, callback);
        AdxServer.await(() -> failed != null);

        failed = null;
        server.enqueue(new MockResponse().setBody(""));
        ConfigHelper.getConfigEntity(activity, callback);
        AdxServer.await(() -> failed != null);
        // Neither failure delivers a config: with nothing stored there is no fallback, and
        // forbid_screen stays false.
        assertEquals(null, received);
        assertFalse(ConfigHelper.isForbidScreen());
    }
}
