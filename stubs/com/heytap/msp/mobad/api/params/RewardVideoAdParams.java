/*
 * Stand-in for the OPPO (HeyTap) ad SDK's reward video request settings (an ad service, not rebuilt).
 */
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {

    public static class Builder {

        private final RewardVideoAdParams params = new RewardVideoAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return params;
        }
    }
}
