/*
 * Opens the order detail screen for the order just paid, passing the host's orderId as the
 * order_id extra.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.view.View;

/** 查看本次订单 */
class OrderReviewClickListener implements View.OnClickListener {
    private final PaymentSuccessActivity host;

    OrderReviewClickListener(PaymentSuccessActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The orderId is read when the click happens, not when the listener is built.
        Intent intent = new Intent(host, OrderInfoActivity.class);
        intent.putExtra("order_id", host.orderId);
        host.startActivity(intent);
    }
}
