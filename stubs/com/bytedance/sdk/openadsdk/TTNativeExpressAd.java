/*
 * Stand-in for the CSJ ad SDK's express (SDK-rendered) ad (ad services are not rebuilt here): its
 * view is a plain view. render() answers render success at the slot's express size on the main
 * looper; an inline ad (banner, feed, draw) then shows and is clicked, and a video listener hears
 * the video load, start and complete; a banner is then closed through its dislike button. An
 * interstitial (an AdInteractionListener) waits for showInteractionExpressAd, which shows it,
 * clicks it and dismisses it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd extends StandInAd {

    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    private final boolean banner;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, AdSlot slot, boolean banner) {
        super(context, slot);
        this.banner = banner;
    }

    public View getExpressAdView() {
        return adView();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    /** No dislike dialog is shown: only a banner's close button calls the callback. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    /** The plain view plays no video, so there is nothing to interrupt. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void render() {
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRenderSuccess(adView(), slot.getExpressWidth(), slot.getExpressHeight());
            if (!(listener instanceof AdInteractionListener)) {
                shown();
                if (banner && dislike != null) {
                    dislike.onSelected(0, "closed", false);
                }
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        MAIN.post(() -> {
            if (listener != null) {
                shown();
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
    }

    private void shown() {
        listener.onAdShow(adView(), getInteractionType());
        listener.onAdClicked(adView(), getInteractionType());
        if (videoListener != null) {
            videoListener.onVideoLoad();
            videoListener.onVideoAdStartPlay();
            videoListener.onVideoAdComplete();
        }
    }

    public void destroy() {
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {

        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {

        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
