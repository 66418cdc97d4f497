/*
 * Callback for cancelling a card-ticket order. For any result it writes one debug line with the
 * host's current order number and leaves the screen unchanged.
 */
package com.weldelia.dudubusapk.view.activity;

import com.squareup.okhttp.Request;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResultCallback;
import com.weldelia.dudubusapk.utils.LogUtil;

/** 取消订单的结果只记日志 */
class CancelOrderCallback implements ResultCallback<OrderResponseModel.CancelOrderResonpse> {
    private final WHTicketCardActivity host;

    CancelOrderCallback(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(OrderResponseModel.CancelOrderResonpse response) {
        // The answer is not read, so a cancel that the server refused is logged the same way as
        // one it accepted.
        LogUtil.debug(WHTicketCardActivity.TAG, "cancel order " + host.orderNum);
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtil.debug(WHTicketCardActivity.TAG, "cancel order failed " + host.orderNum);
    }
}
