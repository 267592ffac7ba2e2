/*
 * Stand-in for the GDT ad SDK's self-rendered ad (ad services are not rebuilt here): a picture ad
 * with plain texts and an empty image URL. Once the app binds its views, the listener hears
 * exposure and click on the main looper, and a bound video listener hears the video start and
 * complete. The ad opens a landing page; it is no app ad.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandInAd;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData extends StandInAd {

    private NativeADEventListener listener;
    private NativeADMediaListener mediaListener;

    NativeUnifiedADData(String codeId) {
        super(codeId);
    }

    public String getTitle() {
        return "Ad " + codeId;
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.singletonList(getImgUrl());
    }

    /** A picture ad. */
    public int getAdPatternType() {
        return 1;
    }

    public boolean isAppAd() {
        return false;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        StandInAd.MAIN.post(() -> {
            if (listener != null) {
                listener.onADExposed();
                listener.onADClicked();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoCompleted();
            }
        });
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> clickViews,
                             List<View> creativeViews) {
        bindAdToView(context, container, logoParams, clickViews);
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** The plain views play no video: starting, resuming and destroying have nothing to do. */
    public void startVideo() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
