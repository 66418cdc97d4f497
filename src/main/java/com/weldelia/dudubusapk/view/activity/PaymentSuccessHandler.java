/*
 * Fills the payment success screen's line list when a message arrives with what 1 and a non-null
 * obj, which is cast to an ArrayList of Line.
 */
package com.weldelia.dudubusapk.view.activity;

import android.os.Handler;
import android.os.Message;

import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.view.adapter.LinesAdapter;

import java.util.ArrayList;

/** 把取到的线路列出来 */
class PaymentSuccessHandler extends Handler {
    private final PaymentSuccessActivity host;

    PaymentSuccessHandler(PaymentSuccessActivity host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Any other message, or a null obj, leaves the current list and adapter untouched.
        if (msg.what == 1 && msg.obj != null) {
            host.lines = (ArrayList<Line>) msg.obj;
            // A new adapter is built over the new list each time, so the view shows the replaced
            // list rather than the previous one.
            host.adapter = new LinesAdapter(host, host.lines);
            host.lineListView.setAdapter(host.adapter);
        }
    }
}
