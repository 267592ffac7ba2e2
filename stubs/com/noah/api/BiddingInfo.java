/*
 * Stand-in for the Noah ad SDK's bidding report entry (an ad service, not rebuilt): one
 * network's price and result.
 */
package com.noah.api;

public class BiddingInfo {

    public String adnName;
    public int price;
    public String bidType;
    public String result;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final BiddingInfo info = new BiddingInfo();

        public Builder setAdnName(String adnName) {
            info.adnName = adnName;
            return this;
        }

        public Builder setPrice(int price) {
            info.price = price;
            return this;
        }

        public Builder setBidType(String bidType) {
            info.bidType = bidType;
            return this;
        }

        public Builder setResult(String result) {
            info.result = result;
            return this;
        }

        public BiddingInfo build() {
            return info;
        }
    }
}
