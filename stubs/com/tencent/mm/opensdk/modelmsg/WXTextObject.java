/*
 * Stand-in for the WeChat OpenSDK's text object (outside code, not served).
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    @Override
    public boolean checkArgs() {
        return text != null && !text.isEmpty() && text.length() <= 10 * 1024;
    }
}
