/*
 * Captures the ticket count, date and the line's end stations when constructed and locks the pay
 * button. When run, it submits a tour purchase and posts the order as message 3, or the error text
 * as message 0.
 */
package com.weldelia.dudubusapk.activity;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/** 按所选票数、发车日期、起终点和代金券生成周边游订单, 交给MessageHandler2去支付 */
class PointDetailLoader implements Runnable {
	private final SurroundingActivity host;
	private final String count;
	private final String date;
	private final String[] sites;

	PointDetailLoader(SurroundingActivity host) {
		this.host = host;
		// These values are read in the constructor, so later edits on the page do not affect a
		// purchase that has already started.
		this.count = String.valueOf(host.getCount());
		this.date = host.lineDetail.getDate();
		this.sites = host.linePoints.get(0).getLine_desc().split(",");
		// The button is locked here; after a failure, case 0 of the handler calls resetPayButton.
		host.payButton.setText("支付中...");
		host.payButton.setEnabled(false);
	}

	@Override
	public void run() {
		ApiRequests.buyAroundTour(new ResponseCallback<TicketResponseModel.TourTicketBuyResponse>() {
			@Override
			public void onResponse(TicketResponseModel.TourTicketBuyResponse response) {
				host.messageHandler.obtainMessage(3, response.data).sendToTarget();
			}

			@Override
			public void onError(String msg, Exception e) {
				host.messageHandler.obtainMessage(0, msg).sendToTarget();
			}
		}, SurroundingActivity.userId, count, SurroundingActivity.lineId, date, sites[0], "", "", host.voucherId,
				sites[sites.length - 1], "2", host.token);
	}
}
