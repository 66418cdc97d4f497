/*
 * Pages lazily from the end of the list by advancing the fragment's shared offset before asking
 * loadLines for the next slice.
 */
package com.weldelia.dodobusapk.fragment;

import com.weldelia.dudubusapk.view.pulltorefresh.PullToRefreshBase;

/** 滑到最后一项: 上一页已满时取下一页 */
class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final LinesOpenTypeFragment host;

	LastItemVisibleListener(LinesOpenTypeFragment host) {
		this.host = host;
	}

	@Override
	public void onLastItemVisible() {
		// A full last page means more may follow. With pageSize 10, offset 0 and 10 lines, the
		// offset becomes 10. With only 7 lines, paging stops.
		if (host.lines.size() >= host.offset + host.pageSize) {
			host.offset += host.pageSize;
			host.loadLines(host.offset, host.pageSize);
		}
	}
}
