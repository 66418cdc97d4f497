/*
 * Closes the payment popup, stores pay type 3 on the host, and lets the host act on it.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/** 选支付宝支付 */
class AliPayClickListener implements View.OnClickListener {
    private final CharteredBusBuyWaterActivity host;

    AliPayClickListener(CharteredBusBuyWaterActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.payMethodPopup.dismiss();
        // payType is set before handlePayType is called, so that call sees 3.
        host.payType = 3;
        host.handlePayType();
    }
}
