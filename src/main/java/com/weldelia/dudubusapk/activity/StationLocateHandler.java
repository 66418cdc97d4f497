/*
 * On message 1, starts a new StationLocateTask for the host; that task posts message 1 again five
 * seconds after a successful fix, which keeps polling going.
 */
package com.weldelia.dudubusapk.activity;

import android.os.Handler;
import android.os.Message;

/** 消息1: 每隔5秒重新取一次车辆位置 */
class StationLocateHandler extends Handler {
    private final StationLocatedActivity host;

    StationLocateHandler(StationLocatedActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            new StationLocateTask(host).execute();
        }
    }
}
