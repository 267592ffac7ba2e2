/*
 * Stand-in for the WeChat OpenSDK's image object (outside code, not served): the image's bytes.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;

    @Override
    public boolean checkArgs() {
        return imageData != null && imageData.length > 0;
    }
}
