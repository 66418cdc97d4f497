/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: sign-in,
 * share and pay through WeChat are not rebuilt. Written from the app's calls; this device has no
 * WeChat, so nothing is sent and no payment ever succeeds.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's line to WeChat. */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
