/*
 * Stand-in for the Sigmob ad SDK (an ad service, not rebuilt): what every ad object holds.
 * It is made from the request (its placement id), its price in cents comes from the system
 * property stub.sigmob.price (default 300), and it expires 30 minutes after loading.
 */
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class WindAd {

    protected final String placementId;
    private final int ecpm = Integer.getInteger("stub.sigmob.price", 300);
    private long expireAt;
    private boolean loaded;
    private boolean shown;

    protected WindAd(String placementId) {
        this.placementId = placementId;
    }

    public String getEcpm() {
        return String.valueOf(ecpm);
    }

    public boolean isReady() {
        return loaded && !shown && System.currentTimeMillis() < expireAt;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    /** Marks the ad loaded now and runs the load callbacks on the main looper. */
    protected void load(Runnable callbacks) {
        loaded = true;
        expireAt = System.currentTimeMillis() + 30 * 60 * 1000L;
        new Handler(Looper.getMainLooper()).post(callbacks);
    }

    /** Runs the show events on the main looper, once, while the ad is ready. */
    protected void show(Runnable events) {
        if (isReady()) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(events);
        }
    }
}
