/*
 * Makes a blocking post to the server-time endpoint and parses the reply as a left-ticket
 * response. It then posts the data field to ScheduleBusActivity's handler as SERVER_TIME, or posts
 * a text as FAILED.
 */
package com.weldelia.dudubusapk.activity;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.network.ServerConnector;

/** 取服务器时间, 作为选日期的起点 */
class LoadOrderRunnable implements Runnable {
    private final ScheduleBusActivity host;

    LoadOrderRunnable(ScheduleBusActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            String json = new ServerConnector().postData("home/api/server_time", "{}");
            LineResponseModel.LeftTicketResponse resp = new Gson().fromJson(json, LineResponseModel.LeftTicketResponse.class);
            // Only result "0000" counts as success. A null parse, such as from an empty body, gets
            // the default text, and any other result gets the server's info.
            if (resp != null && "0000".equals(resp.getResult())) {
                host.handler.obtainMessage(ScheduleBusHandler.SERVER_TIME, resp.getData()).sendToTarget();
            } else {
                host.handler.obtainMessage(ScheduleBusHandler.FAILED, resp == null ? "网络异常，请稍后再试" : resp.getInfo()).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            host.handler.obtainMessage(ScheduleBusHandler.FAILED, "网络异常，请稍后再试").sendToTarget();
        }
    }
}
