package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the feed-dialog ads shown today (kept across starts, back to 0 on a new day) against the
 * daily number that the ad config allows ({@code getFeedShowTime()}; 0 or less: no limit).
 */
public class DailyCounter {
    private static final String PREFS = "union_daily_counter";
    private static final String KEY_DAY = "day";
    private static final String KEY_COUNT = "count";
    private static final DailyCounter instance = new DailyCounter();

    public static DailyCounter getInstance() {
        return instance;
    }

    public boolean getCanShowAd() {
        int limit = AdTool.getAdTool().getAdxManager().getFeedShowTime();
        return limit <= 0 || getCount() < limit;
    }

    private synchronized int getCount() {
        SharedPreferences prefs = prefs();
        return today().equals(prefs.getString(KEY_DAY, "")) ? prefs.getInt(KEY_COUNT, 0) : 0;
    }

    public synchronized void addCount() {
        prefs().edit().putString(KEY_DAY, today()).putInt(KEY_COUNT, getCount() + 1).apply();
    }

    private static SharedPreferences prefs() {
        return AdUnionTool.getAdTool().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
