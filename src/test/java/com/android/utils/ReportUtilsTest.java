/*
 * Checks that reports are held back until the flag is put to false, and posted after that. App and
 * page events go through ReportUtils to /report, and core tracker events go through ADTracker to
 * /sls/log, both on an AdxServer. logs() flattens the posted bodies into sorted "event params"
 * strings, so the order of uploads does not change the result. The last test covers how
 * EventParamsFactory handles null values.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appbox.baseutils.u710;
import com.g.is.AppReportEngine;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.tracker.CoreDataConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports: the app's events through the report engine to the log service ("/report" here), the
 * core events through ReportHandler ("/sls/log"). The consent flag's key is hidden (""), and
 * so are the page events' names and their page key.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {

    private AdxServer server;

    @Before
    public void setUp() throws Exception {
        server = AdxServer.start();
        // The report engine posts to the URL in this property, built here from the adx.server.url
        // property plus "report"; tearDown clears it.
        System.setProperty(AppReportEngine.LOG_URL_PROPERTY, System.getProperty("adx.server.url") + "report");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(AppReportEngine.LOG_URL_PROPERTY);
        server.stop();
    }

    /** the logs posted to the path, each as event + " " + params */
    static List<String> logs(AdxServer server, String path) {
        // A body whose logs array is non-empty yields one entry per element; any other body is
        // read as a single log.
        List<String> logs = new ArrayList<>();
        for (String body : server.bodies(path)) {
            JsonElement json = JsonParser.parseString(body);
            JsonArray batch = json.isJsonObject() && json.getAsJsonObject().has("logs")
                    ? json.getAsJsonObject().getAsJsonArray("logs") : new JsonArray();
            if (batch.size() == 0) batch.add(json);
            for (JsonElement log : batch) {
                JsonObject o = log.getAsJsonObject();
                logs.add(o.get("event").getAsString() + " " + o.get("params"));
            }
        }
        // Sorting makes the list independent of the order in which uploads arrived.
        Collections.sort(logs);
        return logs;
    }

    static Map<String, String> map(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void eventsWaitForConsentThenReachTheLogService() throws Exception {
        server.answer("/report", 200, "{}");
        // Before the flag is put, these events are not posted but kept in the store; the await
        // finds them there by the parameter value v.
        ReportUtils.onEvent("before_consent", map("k", "v"));
        ReportUtils.onPageResume("home", null);
        // kept in the store (its keys are hidden: the name and the parameters share one)
        AdxServer.await(() -> u710.get("", "").contains("v"));

        u710.put("", false);
        ReportUtils.onEvent("game_start", map("level", "3"));
        ReportUtils.onPageResume("shop", null);
        ReportUtils.onPagePause("shop", null);
        AdxServer.await(() -> logs(server, "/report").size() == 3);
        // Three logs arrive after the flag is put: the two shop page events, which sort before
        // game_start with its level. The first posted body also carries the app's package name.
        assertEquals("[ {\"\":\"shop\"},  {\"\":\"shop\"}, game_start {\"level\":\"3\"}]", logs(server, "/report").toString());
        assertTrue(server.bodies("/report").get(0).contains("\"package\":\"com.unity3d.player\""));
    }

    @Test
    public void aFailedUploadIsReportedOnceAsACoreEvent() throws Exception {
        // Every upload to /report fails with status 500.
        server.answer("/report", 500, "");
        u710.put("", false);
        ReportUtils.onPagePause("shop", null);
        AdxServer.await(() -> logs(server, "/sls/log").size() == 1);
        // After the core event arrives, the test sleeps and flushes the looper, then checks that
        // only one body reached /report and only one core event was sent.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, server.bodies("/report").size());
        assertEquals("[ {\"\":\"\"}]", logs(server, "/sls/log").toString());
    }

    @Test
    public void coreTrackerEventsAfterConsent() {
        // The first appLaunch comes before the flag and is not among the three logs; the second
        // one is.
        ADTracker.appLaunch();
        u710.put("", false);
        ADTracker.appLaunch();
        ADTracker.enterPage(PageConstants.P_SPLASH);
        // Sends B_LEAVE_PAGE with the page id and the duration, both as strings.
        ADTracker.setLeaveDuration("shop", 1500);
        AdxServer.await(() -> logs(server, "/sls/log").size() == 3);
        assertEquals("[ {\"page_id\":\"\"}, " + CoreDataConstants.EventName.APP_LAUNCH + " {}, "
                + CoreDataConstants.EventName.B_LEAVE_PAGE + " {\"duration\":\"1500\",\"page_id\":\"shop\"}]",
                logs(server, "/sls/log").toString());
    }

    @Test
    public void gameEventParamsSkipMissingValues() {
        // Null values are skipped, so all-null input gives an empty map.
        assertTrue(EventParamsFactory.generateUEventParams(null, null, null, null, null).isEmpty());
        // all five keys are hidden (""): the last value given stands
        assertEquals(map("", "bet"), EventParamsFactory.generateUEventParams("g1", null, "bet", null, null));
    }
}
