/*
 * Stand-in for the Baidu ad SDK's express (template) ad (an ad service, not rebuilt): its view
 * is a plain view that, once on screen, plays exposure and click on the main looper.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ExpressResponse extends BaiduAd {

    private final Context context;
    private View adView;
    private com.baidu.mobads.sdk.api.ExpressInteractionListener interactionListener;
    private ExpressInteractionListener expressInteractionListener;

    ExpressResponse(String adPlaceId, Context context) {
        super(adPlaceId);
        this.context = context;
    }

    public View getExpressAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // On attach this stub reports a click along with the exposure, with no tap,
                    // unlike the Baidu SDK, which reports clicks only when the user taps the ad.
                    show(() -> {
                        if (interactionListener != null) {
                            interactionListener.onADExposed();
                            interactionListener.onAdClick(ExpressResponse.this);
                        }
                        if (expressInteractionListener != null) {
                            expressInteractionListener.onAdExposed();
                            expressInteractionListener.onAdClick();
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return adView;
    }

    /** The view is plain and ready as it is: rendering succeeds on the main looper. */
    public void render() {
        post(() -> {
            if (expressInteractionListener != null) {
                // The size passed is always 0 by 0 here, where the Baidu SDK passes the rendered
                // size.
                expressInteractionListener.onAdRenderSuccess(getExpressAdView(), 0, 0);
            }
        });
    }

    public boolean isAdAvailable() {
        return ready();
    }

    public int getAppStatus() {
        return 0;
    }

    public NativeResponse getAdData() {
        return new XAdNativeResponse(adPlaceId);
    }

    public void setInteractionListener(com.baidu.mobads.sdk.api.ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        expressInteractionListener = listener;
    }

    /**
     * This stub drops the close, dislike and privacy listeners below, so it never calls them.
     */
    public void setAdCloseListener(IAdCloseListener listener) {
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
    }

    public void setAdDislikeListener(IAdDislikeListener listener) {
    }

    public void setAdPrivacyListener(IAdPrivacyListener listener) {
    }

    public interface ExpressInteractionListener {

        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressCloseListener {

        void onAdClose(ExpressResponse response);
    }

    public interface ExpressDislikeListener {

        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressAdDownloadWindowListener {

        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADFunctionClick();

        void onADPermissionShow();

        void onADPermissionClose();
    }
}
