package com.lannevel.adx.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aliyun.sls.android.producer.LogProducerResult;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.base.AesParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * The log service's credentials and failure reports. Its answers' keys are hidden (""), so one key
 * holds both the answer's code and its data: no answer passes both checks, and every answer is
 * retried as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SlsReporterTest {

    private AdxServer server;

    @Before
    public void setUp() throws Exception {
        server = AdxServer.start();
        Field retries = SlsReporter.class.getDeclaredField("configRetryCount");
        retries.setAccessible(true);
        retries.setInt(null, 0);
        SlsReporter.configRequesting = false;
        SlsReporter.tokenRefreshing = false;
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
    public void credentialsAreAskedEncryptedAndRetriedSixTimesAtMost() throws Exception {
        server.answer("/sls/config", 200, "{\"\":1}");
        SlsReporter.fetchSlsConfig(RuntimeEnvironment.getApplication(), null);
        SlsReporter.fetchSlsConfig(RuntimeEnvironment.getApplication(), null);
        AdxServer.await(() -> server.bodies("/sls/config").size() == 6 && !SlsReporter.configRequesting);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(6, server.bodies("/sls/config").size());
        assertEquals("{\"\":\"\"}", decrypted(server.bodies("/sls/config").get(0)));
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndAValidOneNot() {
        SlsReporter.configTime = 0;
        SlsReporter.refreshTokenIfExpired();
        SlsReporter.refreshTokenIfExpired();
        AdxServer.await(() -> server.bodies("/sls/config").size() >= 1);
        assertTrue(SlsReporter.tokenRefreshing);

        SlsReporter.configTime = System.currentTimeMillis() / 1000;
        SlsReporter.configTtl = 3600;
        SlsReporter.refreshTokenIfExpired();
        assertEquals(false, SlsReporter.tokenRefreshing);
    }

    @Test
    public void uploadFailuresAreReportedOnceFromTheTenth() throws Exception {
        server.answer("/sls/error", 200, "{}");
        for (int i = 0; i < 12; i++) {
            SlsReporter.reportSlsError(LogProducerResult.NETWORK_ERROR, "timeout", "bucket/object");
        }
        AdxServer.await(() -> server.bodies("/sls/error").size() == 1);
        // all its keys are hidden (""), so the last value put stands: whether the credentials were valid
        assertEquals("{\"\":true}", decrypted(server.bodies("/sls/error").get(0)));
        Thread.sleep(100);
        assertEquals(1, server.bodies("/sls/error").size());
    }
}
