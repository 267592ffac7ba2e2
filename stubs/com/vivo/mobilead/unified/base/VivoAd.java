/*
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): what every ad object holds.
 * It is made from the request (its position id), its price in cents comes from the system
 * property stub.vivo.price (default 500), and it expires 30 minutes after loading.
 */
package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public abstract class VivoAd {

    protected final String positionId;
    private final int price = Integer.getInteger("stub.vivo.price", 500);
    private long expireAt;
    private boolean shown;
    protected MediaListener mediaListener;

    /** The bidding result the app reported: the win price, or the loss reason and winning price. */
    public int winPrice = -1;
    public int lossReason = -1;
    public int lossWinPrice = -1;

    protected VivoAd(AdParams params) {
        positionId = params.positionId;
    }

    public int getPrice() {
        return price;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int reason, int winPrice) {
        lossReason = reason;
        lossWinPrice = winPrice;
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
