/*
 * Stand-in for the Noah ad SDK (an ad service, not rebuilt): what every ad object holds.
 * It is made from the request (its slot key) with its own session id, its price in cents comes
 * from the system property stub.noah.price (default 350), and it expires 30 minutes after
 * loading. The stand-in's ads are landing-page ads, without app download details.
 */
package com.noah.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.UUID;

abstract class NoahAd {

    final String slotKey;
    private final String sessionId = UUID.randomUUID().toString();
    private final double price = Integer.getInteger("stub.noah.price", 350);
    private final long expireAt = System.currentTimeMillis() + 30 * 60 * 1000L;
    private boolean shown;

    NoahAd(String slotKey) {
        this.slotKey = slotKey;
    }

    public double getPrice() {
        return price;
    }

    public String getSessionId() {
        return sessionId;
    }

    public NoahDownloadApkInfo getDownloadApkInfo() {
        return null;
    }

    boolean valid() {
        return !shown && System.currentTimeMillis() < expireAt;
    }

    /** Runs the show events on the main looper, once, while the ad is valid. */
    void show(Runnable events) {
        if (valid()) {
            shown = true;
            post(events);
        }
    }

    /** A plain view for the ad; the show events run once it is first on screen. */
    View view(Context context, Runnable events) {
        FrameLayout view = new FrameLayout(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show(events);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
