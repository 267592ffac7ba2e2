/*
 * Stand-in for the GDT ad SDK's express ad view (ad services are not rebuilt here): a plain view
 * over its bound ad, which carries the price, expiry and notices. render() answers render
 * success on the main looper, then the ad is exposed and clicked; it stays (it does not close
 * itself).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.StandInAd;

import java.util.Map;

public class NativeExpressADView extends FrameLayout {

    private final NativeUnifiedADData data;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeUnifiedADData data, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.data = data;
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
    }

    public void render() {
        StandInAd.MAIN.post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
            listener.onADClicked(this);
        });
    }

    public NativeUnifiedADData getBoundData() {
        return data;
    }

    public int getECPM() {
        return data.getECPM();
    }

    public String getECPMLevel() {
        return data.getECPMLevel();
    }

    public Map<String, Object> getExtraInfo() {
        return data.getExtraInfo();
    }

    public boolean isValid() {
        return data.isValid();
    }

    public void sendWinNotification(int price) {
        data.sendWinNotification(price);
    }

    public void sendWinNotification(Map<String, Object> notice) {
        data.sendWinNotification(notice);
    }

    public void sendLossNotification(int winnerPrice, int reason, String adnId) {
        data.sendLossNotification(winnerPrice, reason, adnId);
    }

    public void sendLossNotification(Map<String, Object> notice) {
        data.sendLossNotification(notice);
    }

    public void destroy() {
    }
}
