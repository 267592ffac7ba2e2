/*
 * Stand-in for the iQIYI ad SDK's ad request (an ad service, not rebuilt): the code id.
 */
package com.mcto.sspsdk;

public class QyAdSlot {

    String codeId;

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder();
    }

    public static class Builder {

        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder rewardVideoAdOrientation(int orientation) {
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
