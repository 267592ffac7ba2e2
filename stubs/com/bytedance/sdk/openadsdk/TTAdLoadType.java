/*
 * Stand-in for the CSJ ad SDK's load types (ad services are not rebuilt here).
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
