/*
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): what every ad object holds.
 * Its price in cents comes from the system property stub.vivo.price (default 500), and it
 * expires 30 minutes after loading.
 */
package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public abstract class VivoAd {

    private final int price = Integer.getInteger("stub.vivo.price", 500);
    private long expireAt;
    private boolean shown;
    protected MediaListener mediaListener;
    /** The winner's price in the loss notice as the app sends it; null until sent. */
    public Integer lossPrice;

    protected VivoAd(AdParams params) {
    }

    public int getPrice() {
        return price;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int reason, int winPrice) {
        lossPrice = winPrice;
    }

    /** Runs the load callback on the main looper; the ad expires 30 minutes from now. */
    protected void load(Runnable callback) {
        expireAt = System.currentTimeMillis() + 30 * 60 * 1000L;
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Runs the show events on the main looper, once for this ad, while it has not expired. */
    protected void show(Runnable events) {
        if (!shown && System.currentTimeMillis() < expireAt) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(events);
        }
    }
}
