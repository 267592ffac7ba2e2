/*
 * Declares a vertical full-screen video feed ad: its creative data (title, texts, icon, video URL,
 * duration), its view, and calls to render, play and destroy it. Results come back through three
 * nested listeners: one for the load, one for render, show and click, and one for playback.
 */
package com.lannevel.adx.sdk;

import android.view.View;

import java.util.List;

/** A Liquid draw (vertical, full-screen feed) video ad. */
public interface LiquidDrawVideoAd {

    String getExtraInfo();

    String getUuid();

    String getId();

    int getType();

    View getView();

    String getPayload();

    String getTitle();

    String getDescription();

    String getActiveText();

    double getDuration();

    String getIconUrl();

    String getVideoUrl();

    void startVideo();

    /** Builds the ad's view; the interaction listener hears when it is ready. */
    void render();

    void setInteractionListener(InteractionListener listener);

    void setDownloadListener(LiquidAdDownloadListener downloadListener);

    void setVideoCallbackListener(VideoCallbackListener listener);

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void destroy();

    /**
     * loadDrawVideoAd wraps each bid of the answer as an ad, so a single load yields a list.
     */
    interface DrawVideoAdListener {
        void onError(int code, String msg);

        void onLoad(List<LiquidDrawVideoAd> ads);
    }

    interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        /**
         * Gives the size of the rendered view, for the app's layout.
         */
        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoCallbackListener {
        void onVideoAdStartPlay();

        void onVideoAdComplete();

        void onVideoError(int code, int extra);
    }
}
