/*
 * Builds the charter order JSON from the booking page's fields and text inputs and posts it to the
 * order endpoint. The parsed reply goes to the page handler as ORDER_CREATED when the result is
 * "1"; otherwise it goes as FAILED with the server info or a fixed text. Any exception becomes a
 * FAILED message with a network error text, so failures also reach the handler.
 */
package com.weldelia.dudubusapk.activity;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.network.ServerConnector;

import org.json.JSONObject;

/** 提交包车订单, 结果交给界面的handler */
class SubmitOrderRunnable implements Runnable {
    private final ScheduleBusActivity host;

    SubmitOrderRunnable(ScheduleBusActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("userID", host.userId);
            jo.put("token", host.token);
            jo.put("from", host.startPlaceEdit.getText().toString());
            jo.put("to", host.endPlaceEdit.getText().toString());
            jo.put("startTime", host.pickupDate);
            jo.put("backTime", host.returnDate);
            jo.put("travelType", host.tripType);
            jo.put("personNum", host.peopleCountEdit.getText().toString());
            jo.put("needTicket", host.needTicket);
            jo.put("contactName", host.nameEdit.getText().toString());
            jo.put("contactPhone", host.phoneEdit.getText().toString());
            jo.put("remark", host.remarkEdit.getText().toString());
            String json = new ServerConnector().postData("api/v1/createScheduleOrder", jo.toString());
            OrderResponseModel.OrderIdResponse resp = new Gson().fromJson(json, OrderResponseModel.OrderIdResponse.class);
            // On this endpoint success is result "1", not the "0000" code the station and QR tasks
            // check.
            if (resp != null && "1".equals(resp.getResult())) {
                host.handler.obtainMessage(ScheduleBusHandler.ORDER_CREATED, resp).sendToTarget();
            } else {
                // A reply that cannot be parsed into an object yields the fixed submit-failed
                // text.
                host.handler.obtainMessage(ScheduleBusHandler.FAILED, resp == null ? "提交失败" : resp.getInfo()).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            host.handler.obtainMessage(ScheduleBusHandler.FAILED, "网络异常，请稍后再试").sendToTarget();
        }
    }
}
