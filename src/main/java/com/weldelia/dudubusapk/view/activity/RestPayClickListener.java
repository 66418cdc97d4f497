/*
 * Picks balance payment: closes the method popup and sets payType to 2 before handlePayType runs.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/** 选余额支付 */
class RestPayClickListener implements View.OnClickListener {
    private final CharteredBusBuyWaterActivity host;

    RestPayClickListener(CharteredBusBuyWaterActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.payMethodPopup.dismiss();
        host.payType = 2;
        host.handlePayType();
    }
}
