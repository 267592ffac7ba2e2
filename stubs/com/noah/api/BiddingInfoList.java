/*
 * Stand-in for the Noah ad SDK's bidding report (an ad service, not rebuilt).
 */
package com.noah.api;

public class BiddingInfoList {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final BiddingInfoList list = new BiddingInfoList();

        public Builder add(BiddingInfo info) {
            return this;
        }

        public BiddingInfoList build() {
            return list;
        }
    }
}
