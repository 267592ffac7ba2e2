/*
 * Stand-in for the vivo ad SDK's reward video (an ad service, not rebuilt): loading answers
 * ready on the main looper; showing plays show, video start, click, reward, completion and close.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAd;

public class UnifiedVivoRewardVideoAd extends VivoAd {

    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(params);
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdReady);
    }

    public void showAd(Activity activity) {
        show(() -> {
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            listener.onAdClick();
            listener.onRewardVerify();
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onAdClose();
        });
    }
}
