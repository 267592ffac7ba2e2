package com.lannevel.adx.sdk.ad.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;

/** The Liquid video ads' player: plays the ad's video and tells its listener the video's states. */
public class DrawVideoPlayer extends Jzvd {

    /** the screen orientation the player returns to (1: portrait) */
    public static int NORMAL_ORIENTATION = 1;

    private VideoStateListener listener;

    public DrawVideoPlayer(Context context) {
        super(context);
    }

    public DrawVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUrl(String url) {
        setUp(url);
    }

    public void setVideoStateListenerListener(VideoStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    protected void onStatePlaying() {
        if (listener != null) {
            listener.onPlaying();
            listener.onShowDetail();
        }
    }

    @Override
    protected void onStateAutoComplete() {
        if (listener != null) {
            listener.onPlayStop();
            listener.onVideoComplete();
        }
    }

    @Override
    protected void onStateError() {
        if (listener != null) {
            listener.onVideoError();
        }
    }

    @Override
    protected void onStateReleased(boolean wasPlaying) {
        if (wasPlaying && listener != null) {
            listener.onPlayStop();
        }
    }

    public interface VideoStateListener {
        /** the ad's detail panel is to show */
        void onShowDetail();

        void onVideoStart();

        void onVideoComplete();

        void onVideoError();

        /** playing stopped (end or release) */
        void onPlayStop();

        void onPlaying();
    }
}
