/*
 * Sends a message's result code to the screen: the positive code shows the order, the negative one
 * toasts msg.obj, and any other what is ignored.
 */
package com.weldelia.dudubusapk.view.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weldelia.dudubusapk.utils.CustomToast2;

/** 订单查到就显示, 查不到就提示原因 */
class MyHandler extends Handler {
    private final SchedulePaySuccessActivity host;

    MyHandler(SchedulePaySuccessActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SchedulePaySuccessActivity.CODE_POSITIVE) {
            host.showOrder();
        } else if (msg.what == SchedulePaySuccessActivity.CODE_NEGATIVE) {
            // A null obj shows as the text "null" here instead of throwing.
            CustomToast2.makeText(host, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
