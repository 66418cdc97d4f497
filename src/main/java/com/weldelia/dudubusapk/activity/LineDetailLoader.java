/*
 * Asks TicketLeftManager for the tickets left on the order date and listens for a single answer.
 * It forwards the data as code 2, or the error as code 0, to SurroundingActivity's messageHandler.
 */
package com.weldelia.dudubusapk.activity;

import com.weldelia.dudubusapk.api2.TicketLeftManager;
import com.weldelia.dudubusapk.bean.TicketResponseModel;

/** 取下单日期各班次的余票, 交给MessageHandler2 */
class LineDetailLoader implements Runnable, TicketLeftManager.TicketLeftListener {
	private final SurroundingActivity host;
	private final String site;
	private final String date;

	LineDetailLoader(SurroundingActivity host) {
		this.host = host;
		// The site is the first comma-separated part of the first line point's description, so
		// linePoints must be non-empty when the loader is built.
		this.site = host.linePoints.get(0).getLine_desc().split(",")[0];
		this.date = host.lineDetail.getDate();
	}

	@Override
	public void run() {
		TicketLeftManager manager = TicketLeftManager.getInstance(host);
		// The listener is registered before the request so the answer is not missed. Both
		// callbacks remove it, so one loader handles only one answer.
		manager.addListener(this);
		manager.requestTicketLeft(SurroundingActivity.lineId, site, date);
	}

	@Override
	public void onTicketLeftData(TicketResponseModel.TicketLeftResponse response) {
		TicketLeftManager.getInstance(host).removeListener(this);
		host.messageHandler.obtainMessage(2, response.data).sendToTarget();
	}

	@Override
	public void onTicketLeftError(String error) {
		TicketLeftManager.getInstance(host).removeListener(this);
		host.messageHandler.obtainMessage(0, error).sendToTarget();
	}
}
