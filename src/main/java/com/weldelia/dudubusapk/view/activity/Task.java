/*
 * Fetches the schedule order for the host's orderNum and token and reports back through the host's
 * handler. A reply with result "1" and a non-empty data list stores its first order on the host
 * and sends CODE_POSITIVE. Any other reply sends CODE_NEGATIVE with the reply's info, and an error
 * sends CODE_NEGATIVE with the error message.
 */
package com.weldelia.dudubusapk.view.activity;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/** 按订单号查包车订单, 结果交给MyHandler */
class Task implements Runnable {
    private final SchedulePaySuccessActivity host;

    Task(SchedulePaySuccessActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        ApiRequests.getScheduleOrderDetail(new ResponseCallback<OrderResponseModel.ScheduleOrderResponse>() {
            @Override
            public void onResponse(OrderResponseModel.ScheduleOrderResponse response) {
                if ("1".equals(response.getResult()) && response.getData() != null && !response.getData().isEmpty()) {
                    // The order is stored before the message is sent, so host.order is already set
                    // when CODE_POSITIVE is handled.
                    host.order = response.getData().get(0);
                    host.handler.sendEmptyMessage(SchedulePaySuccessActivity.CODE_POSITIVE);
                } else {
                    host.handler.obtainMessage(SchedulePaySuccessActivity.CODE_NEGATIVE, response.getInfo()).sendToTarget();
                }
            }

            @Override
            public void onError(String msg, Exception e) {
                host.handler.obtainMessage(SchedulePaySuccessActivity.CODE_NEGATIVE, msg).sendToTarget();
            }
        }, host.orderNum, host.token);
    }
}
