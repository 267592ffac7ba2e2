/*
 * Stand-in for the CSJ ad SDK (ad services are not rebuilt here): what every ad object of this
 * stand-in holds. An ad is made from its request: the slot's code id and ad size, a price in cents
 * from the system property stub.csj.price (default 1000), and the bidding results (win, loss,
 * settled price) that the app hands in, recorded on the ad. Callbacks come on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class StandInAd {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final Context context;
    final AdSlot slot;
    final int price;
    private View view;

    /** Bidding results as the app hands them in; null until it does. */
    public Double winPrice;
    public Double settledPrice;
    public Double lossPrice;
    public String lossReason;
    public String lossWinner;

    StandInAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.price = Integer.getInteger("stub.csj.price", 1000);
    }

    /** The ad's plain view, made once. */
    View adView() {
        if (view == null) {
            view = new View(context);
            view.setBackgroundColor(Color.LTGRAY);
        }
        return view;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("codeId", slot.getCodeId());
        info.put("price", price);
        return info;
    }

    /** These ads open a landing page; 4 would be an app download. */
    public int getInteractionType() {
        return 3;
    }

    /** No ad here downloads an app, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void win(double secondPrice) {
        winPrice = secondPrice;
    }

    public void setPrice(double price) {
        settledPrice = price;
    }

    public void loss(double winnerPrice, String reason, String winner) {
        lossPrice = winnerPrice;
        lossReason = reason;
        lossWinner = winner;
    }
}
