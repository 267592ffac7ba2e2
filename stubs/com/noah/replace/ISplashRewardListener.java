/*
 * Stand-in for the Noah ad SDK's splash reward hook (an ad service, not rebuilt).
 */
package com.noah.replace;

public interface ISplashRewardListener {
}
