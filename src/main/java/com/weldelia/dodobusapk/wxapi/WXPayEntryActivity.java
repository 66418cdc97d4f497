/*
 * Handles WeChat payment results. onCreate and onNewIntent pass the intent to IWXAPI.handleIntent,
 * which calls back onReq, which is left empty, or onResp. onResp looks up the response's prepay id
 * in the SharedState map to choose between a ticket payment and a wallet recharge, then acts on
 * errCode. On ticket success it reloads order data from MyApplication and passes it to a notifier
 * or handler chosen by line type. On recharge success it starts updateRecOrderByWx, whose worker
 * thread posts the outcome to the main-looper handler.
 */
package com.weldelia.dodobusapk.wxapi;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.alipay.CancelOrderNotifier;
import com.weldelia.dudubusapk.alipay.PaymentResultNotifier;
import com.weldelia.dudubusapk.alipay.TicketCardPayHandler;
import com.weldelia.dudubusapk.alipay.TicketCardPayResultHandler;
import com.weldelia.dudubusapk.business.AccountBusiness;
import com.weldelia.dudubusapk.simcpux.SharedState;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.LoginActivity;
import com.weldelia.dudubusapk.view.activity.ToChargeActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * @brief 微信支付入口类
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/** TAG标签 */
	private static final String TAG = WXPayEntryActivity.class.getSimpleName();
	private static String sCachedSetting = null;
	/** 微信API */
	private IWXAPI api;

	LoginActivity loginActivity = new LoginActivity();

	/** 充值的地方 */
	ToChargeActivity toChargeActivity = new ToChargeActivity();

	/**
	 * Read once when this activity object is constructed; these are the order number and the
	 * decimal string of getRechargeFen that updateRecOrderByWx sends.
	 */
	private final String rechargeOrderNum = toChargeActivity.getOrderData();
	private String rechargeTotal = Integer
			.toString(toChargeActivity.getRechargeFen());

	private String userID;

	private String token;

	/** 订单id */
	private String orderId;

	/** 路线ID */
	private String routeId;


	private String ticketId;

	private String orderTicketNo;

	private String ticketToken;

	private String lineType;

	private float amount;// 用户余额

	private int ticketCount = 1;// 所购票数

	private boolean isTicketCardUpdate;// 是否是车票账户升级

	private CustomToast2 toastHelper;

	/** notification绑定的pendingIntent */
	private PendingIntent pendingIntent;

	/** notification */
	private NotificationManager notificationManager;

	/** 跳转到充值界面的Intent */
	Intent resultIntent;

	/** 正在充值界面 正在充值 */
	private boolean recharging = false;

	/** 是否充值成功,默认设置为false */
	private boolean updateRecOrderSuccess = false;

	/** 微信支付成功已到账 */
	private final int codeSuccess = 9;

	/** 用户取消充值 */
	private final int codeCancel = -9;

	/** 微信充值订单更新成功 */
	private final int codeUpdateSuccess = 10;

	/** 微信充值订单更新失败 */
	private final int codeUpdateFailure = -10;

	private int pendingCount = 0;

	/** 处理微信充值订单更新结果 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main looper, so the toast and finish happen on the UI thread even though
			// the message comes from the worker thread in updateRecOrderByWx. Both outcomes close
			// the activity.
			switch (msg.what) {
			case codeUpdateSuccess:
				LogUtil.info(TAG, "微信充值订单更新成功");
				CustomToast2.makeText(WXPayEntryActivity.this, "微信充值订单更新成功",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			case codeUpdateFailure:
				LogUtil.info(TAG, "微信充值订单更新失败");
				CustomToast2.makeText(WXPayEntryActivity.this, "微信充值订单更新失败",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		// 在应用首次启动时，使用用户的userId
		SharedPreferences sharedData = this.getSharedPreferences(
				"com.weldelia.dodobusapk", MODE_PRIVATE);
		// "-1" and "" are the defaults when no user has been stored.
		userID = sharedData.getString("userID", "-1");
		token = sharedData.getString("token", "");

		// The fields take values from the application getters as paired here, and the pairs do not
		// match by name. The success branch of onResp repeats this same mapping, so keep the two
		// places aligned.
		MyApplication app = (MyApplication) getApplication();

		orderId = app.getOrderNum();
		routeId = app.getOrderId();
		ticketId = app.getTicketType();
		orderTicketNo = app.getOrderTime();
		ticketToken = app.getLineId();
		lineType = app.getLineType();

		amount = app.getRealPay();
		ticketCount = app.getPayMode();
		isTicketCardUpdate = app.isWXTicketCardUpdate();

		LogUtil.info(TAG, "微信支付getisWXTicketCardUpdate=" + isTicketCardUpdate);
		LogUtil.info(TAG, "微信支付lineType=" + lineType);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// /////////支付结果回调
		LogUtil.info(TAG, "onPayFinish, resp = " + resp.toString());
		LogUtil.error(TAG, "onPayFinish, errCode = " + resp.errStr);

		LogUtil.info(TAG, "userID" + userID + " 0");
		resultIntent = new Intent(WXPayEntryActivity.this,
				com.weldelia.dudubusapk.view.activity.ToChargeActivity.class);// 充值界面
		LogUtil.info(TAG, "userID" + userID + " 1");
		resultIntent.putExtra("userID", userID);// 把userId传过去
		LogUtil.info(TAG, "userID" + userID + " 2");
		// The cast requires the delivered response to be a PayResp.
		PayResp payResp = ((PayResp) resp);
		LogUtil.info(TAG, "userID" + userID + " 3");
		// The shared map links each prepay id to a code. Codes 1 and 3 take the ticket branch, 2
		// takes the recharge branch, and any other code only shows errStr before closing.
		HashMap<String, Integer> map = SharedState.getInstance().valueMap;
		LogUtil.info(TAG, "onPayFinish, errCode = " + map + "    "
				+ payResp.prepayId);

		// An unknown or already removed prepay id skips all handling: errStr is shown if it is
		// non-empty, and the activity closes.
		if (map.containsKey(payResp.prepayId)) {// 判断hash表里面有没有该预支付ID
			if (map.get(payResp.prepayId) == 1
					|| map.get(payResp.prepayId) == 3) {

				LogUtil.info(TAG, "onResp pay1111");
				LogUtil.info(TAG, "ERRORCODE = ", resp.errCode);

				final MyApplication app = (MyApplication) getApplication();
				// Only -1 (failure), -2 (cancel) and 0 (success) are handled. Any other errCode
				// matches no case, so the activity stays open and only the map entry is removed.
				switch (resp.errCode) {
				case -1:
					LogUtil.info(TAG, "支付失败");
					Intent WXPayIntent = new Intent();
					WXPayIntent.putExtra("WXPayLineType", lineType);
					WXPayIntent.putExtra("isSuccess", -1);
					WXPayIntent.setAction("com.weldelia.dodobusapk.wxpaysuccess");
					// Failure and cancel send the same broadcast with isSuccess -1; only this
					// failure case also calls setPayTicket(false).
					sendBroadcast(WXPayIntent);
					app.setPayTicket(false);
					finish();

					break;
				case -2:
					LogUtil.info(TAG, "用户取消支付了哦");
					lineType = app.getLineType();
					Intent broadIntent = new Intent();
					broadIntent.putExtra("WXPayLineType", lineType);
					broadIntent.putExtra("isSuccess", -1);
					broadIntent.setAction("com.weldelia.dodobusapk.wxpaysuccess");
					sendBroadcast(broadIntent);
					CustomToast2.makeText(WXPayEntryActivity.this, "已取消微信支付了哦",
							Toast.LENGTH_SHORT).show();
					finish();

					break;
				case 0:
					SharedPreferences sharedData = this.getSharedPreferences(
							"com.weldelia.dodobusapk", MODE_PRIVATE);
					// The success path reloads user and order values from preferences and the
					// application rather than using those captured in onCreate.
					userID = sharedData.getString("userID", "-1");
					token = sharedData.getString("token", "");

					ticketToken = app.getLineId();
					orderId = app.getOrderNum();
					ticketId = app.getTicketType();
					orderTicketNo = app.getOrderTime();
					routeId = app.getOrderId();

					lineType = app.getLineType();
					amount = app.getRealPay();
					ticketCount = app.getPayMode();
					isTicketCardUpdate = app.isWXTicketCardUpdate();

					LogUtil.info(TAG, "支付成功，请查看订单");
					LogUtil.info(TAG, "lineType=" + lineType);
					String wxOrderId;// 取"_"之前的部分
					// Only the part before the first underscore is kept; for example, "123_4"
					// yields "123", and an id without "_" is used whole. orderId must be non-null
					// here, or contains throws.
					if (orderId.contains("_")) {
						String[] OrderArray = orderId.split("_");
						wxOrderId = OrderArray[0];
					} else {
						wxOrderId = orderId;
					}

					// A lineType of "-2" goes to PaymentResultNotifier and "8" to
					// CancelOrderNotifier. Every other value, including null, reaches the ticket
					// handlers.
					if ("-2".equals(lineType)) {
						LogUtil.info(TAG, "包车买水微信支付进来");
						// The notifier and handler objects below are only constructed; no
						// reference to them is kept.
						new PaymentResultNotifier(WXPayEntryActivity.this,
								wxOrderId, userID, routeId, wxOrderId,
								lineType, "" + amount, "1");// 包车买水
					} else if ("8".equals(lineType)) {
						LogUtil.info(TAG, "包车微信支付进来");
						new CancelOrderNotifier(WXPayEntryActivity.this,
								wxOrderId, userID, "1", wxOrderId, lineType,
								"" + amount, "" + ticketCount);

					} else if (!"8".equals(lineType)) {
						LogUtil.info(TAG, "非包车微信支付进来");
						LogUtil.info(TAG, "isTicketCardUpdate =" + isTicketCardUpdate);
						if (isTicketCardUpdate) {
							// The flag is cleared before the handler is built, so a later WeChat
							// payment takes the plain ticket route unless the flag is set again.
							app.setWXTicketCardUpdate(false);
							new TicketCardPayResultHandler(
									WXPayEntryActivity.this, wxOrderId,
									ticketToken, userID, "" + ticketCount, /** 车票数量 */
									wxOrderId, lineType, "" + amount);// 车票cp升级充值流程
						} else {
							new TicketCardPayHandler(WXPayEntryActivity.this,
									wxOrderId, ticketToken, userID, "" + ticketCount, /** 车票数量 */
									wxOrderId, lineType, "" + amount);// 车票流程
						}
					}
					// The pay-ticket flag is set to true after every ticket success, whatever the
					// line type.
					app.setPayTicket(true);

					finish();

					break;
				}

			} else if (map.get(payResp.prepayId) == 2) {

				LogUtil.info(TAG, "recharege");
				switch (resp.errCode) {
				case -1:
					LogUtil.info(TAG, "微信充值失败");
					CustomToast2.makeText(WXPayEntryActivity.this, "微信充值失败，请重试",
							Toast.LENGTH_SHORT).show();
					finish();
					// finish() only schedules the close, so startActivity still runs and opens the
					// recharge screen with the userID extra put on resultIntent earlier.
					startActivity(resultIntent);
					break;
				case -2:
					LogUtil.info(TAG, "用户取消支付");
					CustomToast2.makeText(WXPayEntryActivity.this, "用户已取消微信充值",
							Toast.LENGTH_SHORT).show();

					finish();
					startActivity(resultIntent);
					break;
				case 0:
					LogUtil.info(TAG, "微信充值成功，请刷新查看");
					// The update runs on its own thread, so the toast and broadcast below fire
					// right away, before its result arrives.
					updateRecOrderByWx();// 请求更新微信充值的订单
					CustomToast2.makeText(WXPayEntryActivity.this,
							"充值成功~ 请刷新查看我的钱包", Toast.LENGTH_SHORT).show();
					// 充值成功，钱包显示刷新
					Intent intent = new Intent();
					intent.setAction("com.dudubashi.ReCharger.SUCCESS");
					this.sendBroadcast(intent);
					finish();
					break;
				}
			} else {
				Log.e(TAG, "Error!!!!!!!!!!!!!!");
				if (resp.errStr != null && !"".equals(resp.errStr)) {
					CustomToast2.makeText(WXPayEntryActivity.this, resp.errStr,
							Toast.LENGTH_SHORT).show();
				}
				this.finish();
			}
			// The entry is removed after the ticket, recharge and other-code branches, so a
			// repeated response with the same prepay id falls into the unknown-id path.
			map.remove(payResp.prepayId);
		} else {
			Log.e(TAG, "Error!!!!!!");
			if (resp.errStr != null && !"".equals(resp.errStr)) {
				CustomToast2.makeText(WXPayEntryActivity.this, resp.errStr,
						Toast.LENGTH_SHORT).show();
			}
			this.finish();
		}
	}
	// /////////微信充值成功之后的请求
	
	/**
	 * @brief 微信充值更新操作
	 */
	private void updateRecOrderByWx() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtil.info(TAG, "doUpdateRecOrderByWx");
				Message msg = new Message();

				try {
					// On this worker thread, the boolean from updateWxRecOrder chooses the message
					// code, and any exception is treated as a failure.
					AccountBusiness accountBusiness = new AccountBusiness(loginActivity);
					updateRecOrderSuccess = accountBusiness.updateWxRecOrder(
							rechargeOrderNum, rechargeTotal, token);

					if (updateRecOrderSuccess) {
						msg.what = codeUpdateSuccess;
						LogUtil.info(TAG, "UPDATE_REC_WX_SUCCESS");
					} else {
						msg.what = codeUpdateFailure;
						LogUtil.info(TAG, "UPDATE_REC_WX_FAILURE");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = codeUpdateFailure;
					LogUtil.info(TAG, "UPDATE_REC_WX_FAILURE");

				}
				// The message is handled on the main looper by the handler field, which shows the
				// toast and finishes the activity.
				handler.sendMessage(msg);
			}
		}).start();
	}
}
