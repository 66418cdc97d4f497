/*
 * Asks the shared OrderManager for the user's orders using the userID and token saved in
 * preferences, which are empty strings when absent. The host's handler is added as a listener
 * before the request so it gets the reply, and OrderInfoHandler removes itself again on either
 * outcome.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldelia.dudubusapk.api2.OrderManager;

/** 查用户的订单, 结果交给OrderInfoHandler */
class LoadOrderInfoRunnable implements Runnable {
    private final OrderInfoActivity host;

    LoadOrderInfoRunnable(OrderInfoActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        SharedPreferences prefs = host.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        OrderManager orderManager = OrderManager.getInstance(host.getApplicationContext());
        orderManager.addListener((OrderInfoHandler) host.handler);
        orderManager.requestOrder(prefs.getString("userID", ""), prefs.getString("token", ""));
    }
}
