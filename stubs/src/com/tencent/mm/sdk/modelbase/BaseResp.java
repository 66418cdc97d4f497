/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: sign-in,
 * share and pay through WeChat are not rebuilt. Written from the app's calls; this device has no
 * WeChat, so nothing is sent and no payment ever succeeds.
 */
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
