/*
 * Stand-in for the GDT ad SDK's entry point (ad services are not rebuilt here): init keeps the
 * application context, start answers success on the main looper.
 */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.StandInAd;

public final class GDTAdSdk {

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        StandInAd.appContext = context.getApplicationContext();
    }

    public static void start(final OnStartListener listener) {
        StandInAd.MAIN.post(listener::onStartSuccess);
    }

    public interface OnStartListener {

        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
