/*
 * Submits a ticket card order update from the constructor and reports the outcome as a broadcast
 * carrying isSuccess 1 or -1. lineType "1" or "2" goes through ApiRequests.updateTicketOrder and
 * ticketCardCallback. Any other lineType goes through the shared AirportOrderUpdateManager, with
 * this object registered as its listener until onData or onAirportOrderUpdateError removes it.
 * Both paths end in sendPayResultBroadcast, which picks its action from payType.
 */
package com.weldelia.dudubusapk.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api2.AirportOrderUpdateManager;
import com.weldelia.dudubusapk.bean.OrderResponseModel.AirportOrderUpdateResponse;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderByTicketCardUpdate;

public class TicketCardPayHandler implements AirportOrderUpdateManager.AirportOrderUpdateListener {

	private static final String LOG_TAG = TicketCardPayHandler.class.getSimpleName();
	private View rootView;

	/**
	 * Success requires result "0000"; any other result or a network error reports -1. datas must
	 * be non-null, because its result field is read directly.
	 */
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
			if (datas.result.equals("0000")){
				sendPayResultBroadcast(1);
			}else{
				sendPayResultBroadcast(-1);
			}
		}
	};
	private Activity activity;
	private String orderNum;
	private String userId;
	private String lineId;
	private String token;
	private String payType;
	private AirportOrderUpdateManager payer;
	private String lineType;

	public TicketCardPayHandler(Activity context, String orderNum,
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

		// lineType must be non-null, since equals is called on it.
		if (lineType.equals("1") || lineType.equals("2")){
			ApiRequests.updateTicketOrder(ticketCardCallback, lineid,
					orderNum, payType,token,flag,totalPrice);
		}else {
			payer = AirportOrderUpdateManager.getInstance(activity);
			// Registered before the request so that the manager's reply reaches onData.
			payer.addListener(this);
			payer.requestAirportOrderUpdate(lineid, orderNum, payType,
					totalPrice,token,flag);
		}
	}

	/**
	 * A null reply and a non-"0000" result both fall through to the -1 broadcast. The early return
	 * keeps a success from also being reported as a failure.
	 */
	@Override
	public void onData(AirportOrderUpdateResponse datas) {
		if (payer != null) {
			payer.removeListener(this);
		}
		if (datas != null) {
			if ("0000".equals(datas.getResult())) {
				sendPayResultBroadcast(1);
				return;
			}
		}
		sendPayResultBroadcast(-1);
	}

	/**
	 * Reports -1 only when the manager path was taken, that is, when the constructor set payer.
	 */
	@Override
	public void onAirportOrderUpdateError(String error) {
		if (payer != null) {
			payer.removeListener(this);
			sendPayResultBroadcast(-1);
		}
	}

	/**
	 * payType "1" or "5" selects the wxpaysuccess action with the WXPayLineType extra, and "2" or
	 * "6" selects alipaysuccess with AliPayLineType. Any other payType leaves the action unset.
	 * These codes differ from the ones CancelOrderNotifier checks.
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
