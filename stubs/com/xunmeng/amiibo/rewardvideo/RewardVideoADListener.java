/*
 * Stand-in for the Xunmeng ad SDK's reward video play callbacks (an ad service, not rebuilt).
 */
package com.xunmeng.amiibo.rewardvideo;

public interface RewardVideoADListener {

    void onAdExpose();

    void onAdClick();

    void onReward();

    void onAdClose();

    void onAdFail(int code);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();
}
