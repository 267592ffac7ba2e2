/*
 * Stand-in for the Baidu ad SDK's callback when the user closes an express ad (an ad service, not rebuilt).
 */
package com.baidu.mobads.sdk.api;

public interface IAdCloseListener {

    void onAdClose(ExpressResponse response);
}
