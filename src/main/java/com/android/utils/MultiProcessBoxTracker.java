package com.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event tracker, called from any thread: hands each event to the report
 * ({@link ReportUtils#onEvent}) with a copy of its parameters, which the caller may clear or reuse
 * at once.
 */
public class MultiProcessBoxTracker {

    public static void onEvent(String event, Map<String, String> params) {
        ReportUtils.onEvent(event, params == null ? null : new HashMap<>(params));
    }
}
