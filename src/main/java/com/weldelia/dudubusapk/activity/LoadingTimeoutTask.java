/*
 * Blocks its thread for 20 seconds, then posts message 6 so the page handler can end the wait if
 * no line detail has arrived; an interrupt ends it silently.
 */
package com.weldelia.dudubusapk.activity;

/** 拼命加载中20秒后仍没有线路时, 由MessageHandler2关闭等待框并提示连接超时 */
class LoadingTimeoutTask implements Runnable {
	private final SurroundingActivity host;

	LoadingTimeoutTask(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(20000);
		} catch (InterruptedException e) {
			return;
		}
		host.messageHandler.sendEmptyMessage(6);
	}
}
