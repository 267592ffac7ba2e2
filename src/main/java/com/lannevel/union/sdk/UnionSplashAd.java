/*
 * Declares a loaded splash ad that can wrap the splash object of any of several network SDK types.
 * Each type has its own getter and setter, and the ad also carries its ad record, price, cache age
 * and waterfall sort. A loader hands the ad to UnionSplashAdListener.onLoad. The host then sets an
 * InteractionListener and calls render with its container.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

/**
 * A loaded splash ad of any network; {@link #render(ViewGroup)} shows it in the host's container.
 */
public interface UnionSplashAd {

    AdInfo2 getAdInfo();

    SplashAd getBdSplashAd();

    String getCacheTime();

    String getCpm();

    InteractionListener getInteractionListener();

    KsSplashScreenAd getKsSplashAd();

    com.noah.api.SplashAd getNoahSplashAd();

    SplashAD getSplashAD();

    CSJSplashAd getTTSplashAd();

    UnifiedVivoSplashAd getVivoSplashAd();

    /**
     * The vivo splash can be kept both as the SDK object and as a ready view, each set on its own.
     */
    View getVivoSplashView();

    String getWfSort();

    boolean isValid();

    /**
     * The meaning of the returned boolean is left to each implementation.
     */
    boolean render(ViewGroup container);

    void setAdInfo(AdInfo2 adInfo);

    void setBdSplashAd(SplashAd splashAd);

    void setInteractionListener(InteractionListener listener);

    void setNoahSplashAd(com.noah.api.SplashAd splashAd);

    void setSplashAd(SplashAD splashAd);

    void setVivoSplashAd(UnifiedVivoSplashAd splashAd);

    void setVivoSplashAdView(View view);

    String source();

    /**
     * Hears the end of a splash load: onLoad with the ad, or onError with a code and message, or
     * onTimeout; the zoom-out pair is also asked of this listener.
     */
    interface UnionSplashAdListener {

        boolean isSupportZoomOut();

        void onError(int code, String message);

        void onLoad(UnionSplashAd ad);

        void onTimeout();

        void onZoomOut();
    }

    /**
     * Hears the show of a splash ad; implemented by the host.
     */
    interface InteractionListener {

        void onAdShow(View view);

        void onAdClick(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
