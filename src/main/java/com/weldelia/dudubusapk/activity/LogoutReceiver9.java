/*
 * Finishes the surrounding-tour activity when the broadcast it is registered for arrives; the
 * intent's contents are not read.
 */
package com.weldelia.dudubusapk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 退出登录时关闭周边游页面 */
class LogoutReceiver9 extends BroadcastReceiver {
	private final SurroundingActivity host;

	LogoutReceiver9(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		host.finish();
	}
}
