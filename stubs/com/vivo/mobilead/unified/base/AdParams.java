/*
 * Stand-in for the vivo ad SDK's ad request (an ad service, not rebuilt).
 */
package com.vivo.mobilead.unified.base;

public class AdParams {

    private AdParams() {
    }

    public static class Builder {

        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams();
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
