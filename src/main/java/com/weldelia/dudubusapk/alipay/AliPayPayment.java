/*
 * Drives one Alipay order payment or wallet top-up from an Android screen. A start method stores
 * the order fields and the saved token, then ConfigLoadTask loads the merchant settings in the
 * background. Back on the UI thread it builds the quoted key=value order string, signs it with
 * RsaSigner, URL-encodes the signature and hands the whole string to the Alipay SDK PayTask on a
 * new thread. The SDK result returns through resultHandler. On success it routes by payMode and
 * payType to a notifier or to WalletUpdateTask; otherwise it shows a toast, broadcasts the failure
 * or re-enables the pay button. All state lives in fields, so starting a second payment on the
 * same instance overwrites values the pending handler still reads.
 */
package com.weldelia.dudubusapk.alipay;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.business.AccountBusiness;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.json.AliPayConf;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.MyWalletActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AliPayPayment {
	// 商户PID
	public String partner = "";
	// 商户收款账号
	public String sellerId = "";
	// 商户私钥，pkcs8格式
	public String rsaPrivateKey = "";
	// 支付宝公钥
	public String rsaPublicKey = "";
	private final static String LOG_TAG = "AliPayOrder";
	// 商品名称
	private String subject = "";
	// 商品详情
	private String body = "";
	// 订单金额
	private String amount = "";
	// 订单编号
	private String outTradeNo = "";
	private String extraKey = "";
	// 支付模式
	private int payMode = -1;
	private int retryCount = 0;
	private Activity activity;
	private NotificationManager notificationManager;
	private PendingIntent pendingIntent;
	private String token;
	private String cardNo = "";
	private String userId = "";
	// 支付类型
	private String payType;
	/**
	 * Set only by startTicketPayment; on a successful ticket payment it chooses
	 * TicketCardPayResultHandler over TicketCardPayHandler.
	 */
	private boolean isTicketCard = false;
	private TextView payButton;
	/**
	 * Passed on to the notifiers as a string; PaymentResultNotifier treats "2" as the Alipay
	 * broadcast and "1" as the WeChat one.
	 */
	private int channel = 2;

	/**
	 * 支付宝支付
	 * 
	 * @param payMode
	 *            0 支付 1 充值
	 */
	public void startPayment(String amount, Activity activity, String body,
			String subject,int payMode, String userId, String cardNo, String payType,
			TextView payButton) {
		this.amount = amount;
		this.activity = activity;
		this.subject = subject;
		this.body = body;
		// The subject is also used as the merchant trade number, so the value sent as out_trade_no
		// and later reported to the notifiers is the caller's subject.
		this.outTradeNo = subject;
		this.payMode = payMode;
		this.userId = userId;
		this.payType = payType;
		this.payButton = payButton;
		this.cardNo = cardNo;
		// 获取token
		SharedPreferences prefs = activity.getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE);
		// A missing token becomes an empty string, which is still passed along to the backend
		// updates.
		token = prefs.getString("token", "");
		// 获取参数
		new ConfigLoadTask(amount).execute();
	}
	
	
	public void startPaymentWithChannel(String amount, Activity activity, String body,
			String subject,int payMode, String userId, String cardNo, String payType, 
			TextView payButton,int channel) {
		this.amount = amount;
		this.activity = activity;
		this.subject = subject;
		this.body = body;
		this.outTradeNo = subject;
		this.payMode = payMode;
		this.userId = userId;
		this.payType = payType;
		this.payButton = payButton;
		this.cardNo = cardNo;
		// Overrides channel; the other start methods leave it at 2 or at whatever an earlier call
		// on this instance set.
		this.channel = channel;
		// 获取token
		SharedPreferences prefs = activity.getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE);
		token = prefs.getString("token", "");
		// 获取参数
		new ConfigLoadTask(amount).execute();
	}
	
	

	public void startTicketPayment(String amount,Activity context,
			String body, String subject, int payMode, String userId,
			String cardNo, String payType, TextView payButton,boolean isOrder) {
		this.amount = amount;
		this.activity = context;
		this.subject = subject;
		this.body = body;
		this.outTradeNo = subject;
		this.payMode = payMode;
		this.userId = userId;
		this.payType = payType;
		this.payButton = payButton;
		this.cardNo = cardNo;
		// isOrder only sets isTicketCard; channel is left unchanged here.
		this.isTicketCard = isOrder;
		// 获取token
		SharedPreferences prefs = activity.getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE);
		token = prefs.getString("token", "");
		// 获取参数
		new ConfigLoadTask(amount).execute();
	}

	/**
	 * 拼接订单信息
	 * 
	 * @param totalFee
	 *            交易金额
	 * @return
	 */
	private String buildOrderInfo(String subject, String body, String totalFee) {

		// Each value goes in verbatim between double quotes, joined by &. This exact string is
		// both what signContent signs and what the SDK receives, so field order and quoting must
		// not differ between the two.
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + sellerId + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + totalFee + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + ApiConfig.notifyUrl + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=" + "\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * 生成商户订单号
	 * 
	 */
	private String generateOutTradeNo() {
		// Keeps the first 15 characters: ten from the MMddHHmmss timestamp and the rest from the
		// start of a random int, which may begin with a minus sign.
		SimpleDateFormat df = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = df.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	private String signContent(String content) {
		// rsaPrivateKey is only filled once ConfigLoadTask has loaded the config, so this must run
		// after that.
		return RsaSigner.sign(content, rsaPrivateKey);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 */
	private String getSignTypeParam() {
		// Appended after the signature, outside the signed text, to name the signature type for
		// the SDK.
		return "sign_type=\"RSA\"";
	}

	/**
	 * Runs after a successful top-up. It reports the order to the backend and opens the wallet
	 * only if the backend accepts it.
	 */
	class WalletUpdateTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			AccountBusiness business = new AccountBusiness(activity);
			LogUtil.info(LOG_TAG, "orderNum==" + outTradeNo);
			// The amount is scaled by 100 as a BigDecimal, e.g. "12.5" becomes "1250.0", which
			// keeps the scale of the input.
			boolean ok = business.updateAliRecOrder(outTradeNo, new BigDecimal(
					amount).multiply(new BigDecimal(100)).toString(), token);
			LogUtil.info(LOG_TAG, "ok==" + ok);
			return ok;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				Intent intent = new Intent(activity, MyWalletActivity.class);
				// CLEAR_TOP reuses an existing wallet activity in the task and closes those above
				// it, instead of stacking another.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("userID", userId);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Fetches the merchant settings off the UI thread, then builds, signs and launches the payment
	 * on the UI thread. A null config ends the payment with no toast or callback.
	 */
	class ConfigLoadTask extends AsyncTask<Void, Void, AliPayConf> {

		private String totalFee;

		public ConfigLoadTask(String totleFee) {
			this.totalFee = totleFee;
		}

		@Override
		protected AliPayConf doInBackground(Void... args) {
			com.weldelia.dudubusapk.business.SystemBusiness business = new com.weldelia.dudubusapk.business.SystemBusiness(
					activity);
			return business.getAliPayConf();
		}

		

		@Override
		protected void onPostExecute(AliPayConf result) {
			super.onPostExecute(result);
			if (result != null) {
				// These fields are overwritten on every run, so the signing below always uses the
				// key that was just loaded.
				partner = result.getPARTNER();
				sellerId = result.getSELLER();
				rsaPrivateKey = result.getRSA_PRIVATE();
				rsaPublicKey = result.getRSA_PUBLIC();

				String orderInfo = buildOrderInfo(subject, body, totalFee);

				String sign = signContent(orderInfo);
				try {
					// The Base64 signature can contain +, / and =, which are percent-encoded here;
					// if encoding throws, the raw signature is used.
					sign = URLEncoder.encode(sign, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Final layout: the order string, then &sign="…", then &sign_type="RSA".
				final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
						+ getSignTypeParam();
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {

						// PayTask.pay returns its result string synchronously once the user
						// finishes in the Alipay UI, so it runs on its own thread rather than the
						// UI thread.
						PayTask alipay = new PayTask(activity);
						// 调用支付接口
						String result = alipay.pay(payInfo);

						// The raw result goes back to resultHandler with what == 1, the only code
						// the handler acts on.
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						resultHandler.sendMessage(msg);
					}
				};

				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}
		}
	}

	/**
	 * The Handler binds to the looper of the thread that constructs this object, so results are
	 * handled there.
	 */
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// PayResultParser extracts resultStatus from the raw SDK string.
				PayResultParser parser = new PayResultParser((String) msg.obj);
				parser.parse();
				String resultStatus = parser.getResultStatus();
				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// payMode 0 is an order payment and 1 a top-up; any other value does nothing,
					// even on success.
					if (payMode == 0) {
						CustomToast2.makeText(activity, "支付成功",
								Toast.LENGTH_SHORT).show();
						// 判断支付类型
						if ("8".equals(payType)) {
							new CancelOrderNotifier(activity, outTradeNo, userId, cardNo, outTradeNo, payType, amount, channel+"");

						} else if ("-2".equals(payType)) {
							// payType "8" goes to CancelOrderNotifier and "-2" to
							// PaymentResultNotifier. PaymentResultNotifier starts its backend
							// update in its constructor, so the instance need not be kept.
							new PaymentResultNotifier(activity, outTradeNo,
									userId, cardNo, outTradeNo,payType,amount,channel+"");

						} else {
							((MyApplication) activity.getApplication()).setPayTicket(true);
							LogUtil.info("AliPayOrder", "票卡支付更新 isTicketCard =" + isTicketCard);
							if (isTicketCard == true) {
								LogUtil.error("AliPayOrder", "票卡支付更新");
								new TicketCardPayResultHandler(activity, outTradeNo, cardNo, userId,String.valueOf(channel), outTradeNo, payType, amount);

							} else {
								LogUtil.error("AliPayOrder", "普通支付更新");
								new TicketCardPayHandler(activity, outTradeNo,
										cardNo,userId, String.valueOf(channel),outTradeNo, payType, amount);
							}
						}
					} else if (payMode == 1) {
						CustomToast2.makeText(activity, "充值成功",
								Toast.LENGTH_SHORT).show();
						// 更新充值订单后打开钱包
						new WalletUpdateTask().execute();
						
						// This broadcast is sent at once, before WalletUpdateTask has reported the
						// order to the backend.
						Intent in = new Intent();
						in.setAction("com.dudubashi.ReCharger.SUCCESS");
						activity.sendBroadcast(in);
					}
				} else {
					if (payMode == 0) {
						// "8000"代表支付结果确认中
						if (TextUtils.equals(resultStatus, "8000")) {
							CustomToast2.makeText(activity, "支付结果确认中",
									Toast.LENGTH_SHORT).show();
						} else {
							// 以下代表支付失败
							Intent in = new Intent();
							// Failure is broadcast with the same action and extra key
							// PaymentResultNotifier uses for Alipay, with isSuccess -1, so one
							// receiver can handle both outcomes.
							in.putExtra("isSuccess", -1);
							in.putExtra("AliPayLineType", payType);
							in.setAction("com.weldelia.dodobusapk.alipaysuccess");
							activity.sendBroadcast(in);
							
							
							CustomToast2.makeText(activity, "支付失败",Toast.LENGTH_SHORT).show();
							// 更改下单按钮状态
							if (payButton != null) {
								payButton.setText("立即支付");
								payButton.setEnabled(true);
							}

						}
					} else if (payMode == 1) {
						// "8000"代表充值结果确认中
						if (TextUtils.equals(resultStatus, "8000")) {
							// A top-up failure or pending result only shows a toast; it sends no
							// broadcast and does not reset the button.
							CustomToast2.makeText(activity, "充值结果确认中",
									Toast.LENGTH_SHORT).show();
						} else {
							// 以下代表充值失败
							CustomToast2.makeText(activity, "充值失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}
			}
		};
	};
}
