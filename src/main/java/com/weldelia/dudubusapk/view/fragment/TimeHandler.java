/*
 * A plain Handler bound to the creating thread's Looper, with no handleMessage override; the host
 * argument is not kept.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.os.Handler;

/** 包车页的主线程Handler, 没有要处理的消息 */
class TimeHandler extends Handler {
    TimeHandler(ScheduleBusFragment host) {
    }
}
