/*
 * Stand-in for the CSJ ad SDK (ad services are not rebuilt here): what every ad object of this
 * stand-in holds. An ad is made from its request: the slot's code id and ad size, and a price in
 * cents from the system property stub.csj.price (default 1000). Callbacks come on the main looper.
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
    }

    public void setPrice(double price) {
    }

    public void loss(double winnerPrice, String reason, String winner) {
    }
}
