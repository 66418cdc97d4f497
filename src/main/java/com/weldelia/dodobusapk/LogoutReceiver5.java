/*
 * Finishes the wallet on any broadcast it receives without reading the intent, so the filter it is
 * registered with decides when.
 */
package com.weldelia.dodobusapk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 收到注销广播时关闭钱包页面 */
class LogoutReceiver5 extends BroadcastReceiver {
	private final MyWallet host;

	LogoutReceiver5(MyWallet host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		host.finish();
	}
}
