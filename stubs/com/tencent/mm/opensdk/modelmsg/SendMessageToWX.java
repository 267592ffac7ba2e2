/*
 * Stand-in for the WeChat OpenSDK's share request (outside code, not served): a message to a
 * chat (session) or to the moments (timeline).
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public boolean checkArgs() {
            return message != null && message.checkArgs() && (scene == WXSceneSession || scene == WXSceneTimeline);
        }
    }
}
