/*
 * After a third-party payment succeeds, reports the order to the backend through
 * BuyWaterUpdateManager and then broadcasts the outcome. The constructor reads the saved token,
 * registers this object as a listener and fires the request. onData or onError then unregisters it
 * and broadcasts isSuccess 1 or -1. The channel picks the action and extra key: "1" for WeChat,
 * "2" for Alipay.
 */
package com.weldelia.dudubusapk.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.api2.BuyWaterUpdateManager;
import com.weldelia.dudubusapk.utils.CustomToast2;

/**
 * <p>支付成功后更新订单状态并广播结果</p>
 */
public class PaymentResultNotifier implements BuyWaterUpdateManager.BuyWaterUpdateListener {
	private BuyWaterUpdateManager requestManager;
	private Activity activity;
	private CustomToast2 toast;
	// 订单号
	private String orderNum = "";
	// 用户号
	private String userId = "";
	// 用户Token
	private String token = "";
	// 支付类型
	private String payLineType;
	// 卡号
	private String cardNo;
	//支付渠道
	private String channel;

	public PaymentResultNotifier(Activity context, String orderNum,
			String userId, String cardnum, String outtradeno,
			String payLineType,String totalFee,String channel) {
		this.activity = context;
		this.orderNum = orderNum;
		this.userId = userId;
		this.payLineType = payLineType;
		this.cardNo = cardnum;
		this.channel=channel;

		// 获取token
		SharedPreferences prefs = activity.getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE);
		token = prefs.getString("token", "");
		
		requestManager = BuyWaterUpdateManager.getInstance(context);
		// The listener is added before the request so an early reply is not missed, and removed in
		// both callbacks so the manager stops referring to this object.
		requestManager.addListener(this);	
		requestManager.requestBuyWaterUpdate(userId, orderNum, totalFee, cardNo, token, channel);
	}

	private void showToast(String msg) {
		CustomToast2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The response body is not read; only its arrival counts as success.
	 */
	@Override
	public void onData(OrderResponseModel.BuyWaterUpdateThirdResonpse t) {
		
		if (requestManager != null) {
			requestManager.removeListener(this);
		}
		Intent intent = new Intent();
		intent.putExtra("isSuccess", 1);
		// For a channel other than "1" or "2", no action or line-type extra is set on the intent.
		if ("1".equals(channel)) {
			intent.putExtra("WXPayLineType", payLineType);
			intent.setAction("com.weldelia.dodobusapk.wxpaysuccess");
		} else if ("2".equals(channel)) {
			intent.putExtra("AliPayLineType", payLineType);
			intent.setAction("com.weldelia.dodobusapk.alipaysuccess");
		}

		activity.sendBroadcast(intent);
	}

	/**
	 * Mirrors onData but reports isSuccess -1.
	 */
	@Override
	public void onError(String error) {
		if (requestManager != null) {
			requestManager.removeListener(this);
		}
		Intent intent = new Intent();
		intent.putExtra("isSuccess", -1);
		if ("1".equals(channel)) {
			intent.putExtra("WXPayLineType", payLineType);
			intent.setAction("com.weldelia.dodobusapk.wxpaysuccess");
		} else if ("2".equals(channel)) {
			intent.putExtra("AliPayLineType", payLineType);
			intent.setAction("com.weldelia.dodobusapk.alipaysuccess");
		}

		activity.sendBroadcast(intent);
	}
}
