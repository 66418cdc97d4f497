/*
 * Calls the fragment's loadCityLines on any broadcast it receives and does not read the intent's
 * contents.
 */
package com.weldelia.dodobusapk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 切换城市后重新加载该城市的线路 */
class CityChangeReceiver extends BroadcastReceiver {
	private final LinesOpenTypeFragment host;

	CityChangeReceiver(LinesOpenTypeFragment host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		host.loadCityLines();
	}
}
