/*
 * Result of creating a card-ticket order. When the answer has order data, the host continues in
 * onOrderCreated; otherwise the pay button is enabled again so the user can retry.
 */
package com.weldelia.dudubusapk.view.activity;

import com.squareup.okhttp.Request;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResultCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;

/** 票卡下单结果 */
class BuyTicketCallback implements ResultCallback<OrderResponseModel.OrderBuyTicket> {
    private final WHTicketCardActivity host;

    BuyTicketCallback(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(OrderResponseModel.OrderBuyTicket response) {
        host.loadingDialog.dismiss();
        // An answer without data counts as a failure. Its info text is shown, and a null answer
        // shows no toast at all.
        if (response != null && response.data != null) {
            host.onOrderCreated(response);
        } else {
            host.enablePayButton();
            if (response != null) {
                CustomToast2.makeText(host, response.info, CustomToast2.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        host.loadingDialog.dismiss();
        host.enablePayButton();
        CustomToast2.makeText(host, "下单失败，请重试", CustomToast2.LENGTH_SHORT).show();
    }
}
