/*
 * Stand-in for the Xunmeng ad SDK's reward video load callbacks (an ad service, not rebuilt).
 */
package com.xunmeng.amiibo.rewardvideo;

public interface RewardVideoAdLoadListener {

    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String msg);
}
