/*
 * Stand-in for the vivo ad SDK's init settings (an ad service, not rebuilt).
 */
package com.vivo.mobilead.model;

public class VAdConfig {

    public static class Builder {

        private final VAdConfig config = new VAdConfig();

        public Builder setMediaId(String mediaId) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(VCustomController customController) {
            return this;
        }

        public VAdConfig build() {
            return config;
        }
    }
}
