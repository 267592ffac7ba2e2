/*
 * Stand-in for the Noah ad SDK's bidding report entry (an ad service, not rebuilt).
 */
package com.noah.api;

public class BiddingInfo {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final BiddingInfo info = new BiddingInfo();

        public Builder setAdnName(String adnName) {
            return this;
        }

        public Builder setPrice(int price) {
            return this;
        }

        public Builder setBidType(String bidType) {
            return this;
        }

        public Builder setResult(String result) {
            return this;
        }

        public BiddingInfo build() {
            return info;
        }
    }
}
