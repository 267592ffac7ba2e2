/*
 * Stand-in for the CSJ ad SDK's self-rendered feed ad (ad services are not rebuilt here): plain
 * texts and an empty image; once the app registers its views the listener hears show and click,
 * and a video listener hears the video load, start and complete, on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd extends TTNativeAd {

    final TTImage image = new TTImage();
    private VideoAdListener videoListener;

    TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public String getTitle() {
        return "Ad " + slot.getCodeId();
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "Open";
    }

    /** No logo art comes with these ads. */
    public Bitmap getAdLogo() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(image);
    }

    /** One large image. */
    public int getImageMode() {
        return 3;
    }

    public void setVideoAdListener(VideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        MAIN.post(() -> {
            listener.onAdShow(this);
            listener.onAdClicked(container, this);
            if (videoListener != null) {
                videoListener.onVideoLoad(this);
                videoListener.onVideoAdStartPlay(this);
                videoListener.onVideoAdComplete(this);
            }
        });
    }

    public interface VideoAdListener {

        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
