/*
 * Stand-in for the Huawei ad SDK's reward ad callbacks (an ad service, not rebuilt): the app's
 * adapter overrides none of them.
 */
package com.huawei.hms.ads.reward;

public interface RewardAdListener {
}
