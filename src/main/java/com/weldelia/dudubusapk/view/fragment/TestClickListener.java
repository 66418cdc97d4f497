/*
 * On a click, logs the server time and the texts of both chosen-time views under
 * ScheduleBusFragment.TAG; it changes no state.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;

import com.weldelia.dudubusapk.utils.LogUtil;

/** 测试按钮: 记下当前的服务器时间和所选时间 */
class TestClickListener implements View.OnClickListener {
    private final ScheduleBusFragment host;

    TestClickListener(ScheduleBusFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        LogUtil.info(ScheduleBusFragment.TAG, "serverTime=" + host.displayTime + " start="
                + host.startTimeView.getText() + " back=" + host.backTimeView.getText());
    }
}
