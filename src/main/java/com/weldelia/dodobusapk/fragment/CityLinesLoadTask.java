/*
 * Resets the paging offset to 0 and runs a first-page load with code 1, so LinesUiHandler replaces
 * the list rather than appending to it.
 */
package com.weldelia.dodobusapk.fragment;

/** 取当前城市该类型的已开通线路的第一页 */
class CityLinesLoadTask implements Runnable {
	private final LinesOpenTypeFragment host;

	CityLinesLoadTask(LinesOpenTypeFragment host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.offset = 0;
		new LinesLoadTask(host, 0, host.pageSize, 1).run();
	}
}
