/*
 * Stand-in for the CSJ ad SDK's entry point (ad services are not rebuilt here): init keeps the
 * application context, start answers success on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static Context appContext;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        appContext = context.getApplicationContext();
    }

    public static void start(final Callback callback) {
        StandInAd.MAIN.post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** The given context, or the application's when there is none (no activity yet). */
    static Context context(Context given) {
        return given != null ? given : appContext;
    }

    public interface Callback {

        void success();

        void fail(int code, String msg);
    }
}
