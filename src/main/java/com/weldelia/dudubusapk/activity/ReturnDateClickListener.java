/*
 * Opens the return date picker on the return view, passing the loaded server display time to the
 * dialog. If no server time is loaded yet, it requests it and shows a wait toast instead.
 */
package com.weldelia.dudubusapk.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.weldelia.dudubusapk.utils.DateTimeDialog;

/** 选回程日期: 从服务器时间起选, 选完由DateTimeDialog回调重新启用 */
class ReturnDateClickListener implements View.OnClickListener {
    private final ScheduleBusActivity host;

    ReturnDateClickListener(ScheduleBusActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(host.displayTime)) {
            host.loadServerTime();
            Toast.makeText(host, "正在获取网络时间...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The view is disabled so repeated taps cannot open more dialogs; the "back" tag is what
        // separates this picker from the departure one.
        host.returnDateView.setEnabled(false);
        DateTimeDialog dialog = new DateTimeDialog(host, host.displayTime, host.displayTime);
        dialog.setCallback(host);
        dialog.showDialog(host.returnDateView, host.displayTime, "back");
    }
}
