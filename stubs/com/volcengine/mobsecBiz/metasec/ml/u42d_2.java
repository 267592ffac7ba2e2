/*
 * Stand-in for the Volcengine anti-fraud SDK's settings (outside code, not served): the app id,
 * licence and token callback that the builder u42d_3 collects.
 */
package com.volcengine.mobsecBiz.metasec.ml;

public class u42d_2 {

    final String appId;
    final String license;
    final com.volcengine.mobsecBiz.metasec.u42d.u42d_2 tokenCallback;

    private u42d_2(u42d_3 builder) {
        appId = builder.appId;
        license = builder.license;
        tokenCallback = builder.tokenCallback;
    }

    public static class u42d_3 {
        private final String appId;
        private final String license;
        private com.volcengine.mobsecBiz.metasec.u42d.u42d_2 tokenCallback;

        public u42d_3(String appId, String license, int clientType) {
            this.appId = appId;
            this.license = license;
        }

        /** The key id. */
        public u42d_3 Э(String keyId) {
            return this;
        }

        /** The callback that gets the device token. */
        public u42d_3 Э(com.volcengine.mobsecBiz.metasec.u42d.u42d_2 tokenCallback) {
            this.tokenCallback = tokenCallback;
            return this;
        }

        /** Builds the settings. */
        public u42d_2 Э() {
            return new u42d_2(this);
        }
    }
}
