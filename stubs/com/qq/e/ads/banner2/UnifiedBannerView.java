/*
 * Stand-in for the GDT ad SDK's banner (ad services are not rebuilt here): a plain view. loadAD()
 * answers receive on the main looper; once the app puts the banner on screen, the listener hears
 * exposure and click. The banner stays: it does not close or refresh itself.
 */
package com.qq.e.ads.banner2;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.StandInAd;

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
        StandInAd.MAIN.post(listener::onADReceive);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            StandInAd.MAIN.post(() -> {
                listener.onADExposure();
                listener.onADClicked();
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
