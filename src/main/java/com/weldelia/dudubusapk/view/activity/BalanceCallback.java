/*
 * Balance callback for the line info screen. It closes the wait dialog, then either stores the
 * balance and opens the payment chooser or shows the error.
 */
package com.weldelia.dudubusapk.view.activity;

import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/** 取到余额后弹出选择支付方式 */
class BalanceCallback implements ResponseCallback<AccountResponseModel.BalanceResponse> {
    private final LineInfoActivity host;

    BalanceCallback(LineInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(AccountResponseModel.BalanceResponse response) {
        if (host.loadingDialog != null) {
            host.loadingDialog.dismiss();
        }
        // A null answer only closes the dialog. The balance is stored before
        // showPaymentMethodPopup is called.
        if (response != null) {
            host.balance = response.data;
            host.showPaymentMethodPopup();
        }
    }

    @Override
    public void onError(String msg, Exception error) {
        if (host.loadingDialog != null) {
            host.loadingDialog.dismiss();
        }
        // The message from the request layer is shown unchanged.
        host.showToast(msg);
    }
}
