/*
 * Stand-in for the Kuaishou ad SDK's video play settings (an ad service, not rebuilt).
 */
package com.kwad.sdk.api;

public interface KsVideoPlayConfig {

    boolean isVideoSoundEnable();
}
