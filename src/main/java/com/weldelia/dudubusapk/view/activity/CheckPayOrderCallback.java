/*
 * Handles the reply to the unpaid-order check made before paying on WHTicketCardActivity. The
 * loading dialog is closed on every outcome. An existing order number then opens the host's
 * confirm dialog with the server info; otherwise payment goes on through onPayClicked.
 */
package com.weldelia.dudubusapk.view.activity;

import com.squareup.okhttp.Request;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResultCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;

/** 下单前查有无未支付订单: 有就提示, 没有就继续支付 */
class CheckPayOrderCallback implements ResultCallback<OrderResponseModel.CheckHasPayOrder> {
    private final WHTicketCardActivity host;

    CheckPayOrderCallback(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(OrderResponseModel.CheckHasPayOrder response) {
        host.loadingDialog.dismiss();
        // A null anywhere along the chain, or an empty order number, counts as no unpaid order, so
        // payment continues rather than being blocked.
        if (response != null && response.data != null && response.data.order_num != null && !"".equals(response.data.order_num)) {
            host.showConfirmDialog(response.info);
        } else {
            host.onPayClicked();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        host.loadingDialog.dismiss();
        CustomToast2.makeText(host, "网络请求失败，请重试", CustomToast2.LENGTH_SHORT).show();
    }
}
