/*
 * Negative button of the host's alertDialog: it only closes the dialog and makes no other call on
 * the host.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

class RefundNegativeListener implements View.OnClickListener {
    private final WHTicketCardActivity host;

    RefundNegativeListener(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.alertDialog.dismiss();
    }
}
