/*
 * A plain Handler; the host argument is ignored and nothing is stored.
 */
package com.weldelia.dudubusapk.view.activity;

import android.os.Handler;

/** 只用来延后执行Tab栏的滚动 */
class LinesUnopenHandler extends Handler {
    LinesUnopenHandler(LinesUnopenActivity host) {
    }
}
