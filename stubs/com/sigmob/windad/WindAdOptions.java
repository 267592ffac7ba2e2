/*
 * Stand-in for the Sigmob ad SDK's start settings (an ad service, not rebuilt).
 */
package com.sigmob.windad;

public class WindAdOptions {

    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
