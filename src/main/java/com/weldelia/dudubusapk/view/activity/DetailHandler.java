/*
 * Turns results posted by DetailLoadTask into UI on the handler's looper. CODE_POSITIVE shows the
 * order already stored on the host, and CODE_NEGATIVE toasts the reason carried in obj.
 */
package com.weldelia.dudubusapk.view.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weldelia.dudubusapk.utils.CustomToast2;

/** 订单查到就显示, 查不到就提示原因 */
class DetailHandler extends Handler {
    private final ScheduleDetailsActivity host;

    DetailHandler(ScheduleDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ScheduleDetailsActivity.CODE_POSITIVE) {
            host.showOrderFromResponse();
        } else if (msg.what == ScheduleDetailsActivity.CODE_NEGATIVE) {
            // String.valueOf turns a null reason into the text "null" instead of throwing.
            CustomToast2.makeText(host, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
