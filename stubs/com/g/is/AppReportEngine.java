/*
 * Stand-in for the report engine (outside code, not served). It makes a log of each event it is
 * given (the event, its parameters, the time, the channel, the SDK version and the ids that the
 * app's controller hands) and uploads the logs, a JSON batch with the project and the log store,
 * through okhttp: POST to the log service at the URL in the system property "report.log.url"
 * (a server on this machine). onEvent sends within a second, with the logs that come meanwhile;
 * onEventNow sends at once. A failed upload is told to the controller (the HTTP code, or -1 when
 * no answer came).
 */
package com.g.is;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AppReportEngine {

    public static final String LOG_URL_PROPERTY = "report.log.url";
    private static final String TAG = "AppReportEngine";
    private static final long LINGER_MILLIS = 1000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile AppReportEngine engine;

    private final CBuilder config;
    private final OkHttpClient client = new OkHttpClient();
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor();
    private JsonArray pending = new JsonArray();

    public static class CBuilder {
        private String channel = "";
        private boolean debug;
        private String project = "";
        private String logStoreName = "";
        private String sdkversion = "";
        private AppCustomController controller;

        public CBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public CBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CBuilder setProject(String project) {
            this.project = project;
            return this;
        }

        public CBuilder setLogStoreName(String logStoreName) {
            this.logStoreName = logStoreName;
            return this;
        }

        public CBuilder setSdkversion(String sdkversion) {
            this.sdkversion = sdkversion;
            return this;
        }

        public CBuilder setAppCustomController(AppCustomController controller) {
            this.controller = controller;
            return this;
        }
    }

    private AppReportEngine(CBuilder config) {
        this.config = config;
    }

    public static void initialize(Context context, CBuilder builder) {
        AConfig.context = context.getApplicationContext();
        engine = new AppReportEngine(builder);
    }

    public static AppReportEngine getAppReportEngine() {
        return engine;
    }

    public void onEvent(String event, Map<String, String> params) {
        JsonObject log = log(event, params);
        synchronized (this) {
            pending.add(log);
            if (pending.size() == 1) {
                sender.schedule(this::upload, LINGER_MILLIS, TimeUnit.MILLISECONDS);
            }
        }
    }

    public void onEventNow(String event, Map<String, String> params) {
        JsonObject log = log(event, params);
        synchronized (this) {
            pending.add(log);
        }
        sender.execute(this::upload);
    }

    private JsonObject log(String event, Map<String, String> params) {
        JsonObject log = new JsonObject();
        log.addProperty("event", event);
        log.addProperty("time", System.currentTimeMillis());
        log.addProperty("package", AConfig.getPackageName());
        log.addProperty("channel", config.channel);
        log.addProperty("sdk_version", config.sdkversion);
        if (config.controller != null) {
            log.addProperty("oaid", config.controller.getOaid());
            log.addProperty("sm_id", config.controller.getSmId());
            UserInfo user = config.controller.getUserInfo();
            log.addProperty("user_id", user == null ? null : user.getUserId());
        }
        log.add("params", new Gson().toJsonTree(params));
        return log;
    }

    private void upload() {
        JsonArray logs;
        synchronized (this) {
            if (pending.size() == 0) {
                return;
            }
            logs = pending;
            pending = new JsonArray();
        }
        JsonObject batch = new JsonObject();
        batch.addProperty("project", config.project);
        batch.addProperty("logstore", config.logStoreName);
        batch.add("logs", logs);
        HttpUrl url = HttpUrl.parse(System.getProperty(LOG_URL_PROPERTY, ""));
        if (url == null) {
            failed(-1, "no log service: set the system property " + LOG_URL_PROPERTY, "");
            return;
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(batch.toString(), JSON)).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                failed(response.code(), response.message(), response.header("X-Request-Id", ""));
            } else if (config.debug) {
                Log.d(TAG, "sent " + logs.size() + " logs to " + url);
            }
        } catch (IOException e) {
            failed(-1, String.valueOf(e.getMessage()), "");
        }
    }

    private void failed(int code, String message, String requestId) {
        Log.w(TAG, "logs not sent: " + code + " " + message);
        if (config.controller != null) {
            config.controller.setLogProducerClientError(code, 0, message, requestId);
        }
    }
}
