/*
 * Picks WeChat payment: closes the method popup and sets payType to 1 before handlePayType runs.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/** 选微信支付 */
class WxPayClickListener implements View.OnClickListener {
    private final CharteredBusBuyWaterActivity host;

    WxPayClickListener(CharteredBusBuyWaterActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.payMethodPopup.dismiss();
        host.payType = 1;
        host.handlePayType();
    }
}
