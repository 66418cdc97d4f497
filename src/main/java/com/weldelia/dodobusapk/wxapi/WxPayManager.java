/*
 * Builds and sends a payment request to the WeChat app from the constructor alone. It registers
 * the app id, fills a PayReq with the given order number as the prepay id, and signs the fields.
 * It then records the payment type for the result screen and sends the request.
 */
package com.weldelia.dodobusapk.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.weldelia.dudubusapk.simcpux.AppConstants;
import com.weldelia.dudubusapk.simcpux.Md5StringUtil;
import com.weldelia.dudubusapk.simcpux.SharedState;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * @brief 调起微信支付: type 1 车票, 2 充值, 3 包车; 结果由 WXPayEntryActivity 按 prepayId 取回 type 处理
 */
public class WxPayManager {

	private static final String TAG = WxPayManager.class.getSimpleName();

	public WxPayManager(Context context, float amount, String orderNum, int type, String date,
			String body, String detail, String attach) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(AppConstants.wxAppId);

		PayReq req = new PayReq();
		req.appId = AppConstants.wxAppId;
		req.partnerId = AppConstants.qqAppId;
		req.prepayId = orderNum;
		req.packageValue = "Sign=WXPay";
		// The nonce is 32 hex characters: a random UUID with its dashes removed.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// The timestamp is in seconds since the epoch, not milliseconds.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = attach;
		// 参数按字典序拼接后加商户密钥做 MD5 签名
		req.sign = Md5StringUtil.md5Encode("appid=" + req.appId + "&noncestr=" + req.nonceStr
				+ "&package=" + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid="
				+ req.prepayId + "&timestamp=" + req.timeStamp + "&key=" + AppConstants.weixinPayKey,
				"UTF-8").toUpperCase();
		// amount, date, body and detail are only logged here. None of them goes into the request
		// or the signature.
		LogUtil.info(TAG, "wxpay " + orderNum + " amount=" + amount + " type=" + type + " " + date
				+ " " + body + " " + detail);

		// The type is stored before sending so the result screen can find it by prepay id. It is
		// removed again when sendReq returns false.
		SharedState.getInstance().valueMap.put(req.prepayId, type);
		if (!api.sendReq(req)) {
			SharedState.getInstance().valueMap.remove(req.prepayId);
			CustomToast2.makeText(context, "微信支付失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
