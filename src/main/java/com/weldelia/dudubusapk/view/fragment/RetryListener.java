/*
 * Callback for NoNetLayout's two buttons. Refresh checks connectivity first. Only when a network
 * is available does it hide the no-network layout, show the list and call host.requestLines;
 * otherwise it shows a toast and leaves the views as they are. The other button opens the system
 * wireless settings screen.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

/** 无网络页: 点刷新时有网络就重新加载线路, 点设置打开网络设置 */
class RetryListener implements NoNetLayout.OnClickToRefreshListener {
    private final LinesUnopenTypeFragment host;

    RetryListener(LinesUnopenTypeFragment host) {
        this.host = host;
    }

    @Override
    public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
        // The network is checked again here, so a tap without a connection never triggers a
        // request.
        if (NetworkUtils.isNetworkAvailable(host.activity)) {
            noNetLayout.setVisibility(View.GONE);
            host.listView.setVisibility(View.VISIBLE);
            host.requestLines();
        } else {
            CustomToast2.makeText(host.activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickToOpenNet(View view) {
        host.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
    }
}
