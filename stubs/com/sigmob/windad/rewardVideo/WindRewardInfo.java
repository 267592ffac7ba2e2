/*
 * Stand-in for the Sigmob ad SDK's reward result (an ad service, not rebuilt).
 */
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {

    private final boolean reward;

    public WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
