/*
 * Stand-in for the CSJ ad SDK's ad image (ad services are not rebuilt here): the stand-in's ads
 * carry no picture, so the URL is empty.
 */
package com.bytedance.sdk.openadsdk;

public class TTImage {

    public String getImageUrl() {
        return "";
    }
}
