/*
 * Scrolls the host's tab scroll view fully to the right; as a Runnable it can be posted to run
 * later.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/** Tab栏滚到最右 */
class ScrollToEndRunnable implements Runnable {
    private final LinesUnopenActivity host;

    ScrollToEndRunnable(LinesUnopenActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.tabScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
