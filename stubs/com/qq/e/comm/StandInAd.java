/*
 * Stand-in for the GDT ad SDK (ad services are not rebuilt here): what every ad object of this
 * stand-in holds. An ad is made from its request: the code id, a price (eCPM) in cents from the
 * system property stub.gdt.price (default 1000), and an expiry 30 minutes on; it stays valid until
 * then. The win and loss notices that the app sends are recorded on the ad.
 */
package com.qq.e.comm;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class StandInAd {

    /** Where the stand-in's callbacks are delivered. */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    static final long VALID_MILLIS = 30 * 60 * 1000L;

    /** Set by the SDK's init; stands in when an ad is asked for with no activity. */
    public static Context appContext;

    public final String codeId;
    public final int price;
    public final long expireAt;

    /** The notices as the app sends them (the int forms under "price", "reason", "adnId"); null until sent. */
    public Map<String, Object> winNotice;
    public Map<String, Object> lossNotice;

    public StandInAd(String codeId) {
        this.codeId = codeId;
        this.price = Integer.getInteger("stub.gdt.price", 1000);
        this.expireAt = System.currentTimeMillis() + VALID_MILLIS;
    }

    /** The "no ad" answer that the system property stub.gdt.fail asks for (its error code); null when unset. */
    public static AdError noAd() {
        Integer code = Integer.getInteger("stub.gdt.fail");
        return code == null ? null : new AdError(code, "no ad");
    }

    /** The given context, or the application's when there is none. */
    public static Context context(Context given) {
        return given != null ? given : appContext;
    }

    /** A plain view standing for what the ad shows. */
    public static View plainView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    public int getECPM() {
        return price;
    }

    public String getECPMLevel() {
        return String.valueOf(price);
    }

    public boolean isValid() {
        return System.currentTimeMillis() < expireAt;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("codeId", codeId);
        info.put("price", price);
        info.put("expireAt", expireAt);
        return info;
    }

    public void sendWinNotification(int price) {
        winNotice = new HashMap<>();
        winNotice.put("price", price);
    }

    public void sendWinNotification(Map<String, Object> notice) {
        winNotice = new HashMap<>(notice);
    }

    public void sendLossNotification(int winnerPrice, int reason, String adnId) {
        lossNotice = new HashMap<>();
        lossNotice.put("price", winnerPrice);
        lossNotice.put("reason", reason);
        lossNotice.put("adnId", adnId);
    }

    public void sendLossNotification(Map<String, Object> notice) {
        lossNotice = new HashMap<>(notice);
    }
}
