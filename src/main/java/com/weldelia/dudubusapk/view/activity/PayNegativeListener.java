/*
 * Negative button of the ticket card pay dialog: it closes the host's alertDialog and makes no
 * other call on the host.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

class PayNegativeListener implements View.OnClickListener {
    private final WHTicketCardActivity host;

    PayNegativeListener(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.alertDialog.dismiss();
    }
}
