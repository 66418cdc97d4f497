/*
 * Opens a DateTimeDialog for the start time. The dialog starts from host.displayTime and reports
 * back to the host fragment as its callback, with the tag "start". While displayTime is still
 * empty, a click only shows a waiting toast.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.DateTimeDialog;

/** 选出发时间: 从服务器时间起选, 选完由DateTimeDialog回调重新启用 */
class StartTimeClickListener implements View.OnClickListener {
    private final ScheduleBusFragment host;

    StartTimeClickListener(ScheduleBusFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(host.displayTime)) {
            CustomToast2.makeText(host.activity, "正在获取网络时间...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The view is disabled before the dialog is shown, so repeated taps can't open a second
        // dialog.
        host.startTimeView.setEnabled(false);
        DateTimeDialog dialog = new DateTimeDialog(host.activity, host.displayTime, host.displayTime);
        dialog.setCallback(host);
        dialog.showDialog(host.startTimeView, host.displayTime, "start");
    }
}
