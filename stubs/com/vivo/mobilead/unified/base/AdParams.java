/*
 * Stand-in for the vivo ad SDK's ad request (an ad service, not rebuilt): the position id and
 * the splash settings.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {

    final String positionId;
    int fetchTimeout;
    int splashOrientation;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {

        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams(positionId);
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            params.splashOrientation = orientation;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
