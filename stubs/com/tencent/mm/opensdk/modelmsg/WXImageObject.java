/*
 * Stand-in for the WeChat OpenSDK's image object (outside code, not served): the image's path.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imagePath;

    @Override
    public boolean checkArgs() {
        return imagePath != null && !imagePath.isEmpty();
    }
}
