/*
 * Stand-in for the Xunmeng ad SDK's ad request (an ad service, not rebuilt).
 */
package com.xunmeng.amiibo;

public class AdvertParam {

    public AdvertParam(String posId, int width, int height, int count) {
    }
}
