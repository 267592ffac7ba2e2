/*
 * Stand-in for the CSJ ad SDK's dislike dialog (ad services are not rebuilt here): no dialog is
 * shown; only a banner's close calls its callback (TTNativeExpressAd).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {

        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        default void onRefuse() {
        }
    }
}
