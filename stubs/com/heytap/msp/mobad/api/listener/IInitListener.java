/*
 * Stand-in for the OPPO (HeyTap) ad SDK's init callback (an ad service, not rebuilt).
 */
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {

    void onSuccess();

    void onFailed(String reason);
}
