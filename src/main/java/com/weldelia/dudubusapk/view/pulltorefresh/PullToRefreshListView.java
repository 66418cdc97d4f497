/*
 * Adapts XListView to separate refresh and last-item callbacks. In init it registers itself both
 * as XListView's listener and as its own scroll listener. A pull refresh then reaches the
 * OnRefreshListener, and onScroll detects the last row coming into view. onLoadMore is ignored.
 * Calling setOnScrollListener from outside would replace this class's last-item detection.
 */
package com.weldelia.dudubusapk.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、滑到最后一项时通知的ListView，刷新部分由XListView完成
 */
public class PullToRefreshListView extends XListView implements XListView.IXListViewListener,
		AbsListView.OnScrollListener {

	private PullToRefreshBase.OnRefreshListener onRefreshListener;
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean lastItemVisible;

	public PullToRefreshListView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setXListViewListener(this);
		setOnScrollListener(this);
	}

	public ListView getRefreshableView() {
		return this;
	}

	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	/**
	 * Only collapses the header. The XListView load-more state is left alone, because this class
	 * never starts it.
	 */
	public void onRefreshComplete() {
		stopRefresh();
	}

	@Override
	public void onRefresh() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 最后一项从不可见变为可见时通知一次
		boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		// With 20 rows, a first visible row of 12 and 8 rows visible, 12 + 8 >= 20, so the
		// callback fires once. It won't fire again until the last row leaves the view and comes
		// back.
		if (visible && !lastItemVisible && onLastItemVisibleListener != null) {
			onLastItemVisibleListener.onLastItemVisible();
		}
		lastItemVisible = visible;
	}
}
