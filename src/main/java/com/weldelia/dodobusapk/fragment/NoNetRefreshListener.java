/*
 * Handles both buttons of the no-network layout. The retry button reloads only when a connection
 * exists, and the other button opens the system wireless settings.
 */
package com.weldelia.dodobusapk.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

/** 无网络页面: 有网络后重新加载, 或打开网络设置 */
class NoNetRefreshListener implements NoNetLayout.OnClickToRefreshListener {
	private final LinesOpenTypeFragment host;

	NoNetRefreshListener(LinesOpenTypeFragment host) {
		this.host = host;
	}

	@Override
	public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
		// When connected, the no-network layout is hidden and the list is shown before reloading.
		// Otherwise only the toast appears.
		if (NetworkUtils.isConnected(host.activity)) {
			noNetLayout.setVisibility(View.GONE);
			host.refreshListView.setVisibility(View.VISIBLE);
			host.loadCityLines();
		} else {
			CustomToast2.makeText(host.activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClickToOpenNet(View view) {
		host.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
