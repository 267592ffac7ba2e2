/*
 * Stand-in for the iQIYI ad SDK's init settings (an ad service, not rebuilt).
 */
package com.mcto.sspsdk;

public class QySdkConfig {

    String appId;
    boolean debug;
    QyCustomMade customMade;

    public static Builder newAdConfig() {
        return new Builder();
    }

    public static class Builder {

        private final QySdkConfig config = new QySdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder qyCustomMade(QyCustomMade customMade) {
            config.customMade = customMade;
            return this;
        }

        public QySdkConfig build() {
            return config;
        }
    }
}
