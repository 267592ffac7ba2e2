/*
 * Stand-in for the GDT ad SDK's reward video (ad services are not rebuilt here): loadAD() answers
 * loaded on the main looper; showAD() plays no video, and the listener hears show, exposure,
 * click, the reward (with the verification user id and custom data), video complete and close.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.StandInAd;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends StandInAd {

    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options = new ServerSideVerificationOptions();

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener) {
        super(codeId);
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        MAIN.post(listener::onADLoad);
    }

    public void showAD() {
        MAIN.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onADClick();
            Map<String, Object> reward = new HashMap<>();
            reward.put("userId", options.userId);
            reward.put("customData", options.customData);
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onADClose();
        });
    }

    /** No mediated network fills here. */
    public String getAdNetWorkName() {
        return "";
    }
}
