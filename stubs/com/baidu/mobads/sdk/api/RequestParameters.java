/*
 * Stand-in for the Baidu ad SDK's request settings (an ad service, not rebuilt).
 */
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    public static class Builder {

        private final RequestParameters params = new RequestParameters();

        public Builder addExtra(String key, String value) {
            return this;
        }

        public Builder addCustExt(String key, String value) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public RequestParameters build() {
            return params;
        }
    }
}
