/*
 * Sends one request through ApiRequests.awxBuyCharter as soon as it is constructed, using the
 * login token read from the app's private preferences. When the server answers with result "1", it
 * broadcasts an intent carrying isSuccess=1 and the line type. The broadcast action and extra key
 * are chosen from payType, so listeners for the wxpaysuccess or alipaysuccess action learn the
 * outcome. Errors are only logged, and nothing is needed after the constructor.
 */
package com.weldelia.dudubusapk.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.utils.LogUtil;

public class CancelOrderNotifier{

	private static final String LOG_TAG = CancelOrderNotifier.class.getSimpleName();
	/**
	 * Reads lineType, payType and activity when the answer arrives; the constructor assigns all
	 * three before it sends the request. A null response or any result other than "1" sends
	 * nothing.
	 */
	ResponseCallback<CommonResp> cancelOrderCallback = new ResponseCallback<CommonResp>() {

		@Override
		public void onResponse(CommonResp response) {
			handleCancelOrderResponse(response);
		}

		@Override
		public void onError(String errorMsg, Exception e) {
			LogUtil.error("cancelChaterOrderCallBack", e.toString());
		}

		public void handleCancelOrderResponse(CommonResp datas) {
			if (datas != null) {
				if ("1".equals(datas.result)) {
					LogUtil.error(LOG_TAG, "onResponse lineType =" + lineType);
					Intent intent = new Intent();
					intent.putExtra("isSuccess", 1);
					// payType "1" or "7" selects the wxpaysuccess action with the WXPayLineType
					// extra, and "2" or "8" selects alipaysuccess with AliPayLineType. Any other
					// value leaves the action unset.
					if ("1".equals(payType) || "7".equals(payType)) {

						intent.putExtra("WXPayLineType", lineType);
						intent.setAction("com.weldelia.dodobusapk.wxpaysuccess");

					} else if ("2".equals(payType) || "8".equals(payType)) {
						intent.putExtra("AliPayLineType", lineType);
						intent.setAction("com.weldelia.dodobusapk.alipaysuccess");
					}
					activity.sendBroadcast(intent);
				}
			}
		}
	};

	private Activity activity;
	private String orderNum;
	private String token;
	private String userId;
	private String payPassword;
	private String lineType;
	private String payType = "1";

	public CancelOrderNotifier(Activity context,
			String orderNum,String userId, String payPassword, String lineid,
			String lineType, String flag, String payType) {
		activity = context;
		this.orderNum = orderNum;
		this.userId = userId;
		this.lineType = lineType;
		this.payPassword = payPassword;
		this.payType = payType;
		// The token falls back to an empty string when none has been stored.
		SharedPreferences sharedPreferences = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = sharedPreferences.getString("token", "");
		ApiRequests.awxBuyCharter(cancelOrderCallback, orderNum, flag, userId, token);

	}

}
