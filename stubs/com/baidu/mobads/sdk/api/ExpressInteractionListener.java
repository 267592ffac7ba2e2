/*
 * Stand-in for the Baidu ad SDK's express (template) ad callbacks (an ad service, not rebuilt).
 */
package com.baidu.mobads.sdk.api;

public interface ExpressInteractionListener {

    void onAdClick(ExpressResponse response);

    void onADExposed();

    void onADExposureFailed();

    void onADStatusChanged();

    void onAdError(ErrorCode error);

    /** Why an express ad failed. */
    class ErrorCode {
    }
}
