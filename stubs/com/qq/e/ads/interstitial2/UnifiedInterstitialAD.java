/*
 * Stand-in for the GDT ad SDK's interstitial (ad services are not rebuilt here): a load (half- or
 * full-screen) answers receive and render success on the main looper (or no ad, with the code in
 * the system property stub.gdt.fail when it is set); a show opens it, shows it, clicks it and
 * closes it. Nothing stays on screen, so close() and destroy() have nothing to do.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandInAd;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD extends StandInAd {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Context context, String codeId, UnifiedInterstitialADListener listener) {
        super(codeId);
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        AdError noAd = StandInAd.noAd();
        MAIN.post(() -> {
            if (noAd != null) {
                listener.onNoAD(noAd);
                return;
            }
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        MAIN.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClicked();
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    /** A picture ad. */
    public int getAdPatternType() {
        return 1;
    }

    public void close() {
    }

    public void destroy() {
    }
}
