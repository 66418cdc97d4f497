/*
 * Closes the host's alertDialog when the unpaid-order prompt is confirmed, and does nothing else.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/** 有未支付订单的提示框: 确定后关闭 */
class ConfirmListener implements View.OnClickListener {
    private final WHTicketCardActivity host;

    ConfirmListener(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.alertDialog.dismiss();
    }
}
