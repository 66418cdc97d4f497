/*
 * Scrolls the host's tab scroll view fully to the left, the counterpart of ScrollToEndRunnable.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/** Tab栏滚到最左 */
class ScrollToStartRunnable implements Runnable {
    private final LinesUnopenActivity host;

    ScrollToStartRunnable(LinesUnopenActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.tabScrollView.fullScroll(View.FOCUS_LEFT);
    }
}
