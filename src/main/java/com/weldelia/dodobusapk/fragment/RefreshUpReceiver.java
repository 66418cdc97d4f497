/*
 * Calls loadCityLines on every broadcast it receives without reading the intent, so where it is
 * registered decides what triggers a reload.
 */
package com.weldelia.dodobusapk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 收到刷新广播时重新加载线路 */
class RefreshUpReceiver extends BroadcastReceiver {
	private final LinesOpenTypeFragment host;

	RefreshUpReceiver(LinesOpenTypeFragment host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		host.loadCityLines();
	}
}
