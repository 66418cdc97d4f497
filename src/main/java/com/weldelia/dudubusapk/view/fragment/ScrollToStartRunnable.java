/*
 * When run, scrolls the host's tabScrollView all the way to the left. It touches a view, so it
 * must run on the UI thread.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;

/** Tab栏滚到最左 */
class ScrollToStartRunnable implements Runnable {
    private final LinesUnopenFragment host;

    ScrollToStartRunnable(LinesUnopenFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.tabScrollView.fullScroll(View.FOCUS_LEFT);
    }
}
