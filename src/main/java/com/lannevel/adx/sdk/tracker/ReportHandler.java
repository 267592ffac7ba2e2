package com.lannevel.adx.sdk.tracker;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.Map;

/**
 * The SDKs' event reports: ad events from the union SDK, core events from the app.
 */
public final class ReportHandler {

    private static final String TAG = "ReportHandler";

    public static void onEvent(String event, Map<String, String> params) {
        BLogger.d(TAG, event + " " + params);
    }

    public static void onCoreEvent(String event, Map<String, String> params) {
        BLogger.d(TAG, event + " " + params);
    }
}
