package com.lannevel.adx.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.base.AesParser;
import com.lannevel.adx.sdk.tracker.ReportHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * The log service's credentials and failure reports, reached through the SDKs' log uploads. Its answers' keys are hidden (""), so one key
 * holds both the answer's code and its data: no answer passes both checks, and every answer is
 * retried as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SlsReporterTest {

    private AdxServer server;

    @Before
    public void setUp() throws Exception {
        server = AdxServer.start();
        for (String counter : new String[]{"configRetryCount", "errorCount"}) set(counter, 0);
        set("errorReporting", false);
        set("lastTokenRefreshTime", 0L);
        SlsReporter.configRequesting = false;
        SlsReporter.tokenRefreshing = false;
    }

    private static void set(String field, Object value) throws Exception {
        Field f = SlsReporter.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** @return the request's encrypted content, decrypted */
    private static String decrypted(String body) throws Exception {
        return AesParser.decrypt(new JSONObject(body).getString(""));
    }

    @Test
    public void failedUploadsAskForCredentialsSixTimesAtMostAndAreReportedOnceFromTheTenth() throws Exception {
        server.answer("/sls/log", 503, "");
        server.answer("/sls/config", 200, "{\"\":1}");
        server.answer("/sls/error", 200, "{}");
        SlsReporter.configTime = 0; // expired
        for (int i = 0; i < 12; i++) {
            ReportHandler.onEvent("ad_show", Collections.singletonMap("slot", "" + i));
        }
        AdxServer.await(() -> server.bodies("/sls/error").size() == 1
                && server.bodies("/sls/config").size() == 6 && !SlsReporter.configRequesting);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(12, server.bodies("/sls/log").size());
        assertEquals(6, server.bodies("/sls/config").size());
        assertEquals("{\"\":\"\"}", decrypted(server.bodies("/sls/config").get(0)));
        assertEquals(1, server.bodies("/sls/error").size());
        // all its keys are hidden (""), so the last value put stands: whether the credentials were valid
        assertEquals("{\"\":true}", decrypted(server.bodies("/sls/error").get(0)));
    }

    @Test
    public void aValidTokenIsNotRefreshedBeforeAnUpload() {
        server.answer("/sls/log", 200, "{}");
        SlsReporter.configTime = System.currentTimeMillis() / 1000;
        SlsReporter.configTtl = 3600;
        SlsReporter.tokenRefreshing = true;
        ReportHandler.onEvent("ad_show", Collections.singletonMap("slot", "1"));
        AdxServer.await(() -> server.bodies("/sls/log").size() == 1);
        assertFalse(SlsReporter.tokenRefreshing);
        assertTrue(server.bodies("/sls/config").isEmpty());
        assertTrue(server.bodies("/sls/error").isEmpty());
    }
}
