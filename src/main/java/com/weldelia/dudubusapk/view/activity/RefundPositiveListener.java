/*
 * Positive button of the host's alertDialog: closes the dialog first, then moves on through the
 * host's goToDetermineLine.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/** 同时选了月票和套票: 确定后去选线路 */
class RefundPositiveListener implements View.OnClickListener {
    private final WHTicketCardActivity host;

    RefundPositiveListener(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.alertDialog.dismiss();
        host.goToDetermineLine();
    }
}
