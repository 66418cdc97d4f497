/*
 * Fills the host's ticket card list from the reply listing cards for sale, and every path
 * dismisses the loading dialog first. A reply with data passes it to the adapter, and a reply
 * without data shows its info as a toast. A null reply only closes the dialog, and a failed
 * request shows a retry message.
 */
package com.weldelia.dudubusapk.view.activity;

import com.squareup.okhttp.Request;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResultCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;

/** 线路可买的票卡, 填进列表 */
class TicketCardCallback implements ResultCallback<TicketCardResponseModel.TicketCardBuy> {
    private final WHTicketCardActivity host;

    TicketCardCallback(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(TicketCardResponseModel.TicketCardBuy response) {
        host.loadingDialog.dismiss();
        if (response != null && response.data != null) {
            host.ticketCardAdapter.setTickets(response.data);
        } else if (response != null) {
            CustomToast2.makeText(host, response.info, CustomToast2.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        host.loadingDialog.dismiss();
        CustomToast2.makeText(host, "网络请求失败，请重试", CustomToast2.LENGTH_SHORT).show();
    }
}
