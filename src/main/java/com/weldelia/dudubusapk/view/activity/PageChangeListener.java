/*
 * Keeps the tab row in step with the pager: each page selection passes the new page index to the
 * host's setVisible.
 */
package com.weldelia.dudubusapk.view.activity;

import android.support.v4.view.ViewPager;

/** 翻页时选中对应的线路类型Tab */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final LinesUnopenActivity host;

    PageChangeListener(LinesUnopenActivity host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        host.setVisible(position);
    }
}
