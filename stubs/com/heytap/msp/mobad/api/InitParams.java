/*
 * Stand-in for the OPPO (HeyTap) ad SDK's init settings (an ad service, not rebuilt).
 */
package com.heytap.msp.mobad.api;

public class InitParams {

    boolean debug;
    int advanceModel;

    public static class Builder {

        private final InitParams params = new InitParams();

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder setAdvanceModel(int advanceModel) {
            params.advanceModel = advanceModel;
            return this;
        }

        public InitParams build() {
            return params;
        }
    }
}
