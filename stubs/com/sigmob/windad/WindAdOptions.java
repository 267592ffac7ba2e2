/*
 * Stand-in for the Sigmob ad SDK's start settings (an ad service, not rebuilt).
 */
package com.sigmob.windad;

public class WindAdOptions {

    public WindAdOptions(String appId, String appKey) {
    }
}
