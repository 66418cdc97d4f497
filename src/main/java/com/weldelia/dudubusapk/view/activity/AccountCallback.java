/*
 * Ends the wait on the card screen once the pay-password check returns, by either path. The
 * answer's content is never read.
 */
package com.weldelia.dudubusapk.view.activity;

import com.squareup.okhttp.Request;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResultCallback;

/** 支付密码检查的结果只关闭等待框 */
class AccountCallback implements ResultCallback<AccountResponseModel.AccountResponse> {
    private final WHTicketCardActivity host;

    AccountCallback(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(AccountResponseModel.AccountResponse response) {
        // The null check lets this run when the host has no dialog.
        if (host.loadingDialog != null) {
            host.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        if (host.loadingDialog != null) {
            host.loadingDialog.dismiss();
        }
    }
}
