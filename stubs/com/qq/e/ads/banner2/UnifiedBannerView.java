/*
 * Stand-in for the GDT ad SDK's banner (ad services are not rebuilt here): a plain view. loadAD()
 * answers receive on the main looper (or, with the system property stub.gdt.fail set to an error
 * code, no ad with that code); once the app puts the banner on screen, the listener hears
 * exposure, click and close (its close button). It does not refresh itself.
 */
package com.qq.e.ads.banner2;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.StandInAd;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final StandInAd ad;
    private final UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Context context, String codeId, UnifiedBannerADListener listener) {
        super(StandInAd.context(context));
        this.ad = new StandInAd(codeId);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        final AdError noAd = StandInAd.noAd();
        StandInAd.MAIN.post(() -> {
            if (noAd != null) {
                listener.onNoAD(noAd);
            } else {
                listener.onADReceive();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            StandInAd.MAIN.post(() -> {
                listener.onADExposure();
                listener.onADClicked();
                listener.onADClosed();
            });
        }
    }

    public int getECPM() {
        return ad.getECPM();
    }

    public String getECPMLevel() {
        return ad.getECPMLevel();
    }

    public void sendWinNotification(int price) {
        ad.sendWinNotification(price);
    }

    public void sendLossNotification(int winnerPrice, int reason, String adnId) {
        ad.sendLossNotification(winnerPrice, reason, adnId);
    }
}
