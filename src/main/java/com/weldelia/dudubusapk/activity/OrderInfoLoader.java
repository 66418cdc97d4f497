/*
 * Requests the tour line's details and reshapes them into one AroundLineDetail holding a single
 * AroundLinePoint. The result is posted to the page handler as message 1, or the error text as
 * message 0. The line remark is stored on the host before posting, because case 1 of the handler
 * displays host.detailText.
 */
package com.weldelia.dudubusapk.activity;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.json.AroundLineDetail;
import com.weldelia.dudubusapk.json.AroundLinePoint;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

import java.util.ArrayList;

/** 取下单需要的线路信息: 票价、站点、发车时间、余票和日期, 交给MessageHandler2 */
class OrderInfoLoader implements Runnable {
	private final SurroundingActivity host;

	OrderInfoLoader(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		ApiRequests.getTourLineInfo(new ResponseCallback<LineResponseModel.TourLineDetailResponse>() {
			@Override
			public void onResponse(LineResponseModel.TourLineDetailResponse response) {
				LineResponseModel.TourLineDetailResponse.LineDetail data = response.data;
				AroundLinePoint point = new AroundLinePoint();
				point.setLtb_line_id(data.line_id);
				point.setLine_price(data.single_price);
				point.setLine_start_time(data.ticket_info.bus_time);
				StringBuilder sites = new StringBuilder();
				for (LineResponseModel.TourLineDetailResponse.LineDetail.LineSites site : data.line_sites) {
					// Site names are joined with commas and no leading separator, so A, B, C gives
					// "A,B,C"; the order and pay steps later split this string to get the start
					// and end stations.
					sites.append(sites.length() == 0 ? "" : ",").append(site.site_name);
				}
				point.setLine_desc(sites.toString());
				AroundLineDetail detail = new AroundLineDetail();
				detail.setBasic(new ArrayList<AroundLinePoint>(java.util.Collections.singletonList(point)));
				// Only the single bus time from ticket_info is known here; the handler replaces
				// this list once per-shift ticket counts arrive.
				detail.setTimeTmp(new ArrayList<String>(java.util.Collections.singletonList(data.ticket_info.bus_time)));
				detail.setLeftticket(data.ticket_info.ticket_left);
				detail.setDate(data.ticket_info.selected_day);
				host.detailText = data.line_remark;
				host.messageHandler.obtainMessage(1, detail).sendToTarget();
			}

			@Override
			public void onError(String msg, Exception e) {
				host.messageHandler.obtainMessage(0, msg).sendToTarget();
			}
		}, SurroundingActivity.lineId, "", "");
	}
}
