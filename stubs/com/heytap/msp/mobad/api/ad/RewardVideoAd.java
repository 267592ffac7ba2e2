/*
 * Stand-in for the OPPO (HeyTap) ad SDK's reward video (an ad service, not rebuilt). Its price
 * in cents comes from the system property stub.oppo.price (default 450) and it expires 30 minutes
 * after loading. Loading answers on the main looper; showing plays start, click, reward,
 * completion and close.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {

    private final IRewardVideoAdListener listener;
    private final int ecpm = Integer.getInteger("stub.oppo.price", 450);
    private long expireAt;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        loaded = true;
        expireAt = System.currentTimeMillis() + 30 * 60 * 1000L;
        new Handler(Looper.getMainLooper()).post(listener::onAdSuccess);
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isReady() {
        return loaded && !shown && System.currentTimeMillis() < expireAt;
    }

    public void showAd() {
        if (!isReady()) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoPlayStart();
            listener.onAdClick(0);
            listener.onReward();
            listener.onVideoPlayComplete();
            listener.onVideoPlayClose(0);
        });
    }

    public void notifyRankWin(int price) {
    }

    public void notifyRankLoss(int code, String reason, int winPrice) {
    }
}
