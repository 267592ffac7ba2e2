/*
 * Stand-in for the Baidu ad SDK's init settings (an ad service, not rebuilt): init succeeds.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    static boolean initialized;

    String appName;
    String appsid;
    BDDialogParams dialogParams;
    boolean debug;

    public void init() {
        initialized = true;
    }

    public static class Builder {

        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams dialogParams) {
            config.dialogParams = dialogParams;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
