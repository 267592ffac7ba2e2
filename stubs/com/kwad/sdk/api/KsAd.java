/*
 * Stand-in for the Kuaishou ad SDK (an ad service, not rebuilt): what every ad object holds.
 * Its price in cents comes from the system property stub.ks.price (default 600), and it expires
 * 30 minutes after loading.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.HashMap;
import java.util.Map;

abstract class KsAd {

    private final int ecpm = Integer.getInteger("stub.ks.price", 600);
    private final long expireAt = System.currentTimeMillis() + 30 * 60 * 1000L;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    boolean shown;
    /** The loss report as the app sends it; null until sent. */
    public AdExposureFailedReason lossReason;

    KsAd() {
        mediaExtraInfo.put("price", ecpm);
    }

    public int getECPM() {
        return ecpm;
    }

    public int getInteractionType() {
        return 2;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setBidEcpm(int ecpm, long secondPrice) {
    }

    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        lossReason = reason;
    }

    public boolean isAdEnable() {
        return !shown && System.currentTimeMillis() < expireAt;
    }

    /** Runs the show events on the main looper, once for this ad. */
    void show(Runnable events) {
        if (!shown) {
            shown = true;
            KsAdSDK.post(events);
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
}
