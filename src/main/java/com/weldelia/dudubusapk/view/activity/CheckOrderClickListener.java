/*
 * Opens the order list from the payment-success screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.view.View;

/** 查看我的订单 */
class CheckOrderClickListener implements View.OnClickListener {
    private final PaymentSuccessActivity host;

    CheckOrderClickListener(PaymentSuccessActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // No flags are set, so the success screen stays under the order list and the back button
        // returns to it.
        Intent intent = new Intent(host, MyOrderActivity.class);
        host.startActivity(intent);
    }
}
