/*
 * When run, scrolls the host's tabScrollView all the way to the right. It touches a view, so it
 * must run on the UI thread.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;

/** Tab栏滚到最右 */
class ScrollToEndRunnable implements Runnable {
    private final LinesUnopenFragment host;

    ScrollToEndRunnable(LinesUnopenFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.tabScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
