/*
 * Stand-in for the Kuaishou ad SDK's splash (an ad service, not rebuilt): a plain view that,
 * once on screen, plays show start, click and show end on the main looper.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd extends KsAd {

    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return view(context, () -> {
            listener.onAdShowStart();
            listener.onAdClicked();
            listener.onAdShowEnd();
        });
    }

    public interface SplashScreenAdInteractionListener {

        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
