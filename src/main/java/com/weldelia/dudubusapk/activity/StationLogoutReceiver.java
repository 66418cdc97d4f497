/*
 * Finishes the station locating activity when the broadcast it is registered for arrives; the
 * intent's contents are not read.
 */
package com.weldelia.dudubusapk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 退出登录时关闭站点定位界面 */
class StationLogoutReceiver extends BroadcastReceiver {
    private final StationLocatedActivity host;

    StationLogoutReceiver(StationLocatedActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.finish();
    }
}
