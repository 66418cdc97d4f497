/*
 * Completes a payment flow from the constructor by branching on lineType. "-1" asks the server to
 * update the order through ApiRequests.updateOrderId and reports the outcome with a
 * charterorderSuccess or charterorderFail broadcast. "1" or "2" records the type in preferences,
 * opens TicketPaySuccessActivity and broadcasts restPaySuccess. "8" opens
 * CharterBusPaySuccessActivity with the order id and sends the same broadcast. Any other value
 * shows a success popup over rootView, and only the "-1" branch waits on a callback.
 */
package com.weldelia.dudubusapk.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderIdResponse;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.CharterBusPaySuccessActivity;
import com.weldelia.dudubusapk.view.activity.TicketPaySuccessActivity;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;

public class OrderIdPayHandler {

	private static final String LOG_TAG = OrderIdPayHandler.class.getSimpleName();
	private Activity activity;
	private String orderId = "";
	private String userId;
	private String payerName = "";
	private String lineId = "";
	private String lineType ="";
	private String orderNum;
	private String token;
	private View rootView;
	/**
	 * A network error and a response whose result is not "1" both end in the charterorderFail
	 * broadcast. A null response sends no broadcast.
	 */
	ResponseCallback<OrderIdResponse> orderIdCallback = new ResponseCallback<OrderIdResponse>() {

		@Override
		public void onResponse(OrderIdResponse response) {
			handleOrderIdResponse(response);
		}

		@Override
		public void onError(String errorMsg, Exception e) {
			Intent broadcastIntent = new Intent();
			broadcastIntent
					.setAction("com.weldelia.dudubusapk.refresh.charterorderFail");
			activity.sendBroadcast(broadcastIntent);

		}

		public void handleOrderIdResponse(OrderIdResponse response) {
			if (response != null) {
				if ("1".equals(response.getResult()) ) {
					Intent broadcastIntent = new Intent();
					broadcastIntent
							.setAction("com.weldelia.dudubusapk.refresh.charterorderSuccess");
					activity.sendBroadcast(broadcastIntent);

				}else{
					Intent broadcastIntent = new Intent();
					broadcastIntent
							.setAction("com.weldelia.dudubusapk.refresh.charterorderFail");
					activity.sendBroadcast(broadcastIntent);
				}
			}
		}
	};

	public OrderIdPayHandler(Activity context, String orderId, String userId,
			String orderNum, String lineId,
			String payerName, String lineType, View rootView) {
		activity = context;
		this.orderId = orderId;
		this.userId = userId;
		this.orderNum = orderNum;
		this.lineId = lineId;
		this.payerName = payerName;
		this.lineType  = lineType;
		this.rootView = rootView;
		SharedPreferences sharedPreferences = activity.getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE);
		// The stored login token is empty if none was saved, and it is sent only with the "-1"
		// update request.
		token = sharedPreferences.getString("token", "");
		LogUtil.info(LOG_TAG, "lineType=" + lineType);
		// The literal is compared first here. The later branches call equals on lineType itself,
		// so lineType must be non-null whenever it is not "-1".
		if ("-1".equals(lineType)) {
			ApiRequests.updateOrderId(orderIdCallback, orderNum, token);
		} else if (lineType.equals("1") || lineType.equals("2")) {
			// Stores lineType under the buy_ok key before the ticket success screen is started.
			PrefsHelper.setString(activity, "buy_ok", lineType);
			Intent intent = new Intent(activity, TicketPaySuccessActivity.class);
			intent.putExtra("line_id", lineId);
			activity.startActivity(intent);
			Intent broadcastIntent = new Intent();
			broadcastIntent
					.setAction("com.weldelia.dodobusapk.restPaySuccess");
			activity.sendBroadcast(broadcastIntent);
		} else if ("8".equals(lineType)){
			Intent intent = new Intent(activity,
					CharterBusPaySuccessActivity.class);
			intent.putExtra("order_id", orderId);
			activity.startActivity(intent);

			Intent broadcastIntent = new Intent();
			broadcastIntent
					.setAction("com.weldelia.dodobusapk.restPaySuccess");
			activity.sendBroadcast(broadcastIntent);

		}else {

			// This is the fallback for every other line type. The popup is built from payerName,
			// lineId and lineType with an empty last argument, then anchored on rootView.
			PaymentStatusPopupwindow	statusPopup = new PaymentStatusPopupwindow(context, payerName, lineId, lineType, "");
			statusPopup.createPaySuccessPopupwindow(rootView);

		}


	}

}
