/*
 * Puts one interface over every network's interstitial ad: shared accessors (cpm, source, title,
 * type, cache time, validity) plus typed access to each network's own ad object, some through a
 * getter and setter and some through a getter only. Loads answer through
 * UnionInteractionAdListener with a list; shows, clicks, close and render results reach the
 * listener the host sets.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.List;

/**
 * A loaded interaction (interstitial) ad of any network; {@link #render()} shows it.
 */
public interface UnionInteractionAd {

    AdInfo2 getAdInfo();

    ExpressInterstitialAd getBdExpressInterstitialAd();

    String getCacheTime();

    String getCpm();

    String getId();

    /**
     * Returns the listener that setInteractionListener stored, so the host's callbacks can be
     * reached from the ad.
     */
    InteractionListener getInteractionListener();

    KsInterstitialAd getKsInterstitialAd();

    String getSource();

    TTFullScreenVideoAd getTTFullScreenVideoAd();

    String getTitle();

    int getType();

    UnifiedInterstitialAD getUnifiedInterstitialAD();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo2 adInfo);

    void setBdExpressInterstitialAd(ExpressInterstitialAd ad);

    void setInteractionListener(InteractionListener listener);

    void setUnifiedInterstitialAD(UnifiedInterstitialAD ad);

    String source();

    interface UnionInteractionAdListener {

        void onError(int code, String message);

        void onLoad(List<UnionInteractionAd> ads);
    }

    /**
     * Hears the render and show of an interaction ad; implemented by the host.
     */
    interface InteractionListener {

        void onAdShow(View view);

        void onAdClick(View view);

        void onAdClose();

        /**
         * Success gives the view with its width and height; failure gives the view, a message and
         * then a code, in that order.
         */
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);
    }
}
