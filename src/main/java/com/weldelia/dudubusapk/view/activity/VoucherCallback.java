/*
 * Loads the vouchers usable for the ticket card, and every path first dismisses the loading
 * dialog. A reply goes to onVouchersLoaded. A null reply and a failed request both end in
 * showNoVoucherAvailable.
 */
package com.weldelia.dudubusapk.view.activity;

import com.squareup.okhttp.Request;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResultCallback;

/** 可用优惠券 */
class VoucherCallback implements ResultCallback<VoucherResponseModel.AvailableVouchersResponse> {
    private final WHTicketCardActivity host;

    VoucherCallback(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(VoucherResponseModel.AvailableVouchersResponse response) {
        host.loadingDialog.dismiss();
        if (response != null) {
            host.onVouchersLoaded(response);
        } else {
            host.showNoVoucherAvailable();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        host.loadingDialog.dismiss();
        host.showNoVoucherAvailable();
    }
}
