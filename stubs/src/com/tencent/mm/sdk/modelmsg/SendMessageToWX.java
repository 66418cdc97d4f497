/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: sign-in,
 * share and pay through WeChat are not rebuilt. Written from the app's calls; this device has no
 * WeChat, so nothing is sent and no payment ever succeeds.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    /** Shares a message to a chat or to the moments timeline. */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
