/*
 * Handles the no-network layout's buttons on CharteredBusBuyWaterActivity. Refresh hides the
 * layout and requests the buy-water order again only when a network is available; otherwise it
 * shows a toast. The settings button opens wireless settings for a result with request code 0.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

/** 无网络页: 点刷新时有网络就重新加载买水订单, 点设置打开网络设置 */
class NoNetRefreshListener implements NoNetLayout.OnClickToRefreshListener {
    private final CharteredBusBuyWaterActivity host;

    NoNetRefreshListener(CharteredBusBuyWaterActivity host) {
        this.host = host;
    }

    @Override
    public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
        if (NetworkUtils.isNetworkAvailable(host)) {
            noNetLayout.setVisibility(View.GONE);
            host.requestBuyWaterOrder();
        } else {
            CustomToast2.makeText(host, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickToOpenNet(View view) {
        host.startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
    }
}
