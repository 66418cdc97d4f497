/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: sign-in,
 * share and pay through WeChat are not rebuilt. Written from the app's calls; this device has no
 * WeChat, so nothing is sent and no payment ever succeeds.
 */
package com.tencent.mm.sdk.modelmsg;

/** A message to share: title, description, thumbnail and the shared object. */
public class WXMediaMessage {

    /** What a message carries: a web page or an image. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
