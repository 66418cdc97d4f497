/*
 * Pull-to-refresh calls loadCityLines, the same reload that the city-change and refresh broadcasts
 * use.
 */
package com.weldelia.dodobusapk.fragment;

import com.weldelia.dudubusapk.view.pulltorefresh.PullToRefreshBase;

/** 下拉刷新: 重新取第一页 */
class LineRefreshListener implements PullToRefreshBase.OnRefreshListener {
	private final LinesOpenTypeFragment host;

	LineRefreshListener(LinesOpenTypeFragment host) {
		this.host = host;
	}

	@Override
	public void onRefresh() {
		host.loadCityLines();
	}
}
