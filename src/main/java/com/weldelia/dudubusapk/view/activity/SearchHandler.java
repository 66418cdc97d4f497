/*
 * Keeps no reference to the host it is given and overrides no message handling.
 */
package com.weldelia.dudubusapk.view.activity;

import android.os.Handler;

/** 搜索线路页的主线程Handler, 没有要处理的消息 */
class SearchHandler extends Handler {
    SearchHandler(SearchLineActivity host) {
    }
}
