/*
 * Makes one request for the open lines of the saved city and posts the unfiltered result to the
 * activity's handler, with code 1 for data and 0 for an error text.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/** 取所在城市已开通的线路, 结果交给LinesOpenSearchHandler按起终点筛选 */
class LinesOpenSearchLoadTask implements Runnable {
    private final LinesOpenSearchResultActivity host;

    LinesOpenSearchLoadTask(LinesOpenSearchResultActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The city comes from the app's shared preferences. When none is saved, an empty string is
        // sent.
        String city = host.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString("city", "");
        ApiRequests.getLines(new ResponseCallback<LineResponseModel.LineResponse>() {
            @Override
            public void onResponse(LineResponseModel.LineResponse response) {
                // The data may be null here, and the handler treats that as an empty result.
                host.handler.obtainMessage(1, response.getData()).sendToTarget();
            }

            @Override
            public void onError(String msg, Exception e) {
                host.handler.obtainMessage(0, msg).sendToTarget();
            }
        }, 1, 0, host.userId, city);
    }
}
