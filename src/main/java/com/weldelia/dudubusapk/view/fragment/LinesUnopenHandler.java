/*
 * A plain Handler bound to the creating thread's Looper; the host argument is not kept.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.os.Handler;

/** 只用来延后执行Tab栏的滚动 */
class LinesUnopenHandler extends Handler {
    LinesUnopenHandler(LinesUnopenFragment host) {
    }
}
