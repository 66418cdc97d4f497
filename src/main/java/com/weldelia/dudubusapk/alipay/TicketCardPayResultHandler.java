/*
 * Sends a commuter order update through ApiRequests.updateCommuterOrder from the constructor,
 * using the token read from private preferences. The result is reported as a broadcast whose
 * isSuccess extra is 1 for result "0000" and -1 for any other result or a network error. A null
 * response sends no broadcast. The action is chosen from payType using the same codes as
 * TicketCardPayHandler.
 */
package com.weldelia.dudubusapk.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderByTicketCardUpdate;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;

public class TicketCardPayResultHandler {

	private static final String LOG_TAG = TicketCardPayResultHandler.class.getSimpleName();
	private View rootView;

	ResponseCallback<OrderByTicketCardUpdate> ticketCardCallback = new ResponseCallback<OrderByTicketCardUpdate>() {

		@Override
		public void onResponse(OrderByTicketCardUpdate response) {
			handleTicketCardUpdate(response);
		}

		@Override
		public void onError(String errorMsg, Exception e) {
			sendPayResultBroadcast(-1);

		}

		public void handleTicketCardUpdate(OrderByTicketCardUpdate datas) {
			if (datas != null) {
				if ("0000".equals(datas.result)) {
					sendPayResultBroadcast(1);
				}else{
					sendPayResultBroadcast(-1);
				}
			}
		}
	};
	private Activity activity;
	private String orderNum;
	private String userId;
	private String lineId;
	private String token;
	private String payType;
	private String lineType;
	private PaymentStatusPopupwindow statusPopup;

	public TicketCardPayResultHandler(Activity context, String orderNum,
			String userId, String lineid, String payType, String totalPrice,
			String lineType, String flag) {
		activity = context;
		this.orderNum = orderNum;
		this.userId = userId;
		this.lineId = lineid;
		this.payType = payType;
		this.lineType = lineType;

		SharedPreferences sharedPreferences = activity.getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE);
		token = sharedPreferences.getString("token", "");

			// Every lineType takes this single request; lineType only affects the extra value in
			// the broadcast.
			ApiRequests.updateCommuterOrder(ticketCardCallback, lineid,
					orderNum, payType,token,flag);

		// Built after the request has been sent, with lineid passed before userId.
		statusPopup = new PaymentStatusPopupwindow(context, lineid,
				userId, lineType, "");

	}


	/**
	 * payType "1" or "5" gives the wxpaysuccess action, and "2" or "6" gives alipaysuccess, with
	 * lineType stored under the matching extra key. Other payTypes leave the action unset.
	 */
	private void sendPayResultBroadcast(int success) {
		Intent intent = new Intent();
		intent.putExtra("isSuccess", success);
		if ("1".equals(payType) || "5".equals(payType)) {

			intent.putExtra("WXPayLineType", lineType);
			intent.setAction("com.weldelia.dodobusapk.wxpaysuccess");

		} else if ("2".equals(payType) || "6".equals(payType)) {
			intent.putExtra("AliPayLineType", lineType);
			intent.setAction("com.weldelia.dodobusapk.alipaysuccess");
		}

		activity.sendBroadcast(intent);
	}
}
