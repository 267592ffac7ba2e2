/*
 * Stand-in for the GDT ad SDK's reward verification options (ad services are not rebuilt here):
 * the user id and custom data come back with the reward.
 */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    String userId;
    String customData;

    public static class Builder {

        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) {
            options.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            options.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
