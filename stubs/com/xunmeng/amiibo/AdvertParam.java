/*
 * Stand-in for the Xunmeng ad SDK's ad request (an ad service, not rebuilt): the position id,
 * the screen size and the number of ads.
 */
package com.xunmeng.amiibo;

public class AdvertParam {

    public final String posId;
    final int width;
    final int height;
    final int count;

    public AdvertParam(String posId, int width, int height, int count) {
        this.posId = posId;
        this.width = width;
        this.height = height;
        this.count = count;
    }
}
