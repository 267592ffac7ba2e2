/*
 * Stand-in for the Kuaishou ad SDK's feed ad (an ad service, not rebuilt): a plain view that,
 * once on screen, plays show and click on the main looper.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd extends KsAd {

    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return view(context, () -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdClicked();
            }
        });
    }

    public interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        /** Only some implementers take this one. */
        default void onDownloadTipsDialogCancel() {
        }
    }

    public interface AdRenderListener {

        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }
}
