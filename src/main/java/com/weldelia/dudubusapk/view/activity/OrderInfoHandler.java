/*
 * Receives OrderManager results for OrderInfoActivity and unregisters itself on either outcome. On
 * data it scans the order lines for the host's orderId, stores the first match and fills the page;
 * no match or null data leaves the page unchanged. Errors are shown as a toast.
 */
package com.weldelia.dudubusapk.view.activity;

import android.os.Handler;
import android.widget.Toast;

import com.weldelia.dudubusapk.api2.OrderManager;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.json.Order_Line;
import com.weldelia.dudubusapk.utils.CustomToast2;

/** 在订单列表里找到本页的订单并显示 */
class OrderInfoHandler extends Handler implements OrderManager.OrderListener {
    private final OrderInfoActivity host;

    OrderInfoHandler(OrderInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onData(OrderResponseModel.OrderResponse order) {
        OrderManager.getInstance(host.getApplicationContext()).removeListener(this);
        if (order.getData() == null) {
            return;
        }
        for (Order_Line line : order.getData()) {
            // Lines with a null id are skipped, so equals is only called on an id that is present.
            if (line.getLtb_order_id() != null && line.getLtb_order_id().equals(host.orderId)) {
                host.orderLine = line;
                host.fillOrderInfo();
                return;
            }
        }
    }

    @Override
    public void onError(String error) {
        OrderManager.getInstance(host.getApplicationContext()).removeListener(this);
        CustomToast2.makeText(host, error, Toast.LENGTH_SHORT).show();
    }
}
