/*
 * Stand-in for the CSJ ad SDK's configuration (ad services are not rebuilt here): the settings
 * are accepted; the stand-in needs none of them.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public void setCustomController(TTCustomController customController) {
    }

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
