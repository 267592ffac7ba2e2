/*
 * Stand-in for the Kuaishou ad SDK's start callback (an ad service, not rebuilt).
 */
package com.kwad.sdk.api;

public interface KsInitCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
