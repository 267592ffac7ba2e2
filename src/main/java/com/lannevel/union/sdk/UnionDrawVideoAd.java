package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.adinfo.AdInfo2;

import java.util.List;

/**
 * A loaded draw (vertical, full-height) video ad of any network; {@link #render()} builds the view
 * that {@link #getDrawView()} returns.
 */
public interface UnionDrawVideoAd {

    void destroy();

    AdInfo2 getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo2 adInfo);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    interface UnionDrawVideoAdListener {

        void onError(int code, String message);

        void onLoad(List<UnionDrawVideoAd> ads);
    }

    /**
     * Hears the render, show and clicks of a draw ad; implemented by the host.
     */
    interface InteractionListener {

        void onAdShow(View view, int type);

        void onAdClick(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);
    }

    /**
     * Hears the video of a draw ad; implemented by the host.
     */
    interface VideoListener {

        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);
    }

    /**
     * Hears the download dialog and the title of a draw ad; implemented by the host.
     */
    interface CustomItemClickListener {

        void onDownload();

        void onCancel();

        void onTitleClick(int type);
    }
}
