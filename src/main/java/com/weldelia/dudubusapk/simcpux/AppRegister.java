/*
 * Broadcast receiver that, on any intent it receives, creates a WeChat API handle and registers
 * the app id from AppConstants with it.
 */
package com.weldelia.dudubusapk.simcpux;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		wxapi.registerApp(AppConstants.wxAppId);
	}
}
