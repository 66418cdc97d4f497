/*
 * Fetches opened lines for the saved city and the host's line type. The result goes to the host's
 * handler as what 1 with the line list in obj, or as an empty what 0 on error.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/** 取所在城市同类型的已开通线路, 结果交给PaymentSuccessHandler */
class LoadPaymentLinesRunnable implements Runnable {
    private final PaymentSuccessActivity host;

    LoadPaymentLinesRunnable(PaymentSuccessActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        String city = host.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString("city", "");
        // A null or empty lineType falls back to type 1; otherwise parseInt is used, so "2"
        // requests type 2 and non-numeric text throws.
        int type = host.lineType == null || "".equals(host.lineType) ? 1 : Integer.parseInt(host.lineType);
        ApiRequests.getLines(new ResponseCallback<LineResponseModel.LineResponse>() {
            @Override
            public void onResponse(LineResponseModel.LineResponse response) {
                host.handler.obtainMessage(1, response.getData()).sendToTarget();
            }

            @Override
            public void onError(String msg, Exception e) {
                host.handler.sendEmptyMessage(0);
            }
        }, 1, type, host.userId, city);
    }
}
