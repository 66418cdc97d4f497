/*
 * Loads lines for the saved user and city and hands the outcome to the host's handler. What 1
 * carries the returned data list and what 0 carries the error message.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/** 取所在城市的定制线路, 结果交给SearchResultHandler按关键字筛选 */
class LoadSearchResultRunnable implements Runnable {
    private final LinesUnopenSearchResultActivity host;

    LoadSearchResultRunnable(LinesUnopenSearchResultActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        SharedPreferences prefs = host.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        ApiRequests.getLines(new ResponseCallback<LineResponseModel.LineResponse>() {
            @Override
            public void onResponse(LineResponseModel.LineResponse response) {
                host.handler.obtainMessage(1, response.getData()).sendToTarget();
            }

            @Override
            public void onError(String msg, Exception e) {
                host.handler.obtainMessage(0, msg).sendToTarget();
            }
        }, 0, 0, prefs.getString("userID", ""), prefs.getString("city", ""));
    }
}
