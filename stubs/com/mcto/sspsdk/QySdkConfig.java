/*
 * Stand-in for the iQIYI ad SDK's init settings (an ad service, not rebuilt).
 */
package com.mcto.sspsdk;

public class QySdkConfig {

    public static Builder newAdConfig() {
        return new Builder();
    }

    public static class Builder {

        private final QySdkConfig config = new QySdkConfig();

        public Builder appId(String appId) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder qyCustomMade(QyCustomMade customMade) {
            return this;
        }

        public QySdkConfig build() {
            return config;
        }
    }
}
