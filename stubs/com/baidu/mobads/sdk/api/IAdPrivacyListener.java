/*
 * Stand-in for the Baidu ad SDK's callback when the user opens an express ad's privacy page (an ad service, not rebuilt).
 */
package com.baidu.mobads.sdk.api;

public interface IAdPrivacyListener {

    void onAdPrivacyClick(ExpressResponse response);
}
