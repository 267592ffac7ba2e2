package com.lannevel.adx.sdk.tracker;

import com.aliyun.sls.android.producer.LogProducerResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannevel.adx.sdk.base.HttpCallback;
import com.lannevel.adx.sdk.base.HttpHelper;
import com.lannevel.adx.sdk.manager.SlsReporter;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.Map;

/**
 * The SDKs' event reports: ad events from the union SDK, core events from the app. Each event goes
 * to the log service (POST /sls/log, one JSON log each) on its own connection, apart from the app's
 * report engine, whose upload failures come here as core events. Expired log-service credentials are
 * refreshed before an upload, and failed uploads go to {@link SlsReporter}'s error report.
 */
public final class ReportHandler {

    private static final String TAG = "ReportHandler";
    private static final Gson GSON = new Gson();

    public static void onEvent(String event, Map<String, String> params) {
        send("ad", event, params);
    }

    public static void onCoreEvent(String event, Map<String, String> params) {
        send("core", event, params);
    }

    private static void send(String type, String event, Map<String, String> params) {
        final JsonObject log = new JsonObject();
        log.addProperty("type", type);
        log.addProperty("event", event);
        log.addProperty("time", System.currentTimeMillis());
        log.add("params", GSON.toJsonTree(params));
        SlsReporter.refreshTokenIfExpired();
        HttpHelper.getInstance().post("/sls/log", log.toString(), new HttpCallback() {
            @Override
            public void OnSucceed(String result) {
            }

            @Override
            public void OnFailed(int code, String msg) {
                BLogger.d(TAG, "log not sent: " + log + " (" + code + " " + msg + ")");
                SlsReporter.reportSlsError(code < 0 ? LogProducerResult.NETWORK_ERROR : LogProducerResult.SERVER_ERROR, code + " " + msg, "/sls/log");
            }
        });
    }
}
