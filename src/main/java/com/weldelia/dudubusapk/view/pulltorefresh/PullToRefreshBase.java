/*
 * Holds the two callback interfaces that PullToRefreshListView uses: one for a pull-down refresh
 * and one for the last row coming into view.
 */
package com.weldelia.dudubusapk.view.pulltorefresh;

/**
 * 下拉刷新列表的回调类型
 */
public class PullToRefreshBase {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnLastItemVisibleListener {
		public void onLastItemVisible();
	}
}
