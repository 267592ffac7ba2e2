/*
 * A MockWebServer that stands in for the ad server and the log service. It dispatches to this
 * class, which answers each request from a path-keyed table and records every request as "path
 * body". start publishes the server's root URL in the HttpHelper base-URL system property; stop
 * clears it and shuts the server down. Tests set answers, let the SDK call out, wait with await
 * and read what was posted through bodies or events. serveConfig combines these to load an ad
 * configuration into the manager.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.base.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The ad server and log service for the tests: answers by path, keeps what was posted. */
public final class AdxServer extends Dispatcher {

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled from the test thread and read by MockWebServer's own threads inside dispatch, hence
     * the concurrent map.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /** "path body" of each request */
    public final List<String> posts = new CopyOnWriteArrayList<>();

    public static AdxServer start() throws IOException {
        AdxServer adxServer = new AdxServer();
        // The dispatcher must be set before start so that the very first request is answered from
        // the table.
        adxServer.server.setDispatcher(adxServer);
        adxServer.server.start();
        System.setProperty(HttpHelper.BASE_URL_PROPERTY, adxServer.server.url("/").toString());
        return adxServer;
    }

    /**
     * The property is cleared first, so nothing read after stop points at the closed server.
     */
    public void stop() throws IOException {
        System.clearProperty(HttpHelper.BASE_URL_PROPERTY);
        server.shutdown();
    }

    /**
     * Replaces any earlier answer for the path; the same response then serves every later request
     * to it.
     */
    public void answer(String path, int code, String body) {
        answers.put(path, new MockResponse().setResponseCode(code).setBody(body));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // The request is recorded before it is answered, so even 404s appear in posts. getPath
        // includes any query string, so only an exact path matches in the table.
        posts.add(request.getPath() + " " + request.getBody().readUtf8());
        MockResponse answer = answers.get(request.getPath());
        return answer != null ? answer : new MockResponse().setResponseCode(404);
    }

    /**
     * Keeps the bodies posted to exactly this path: a post "/ad {...}" gives "{...}" for "/ad".
     * The space after the path keeps "/ad" from matching "/adx ...".
     */
    public List<String> bodies(String path) {
        List<String> bodies = new ArrayList<>();
        for (String post : posts) {
            if (post.startsWith(path + " ")) bodies.add(post.substring(path.length() + 1));
        }
        return bodies;
    }

    /** the events posted to /track, sorted (they are sent side by side) */
    public List<String> events() {
        // Reads the "event" field of each /track body; a body that is not JSON with that field
        // fails the test.
        List<String> events = new ArrayList<>();
        for (String body : bodies("/track")) {
            try {
                events.add(new JSONObject(body).getString("event"));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
        Collections.sort(events);
        return events;
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void await(BooleanSupplier condition) {
        // The deadline is in wall-clock time. Each round runs the main looper's pending tasks,
        // which is where SDK callbacks land, then sleeps 5 ms to give the server threads time.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** the default ad configuration the app ships */
    public static String assetConfig() {
        // Reads the adx_config.json asset through the Robolectric application, the same asset the
        // app ships.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("adx_config.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Serves the configuration and has the manager fetch it (uploadConfig). */
    public void serveConfig(String config) {
        // /config is answered before uploadConfig is called, so the manager's fetch finds the
        // configuration at once.
        answer("/config", 200, config);
        final boolean[] done = new boolean[1];
        AdTool.getAdTool().getAdxManager().uploadConfig(new ConfigBackListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        // Blocks until onSuccess has set the flag, so later loads see the new configuration.
        await(() -> done[0]);
    }

    /** An ad answer of one bid with a native creative. */
    public static String bid(long slotId, int action, String link) {
        return "{\"bids\":[{\"action\":" + action + ",\"adSystem\":\"\",\"uuid\":\"ad-" + slotId + "\",\"slotId\":" + slotId
                + ",\"cpm\":\"12\",\"extraInfo\":\"x\",\"orientation\":1,\"link\":\"" + link + "\",\"admnative\":{\"adId\":42,"
                + "\"assets\":[{\"title\":\"Title\",\"data\":\"Text\",\"videoUrl\":\"http://video.test/" + slotId + ".mp4\","
                + "\"duration\":15,\"creativeType\":1,\"img\":{\"url\":\"http://image.test/1.png\"}}]}}]}";
    }
}
