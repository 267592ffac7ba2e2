/*
 * Stand-in for the OPPO (HeyTap) ad SDK's init settings (an ad service, not rebuilt).
 */
package com.heytap.msp.mobad.api;

public class InitParams {

    public static class Builder {

        private final InitParams params = new InitParams();

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setAdvanceModel(int advanceModel) {
            return this;
        }

        public InitParams build() {
            return params;
        }
    }
}
