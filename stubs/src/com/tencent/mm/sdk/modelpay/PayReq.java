/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: sign-in,
 * share and pay through WeChat are not rebuilt. Written from the app's calls; this device has no
 * WeChat, so nothing is sent and no payment ever succeeds.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment request handed to WeChat. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
