/*
 * Positive button of the ticket card pay dialog: the dialog is closed before the host's
 * buyTicketCard is called.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/** 确定用优惠券支付: 直接下单 */
class PayPositiveListener implements View.OnClickListener {
    private final WHTicketCardActivity host;

    PayPositiveListener(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.alertDialog.dismiss();
        host.buyTicketCard();
    }
}
