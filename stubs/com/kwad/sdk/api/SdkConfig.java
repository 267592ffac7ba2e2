/*
 * Stand-in for the Kuaishou ad SDK's init settings (an ad service, not rebuilt).
 */
package com.kwad.sdk.api;

public class SdkConfig {

    KsInitCallback startCallback;

    public static class Builder {

        private final SdkConfig config = new SdkConfig();

        /**
         * Dropped, like every setting here but the start callback; the real SDK's builder keeps
         * them for init.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public Builder customController(KsCustomController customController) {
            return this;
        }

        public Builder setStartCallback(KsInitCallback startCallback) {
            config.startCallback = startCallback;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
