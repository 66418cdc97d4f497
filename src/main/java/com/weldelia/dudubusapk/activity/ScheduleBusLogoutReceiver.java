/*
 * Finishes the charter booking activity when the broadcast it is registered for arrives; the
 * intent's contents are not read.
 */
package com.weldelia.dudubusapk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 退出登录时关闭包车预约界面 */
class ScheduleBusLogoutReceiver extends BroadcastReceiver {
    private final ScheduleBusActivity host;

    ScheduleBusLogoutReceiver(ScheduleBusActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.finish();
    }
}
