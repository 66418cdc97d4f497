/*
 * Maps the selected page index to a line type through host.lineTypes, so that array needs one
 * entry for each page.
 */
package com.weldelia.dodobusapk;

import android.support.v4.view.ViewPager;

/** 翻页时标出这一页线路类型的Tab（Tab号即线路类型） */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final LinesUnopenFragment2 host;

	PageChangeListener(LinesUnopenFragment2 host) {
		this.host = host;
	}

	@Override
	public void onPageSelected(int position) {
		host.selectTab(host.lineTypes[position]);
	}
}
