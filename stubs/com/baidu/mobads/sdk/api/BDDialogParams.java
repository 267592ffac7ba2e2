/*
 * Stand-in for the Baidu ad SDK's download dialog settings (an ad service, not rebuilt).
 */
package com.baidu.mobads.sdk.api;

public class BDDialogParams {

    public static class Builder {

        private final BDDialogParams params = new BDDialogParams();

        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return params;
        }
    }
}
