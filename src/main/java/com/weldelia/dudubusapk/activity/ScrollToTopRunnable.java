/*
 * Scrolls the page's scroll view back to the top-left corner whenever it is run.
 */
package com.weldelia.dudubusapk.activity;

/** 内容更新后回到页面顶部 */
class ScrollToTopRunnable implements Runnable {
	private final SurroundingActivity host;

	ScrollToTopRunnable(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.scrollView.scrollTo(0, 0);
	}
}
