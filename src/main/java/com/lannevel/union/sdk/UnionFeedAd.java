/*
 * Puts one interface over every network's feed ad. Shared accessors (cpm, source, wf sort, cache
 * time, validity, view) sit beside typed access to each network's own ad object, whose types come
 * from that network's library. Loads answer through UnionFeedAdListener with a list, and the host
 * hangs its dislike and interaction callbacks on each ad, which hands them back through the
 * matching getters.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * A loaded feed (native or express) ad of any network; {@link #render()} builds its view.
 */
public interface UnionFeedAd {

    AdInfo2 getAdInfo();

    String getCacheTime();

    String getCpm();

    /**
     * The same callback that setDislikeCallback stores; null until one is set.
     */
    DislikeCallback getDislikeCallback();

    NativeExpressADView getGdtExpressFeedAd();

    InteractionListener getInteractionListener();

    KsFeedAd getKsFeedAd();

    NativeAd getNoahFeedAd();

    String getSource();

    ExpressResponse getSspExpressFeedAd();

    NativeResponse getSspFeedAd();

    String getTitle();

    TTNativeExpressAd getTtNativeExpressAd();

    int getType();

    /**
     * Meant to be read after render, which builds the view this returns.
     */
    View getView();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo2 adInfo);

    /**
     * Takes a list, so several views of the host can be registered in one call.
     */
    void setClickViews(List<View> views);

    void setDislikeCallback(DislikeCallback callback);

    void setGdtExpressFeedAd(NativeExpressADView adView);

    void setInteractionListener(InteractionListener listener);

    void setKsFeedAd(KsFeedAd ksFeedAd);

    void setSspFeedAd(NativeResponse ad);

    void setTtNativeExpressAd(TTNativeExpressAd ad);

    String source();

    interface UnionFeedAdListener {

        void onError(int code, String message);

        void onLoad(List<UnionFeedAd> ads);
    }

    /**
     * Hears the user's "not interested" choice; implemented by the host.
     */
    interface DislikeCallback {

        /**
         * Gets the position and text of the chosen reason, with a flag passed through from the
         * network.
         */
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();

        void onRefuse();
    }

    /**
     * Hears the show, clicks, app download and video of a feed ad; implemented by the host.
     */
    interface InteractionListener {

        /**
         * Show and click each have two callbacks, with and without the view; a host that hears
         * only one form misses the events sent through the other.
         */
        void onAdShow(View view);

        void onAdClick(View view);

        void onShow();

        void onClicked();

        void onCreativeClick();

        void onIdle();

        /**
         * Byte counts come as totalBytes then currentBytes; the finished callback carries only the
         * total, and the installed one no counts at all.
         */
        void onDownloadStarted(long totalBytes, long currentBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);

        /**
         * Video start, pause and end carry no position or duration, unlike the draw ad's progress
         * callback.
         */
        void onVideoStart();

        void onVideoPause();

        void onVideoEnd();
    }
}
