/*
 * Shows the payment screen for a bus ticket order and pays it by WeChat Pay, Alipay, the account
 * balance, or the balance combined with one of those two. initViews reads the launching intent.
 * Card-type entries (isCardOrder) carry prices and tickets directly; other entries carry only an
 * order number, and requestPayDetail fetches the rest from the server. Both paths end in
 * showBalance, which sets the default checkboxes, wires their listeners and shows the amount due.
 * The pay button runs onPayClicked, which maps the checkboxes to payMode/payType, creates the
 * order or updates its pay mode, and then startPaymentByMode launches the chosen channel. Results
 * come back as broadcasts to the inner receivers, and a countdown cancels the order when the
 * payment time runs out.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.alipay.AliPayPayment;
import com.weldelia.dudubusapk.alipay.PayProcessor;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.OrderInfo;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.json.LineOrder;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.TicketCardPaymentAdapter;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;
import com.weldelia.dudubusapk.view.widget.ShowErrorPopupWindow;
import com.weldelia.dudubusapk.view.widget.WHPayOrderScrollView;
import com.weldelia.dudubusapk.view.widget.tagView.FlowLayout;
import com.weldelia.dodobusapk.wxapi.WxPayManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * 车票订单支付页面
 *
 */
public class WHPaymentOrderActivity extends LtbBaseActivity implements View.OnClickListener {

	/**
	 * Reassigned from FrameWaitDialog.getInstance before each network request, and dismissed in
	 * each callback and in onDestroy.
	 */
	private FrameWaitDialog loadingDialog;

	private Context context;
	private static final String TAG = WHPaymentOrderActivity.class.getSimpleName();

	@Bind(R.id.tv_right_btn_name)
	TextView tvRightBtnName;
	@Bind(R.id.back) ImageView back;
	@Bind(R.id.back_layout)
	LinearLayout backLayout;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.ll_right_btn_name)
	LinearLayout llRightBtnName;
	@Bind(R.id.llyt_title) LinearLayout llytTitle;

	@Bind(R.id.tv_line_short_name) TextView tvLineShortName;
	@Bind(R.id.tv_line_start_name) TextView tvLineStartName;
	@Bind(R.id.tv_line_end_name) TextView tvLineEndName;
	@Bind(R.id.tv_start_station) TextView tv_start_station;
	@Bind(R.id.tv_end_station) TextView tv_end_station;

	@Bind(R.id.tv_ticket_num) TextView tvTicketNum;

	@Bind(R.id.tv_total_info) TextView tvTotalInfo;
	@Bind(R.id.tv_total_price) TextView tvTotalPrice;
	@Bind(R.id.tv_discount_price) TextView tvDiscountPrice;

	//支付时钟
	@Bind(R.id.ll_order_pay_time) LinearLayout llOrderPayTime;
	@Bind(R.id.tv_order_left_info) TextView tvOrderLeftInfo;
	@Bind(R.id.tv_order_left_time) TextView tvOrderLeftTime;

	@Bind(R.id.cb_wxpay) CheckBox cbWxpay;
	@Bind(R.id.iv_rest_switch) CheckBox ivRestSwitch;
	@Bind(R.id.tv_balance_info) TextView tvBalanceInfo;
	@Bind(R.id.tv_balance) TextView tvBalance;
	@Bind(R.id.lly_weixin_pay) LinearLayout llyWeixinPay;
	@Bind(R.id.ll_balance) LinearLayout llBalance;
	@Bind(R.id.cb_alipay) CheckBox cbAlipay;
	@Bind(R.id.ll_total_price) LinearLayout llTotalPrice;
	@Bind(R.id.ll_ticket_num) LinearLayout llTicketNum;
	@Bind(R.id.ll_discount_total_price) LinearLayout llDiscountTotalPrice;
	@Bind(R.id.llyt_container) LinearLayout llytContainer;
	@Bind(R.id.tv_need_pay_info) TextView tvNeedPayInfo;
	@Bind(R.id.tv_discount_info) TextView tvDiscountInfo;// 折扣信息
	@Bind(R.id.iv_line_name_arrow) ImageView iv_line_name_arrow;

	@Bind(R.id.tv_need_price) TextView tv_need_price;
	@Bind(R.id.tv_need_price_point) TextView tv_need_price_point;

	@Bind(R.id.tv_pay_order) TextView tvPayOrder;
	@Bind(R.id.sv_content) WHPayOrderScrollView svContent;
	@Bind(R.id.rl_call_bar) FrameLayout rlCallBar;
	@Bind(R.id.lv_ticket_card) NestedListView lv_ticket_card;
	@Bind(R.id.fl_ticket_date) FlowLayout fl_ticket_date;

	/**
	 * Read from the "type" extra. When true, prices and tickets come from the intent; when false,
	 * only an order number is read and the details are loaded from the server.
	 */
	private boolean isCardOrder;// 定额卡或者上下班卡支付跳过来的
	/**
	 * Read from the "flag" extra. It selects the commuter-card endpoints (buyCommuterTicket,
	 * updateCommuterPayMode) and the adapter list of tickets instead of the single-ticket
	 * endpoints and the date chips.
	 */
	private boolean isFlagMode;// 一卡通购票跳转过来的
	private PaymentStatusPopupwindow paymentStatusPopup;
	private LTBAlertDialog alertDialog;
	private LtbPopupWindow popupWindow;

	private String cardLineId;// 一卡通购票的线路id
	private String cardId;// 一卡通的id
	private float ticketCardTotalMoney;// 订单总价
	private float ticketCardRealMoney;// 实际支付金额
	/**
	 * Order ids returned when a card order is created; the first one becomes curOrderId, which
	 * PayProcessor receives for balance payment.
	 */
	private ArrayList<String> orderIds;
	private String curOrderId;// 当前订单ID

	private CountDownTimer countDownTimer;
	/**
	 * The four receivers are created with the activity, registered in onCreate and unregistered in
	 * onDestroy, so each registration has exactly one matching unregistration.
	 */
	private WxPayResultReceiver wxPayReceiver = new WxPayResultReceiver();
	private AlipayResultReceiver alipayReceiver = new AlipayResultReceiver();
	private RetryPasswordReceiver retryPasswordReceiver = new RetryPasswordReceiver();
	private FinishReceiver finishReceiver = new FinishReceiver();
	/**
	 * Allows at most one balance request at a time. It is set in requestBalance and cleared in
	 * both balance callbacks, and onPayClicked ignores taps while it is set.
	 */
	private boolean isRequesting = false;

	private IWXAPI wxApi;

	/**
	 * Account balance, either from the balance request or from the pay-detail response. It decides
	 * the default pay mode and whether the balance switch gets a listener at all.
	 */
	private float balance = 0.0f;
	private String startStation = "";
	private String ticketNum = "";

	private String userId = "";
	/**
	 * realPayPrice is the order total used to choose defaults and to compute what is still due.
	 * realPay is the amount handed to the payment channel, and it is overwritten by the server's
	 * figure after order creation or a pay-mode update.
	 */
	private float realPayPrice = 0.0f;
	private float discountPrice = 0.0f;
	private float realPay = 0.0f;
	private float singlePrice = 0.0f;
	/**
	 * 1 means WeChat, 2 balance only, 3 Alipay and -1 none. startPaymentByMode resets it to -1
	 * once it launches a channel.
	 */
	private int payType = -1;

	private String orderNum = "";
	private String lineType = "";
	private String startTime = "";
	private String firstDate = "";
	private String orderDateTime = "";
	private String lineId = "";
	private String startLocation = "";
	private String endLocation = "";
	private String orderDate = "";

	/**
	 * Cleared by WxPayResultReceiver after it restores the pay button, and by a successful cancel.
	 */
	private boolean waitingPay = false;// 标志是否已经跳转到微信支付
	/**
	 * 1 means the account has no pay password (this is also assumed when the check fails), 2 means
	 * it has one. resumePayFlow reads it.
	 */
	private int passwordStatus = -1;
	private boolean paySuccess = false;
	/**
	 * Countdown state that onTick decrements itself, rather than deriving it from
	 * millisUntilFinished.
	 */
	private int minutesLeft = -1;
	private int secondsLeft = -1;
	private boolean passwordDialogOpen = false;// 标记是否在密码对话框打开状态
	private String token;// 用来请求网络的标记
	private String voucherMoney = "0.0";// 获取优惠券金额
	private String voucherId = "";// 优惠券编号
	private String fromSiteId = "";
	private String toSiteId = "";
	/**
	 * Once onPayTimeout sets this, onPayClicked only shows an error popup and never pays.
	 */
	private boolean orderExpired = false;
	private ArrayList<OrderInfo> ticketList = new ArrayList<>();

	private boolean firstLoad = true;
	/**
	 * Values set by updatePayMode: 0 balance only, 1 WeChat, 2 Alipay, 5 balance plus WeChat, 6
	 * balance plus Alipay. The value is sent to the server as text.
	 */
	private int payMode = -1;// 支付方式
	/**
	 * Tells showThirdPayDialog which channel the user picked while the balance alone covered the
	 * order: 1 WeChat, 2 Alipay.
	 */
	private int thirdPayType = -1;
	/**
	 * Set by the balance switch when the balance covers the total. updatePayMode consumes it once,
	 * in its balance-plus-WeChat branch, and resets it there.
	 */
	private boolean useBalanceOnly = false;// 标志只用余额支付
	private String lineStart = "";
	private String lineEnd = "";
	private String lineAlias = "";
	private String fromSiteName = "";
	private String toSiteName = "";

	/**
	 * dateFormat parses each ticket's buy_date; displayDateFormat renders it as a month-and-day
	 * label for the date chips.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_order);
		// Binding has to happen before initViews, because initViews writes to the bound views and
		// may start requests whose callbacks update them.
		ButterKnife.bind(this);

		context = this;

		initViews();

		// Each action string must exactly match the one the sending code broadcasts; a mismatch
		// silently drops the result.
		IntentFilter wxPayIntentFilter = new IntentFilter();
		wxPayIntentFilter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
		registerReceiver(wxPayReceiver, wxPayIntentFilter);

		IntentFilter alipayIntentFilter = new IntentFilter();
		alipayIntentFilter.addAction("com.weldelia.dodobusapk.alipaysuccess");
		registerReceiver(alipayReceiver, alipayIntentFilter);

		// retry receiver
		IntentFilter retryFilter = new IntentFilter();
		retryFilter.addAction("com.weldelia.dudubusapk.refresh.retrypsw");
		registerReceiver(retryPasswordReceiver, retryFilter);

		IntentFilter restFilter = new IntentFilter();
		restFilter.addAction("com.weldelia.dodobusapk.restPaySuccess");
		registerReceiver(finishReceiver, restFilter);
	}

	/**
	 * 显示倒计时
	 *
	 * @param leftTime
	 *            后台传过来的时间（秒）
	 */
	private void showPayCountdown(int leftTime) {
		llOrderPayTime.setVisibility(View.VISIBLE);

		// A remaining time of 0 or -1 means the window is already closed, so the order is expired
		// and cancelled at once.
		if (leftTime == -1 || leftTime == 0) {
			onPayTimeout(-1); // 支付超时
		} else {
			tvRightBtnName.setText("取消订单");
			llRightBtnName.setVisibility(View.VISIBLE);

			llOrderPayTime.setBackgroundColor(getResources().getColor(R.color.cfff5d7));
			tvOrderLeftInfo.setTextColor(getResources().getColor(R.color.c502000));

			// For example, 125 seconds gives 2 minutes and 5 seconds, and a timer of 125000 ms
			// ticking every 1000 ms.
			minutesLeft = leftTime / 60;
			secondsLeft = leftTime % 60;
			LogUtil.error(TAG, "传递过来的时间 = ", leftTime, "  minute = ", minutesLeft, "  second = ", secondsLeft);

			countDownTimer = new CountDownTimer(minutesLeft * 1000 * 60 + (secondsLeft * 1000), 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					// The display counts down from the stored minutes and seconds: 2:00 becomes
					// 1:59, and at 0:00 the timer cancels itself and expires the order.
					if (minutesLeft == 0) {
						if (secondsLeft == 0) {
							this.cancel();
							LogUtil.debug(TAG, "倒计时时间到11111111111111");
							onPayTimeout(0);
						} else {
							secondsLeft--;
						}
					} else {
						if (secondsLeft == 0) {
							secondsLeft = 59;
							minutesLeft--;
						} else {
							secondsLeft--;
						}
					}

					tvOrderLeftTime.setText(minutesLeft + " 分 " + secondsLeft + " 秒");
					tvOrderLeftTime.setTextColor(getResources().getColor(R.color.c502000));
				}

				@Override
				public void onFinish() {
					// 此处处理支付超时
					LogUtil.debug(TAG, "倒计时时间到222222222");
					// onFinish also expires the order, in case the tick count ends before the
					// manual countdown reaches 0:00.
					onPayTimeout(0);
					this.cancel();
				}
			};
			countDownTimer.start();
		}
	}

	/**
	 * 支付超时处理
	 *
	 * @param time
	 *            超时标记
	 */
	private void onPayTimeout(int time) {
		// The flag is set first so that any later pay tap is refused. The server cancel then runs,
		// and its success callback closes the screen.
		orderExpired = true;
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		cancelOrder();

		llOrderPayTime.setBackgroundColor(getResources().getColor(R.color.cdcdcdc));
		tvOrderLeftInfo.setTextColor(getResources().getColor(R.color.c999999));
		tvOrderLeftInfo.setText("支付时间已过，请重新下单");
		tvOrderLeftTime.setText("");

		// The button is only restyled, not disabled; payment is blocked by the orderExpired check
		// in onPayClicked.
		tvPayOrder.setBackgroundResource(R.drawable.stroke_bg);
		tvPayOrder.setTextColor(getResources().getColor(R.color.c3f3f4d));
	}

	/**
	 * Locale.US guarantees a '.' separator, which showNeedPrice relies on when it splits the text.
	 * For example, 3 becomes "3.00" and 12.5 becomes "12.50".
	 */
	private static String formatMoney(double value) {
		DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
		return df.format(value);
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {

		// 初始化微信支付
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// Both values default to empty when the preferences hold nothing, and they are passed to
		// every request on this screen.
		userId = PrefsHelper.getString(context, "userID", "");
		token = PrefsHelper.getString(context, "token", "");

		Intent intent = getIntent();
		// 是否是定额卡或者上下班卡跳过来的
		isCardOrder = intent.getBooleanExtra("type", false);
		// 一卡通购票跳转标志（false为上下班购票）
		isFlagMode = intent.getBooleanExtra("flag", false);

		lineStart = intent.getStringExtra("line_start");
		lineEnd = intent.getStringExtra("line_end");
		lineAlias = intent.getStringExtra("line_alias");
		fromSiteName = intent.getStringExtra("choose_up_station");
		toSiteName = intent.getStringExtra("choose_down_station");

		title.setText("支付页面");
		llRightBtnName.setVisibility(View.INVISIBLE);

		tvLineShortName.setText(lineAlias);
		tvLineStartName.setText(lineStart);
		// The arrow between the start and end names is shown only when the line has a non-empty
		// end name.
		if (lineEnd != null && !"".equals(lineEnd)) {
			tvLineEndName.setText(lineEnd);
			iv_line_name_arrow.setVisibility(View.VISIBLE);
		} else {
			iv_line_name_arrow.setVisibility(View.GONE);
		}

		tv_start_station.setText(lineStart);
		tv_end_station.setText(lineEnd);

		// Card entries read their prices and tickets straight from the intent; the card-ticket
		// variant (flag) uses readCardIntent and the commuter variant uses readTicketIntent.
		if (isCardOrder) {

			if (isFlagMode) {
				// 一卡通购票跳转过来
				readCardIntent(intent);
			} else {
				readTicketIntent(intent);
			}
		} else {
			// ticket payment order, start request
			// need order number to start the request
			orderNum = intent.getStringExtra("order_num");
			isFlagMode = intent.getBooleanExtra("flag", false);
			// start the flow
			requestPayDetail();
		}
	}

	/**
	 * 读取一卡通购票的界面参数
	 *
	 * @param intent
	 *            参数
	 */
	private void readCardIntent(Intent intent) {
		cardLineId = intent.getStringExtra("card_line_id");
		cardId = intent.getStringExtra("card_id");
		// Both amounts default to 0 when the extra is absent. realPay starts equal to the total
		// until the server returns its own figure.
		realPayPrice = intent.getFloatExtra("real_total_money", 0.0f);
		ticketCardTotalMoney = intent.getFloatExtra("ticketcard_total_money", 0.0f);
		realPay = realPayPrice;
		ticketNum = intent.getStringExtra("ticket_num");
		fromSiteId = intent.getStringExtra("from_site_id");
		toSiteId = intent.getStringExtra("to_site_id");
		lineId = intent.getStringExtra("line_id");
		voucherId = intent.getStringExtra("voucher_id");
		voucherMoney = intent.getStringExtra("voucherMoney");
		// The voucher amount becomes the displayed discount only when it is a non-empty string.
		if (voucherMoney != null && !voucherMoney.equals("")) {
			discountPrice = Float.parseFloat(voucherMoney);
		}
		startStation = intent.getStringExtra("start_station");
		orderDate = intent.getStringExtra("order_date");
		lineType = intent.getStringExtra("line_type");
		orderNum = intent.getStringExtra("order_num");
		// 数组不为空，一卡通
		ticketList = (ArrayList<OrderInfo>) intent.getSerializableExtra("typeList");
		// A non-empty list switches the ticket display from date chips to the adapter-backed list.
		if (ticketList.size() > 0) {
			TicketCardPaymentAdapter adpater = new TicketCardPaymentAdapter(context);
			lv_ticket_card.setAdapter(adpater);
			adpater.setOrderList(ticketList);
			fl_ticket_date.setVisibility(View.GONE);
			lv_ticket_card.setVisibility(View.VISIBLE);
		}
		// This also starts the balance request, which completes the screen setup in showBalance.
		refreshPriceViews();
	}

	/**
	 * 读取上下班卡购票的界面参数
	 *
	 * @param intent
	 */
	private void readTicketIntent(Intent intent) {

		startStation = intent.getStringExtra("line_name");
		lineId = intent.getStringExtra("line_id");
		ticketNum = intent.getStringExtra("ticket_num");
		lineType = intent.getStringExtra("lineType");
		voucherMoney = intent.getStringExtra("voucherMoney");
		voucherId = intent.getStringExtra("voucherId");
		fromSiteId = intent.getStringExtra("from_site_id");
		toSiteId = intent.getStringExtra("to_site_id");

		// 按购票日期排序
		Comparator comp = new Comparator() {
			@Override
			public int compare(Object obj1, Object obj2) {
				OrderInfo order1 = (OrderInfo) obj1;
				OrderInfo order2 = (OrderInfo) obj2;
				return compareBuyDate(order1, order2);
			}

			private int compareBuyDate(OrderInfo obj1, OrderInfo obj2) {

				String orderDate1 = obj1.buy_date;
				String orderDate2 = obj2.buy_date;
				return orderDate1.compareTo(orderDate2);
			}
		};

		ticketList = (ArrayList<OrderInfo>) intent.getSerializableExtra("typeList");

		// 排序
		if (ticketList != null && ticketList.size() > 0) {
			Collections.sort(ticketList, comp);
		}

		realPayPrice = Float.parseFloat(intent.getStringExtra("ticket_total_price"));
		// The discount is optional and counts as 0 when missing; the total and single-price extras
		// are parsed without such a default.
		if (intent.getStringExtra("ticket_discount_price") == null) {
			discountPrice = 0f;
		} else {
			discountPrice = Float.parseFloat(intent.getStringExtra("ticket_discount_price"));
		}

		realPay = realPayPrice;
		singlePrice = Float.parseFloat(intent.getStringExtra("ticket_single_price"));
		startTime = intent.getStringExtra("ticket_startTime");
		firstDate = intent.getStringExtra("ticket_order_frist_date");
		startLocation = intent.getStringExtra("start_location");
		endLocation = intent.getStringExtra("end_location");
		orderDate = intent.getStringExtra("orderDate");
		// Dates are drawn before the prices, and refreshPriceViews then starts the balance
		// request.
		showTicketDates();
		refreshPriceViews();
	}

	/**
	 * 显示日期
	 */
	private void showTicketDates() {

		if (ticketList != null && ticketList.size() > 0) {
			// Each ticket adds one inflated chip to the flow layout; existing chips are not
			// removed first.
			for (int i = 0; i < ticketList.size(); i++) {
				View ticketView = View.inflate(this, R.layout.item_single_ticket, null);
				TextView tvTicketTime = (TextView) ticketView.findViewById(R.id.tv_ticket_date);
				Date d;
				try {
					// 处理显示日期的格式
					d = dateFormat.parse(ticketList.get(i).buy_date);
					tvTicketTime.setText(displayDateFormat.format(d));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				fl_ticket_date.addView(ticketView);
				fl_ticket_date.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 刷新各价格显示位置
	 */
	private void refreshPriceViews() {

		tvDiscountPrice.setText("-￥"+formatMoney(discountPrice));
		// The total shows realPay, which equals realPayPrice until the server returns a different
		// amount.
		tvTotalPrice.setText(""+formatMoney(realPay));

		tvTicketNum.setText("x " + ticketNum + "张");
		// Price display is finished here; defaults and pay listeners wait for the balance
		// response.
		requestBalance();
	}

	/**
	 * 精确计算加法
	 *
	 * @param floatV1
	 * @param floatV2
	 * @return
	 */
	public float addMoney(float floatV1, float floatV2) {

		// new BigDecimal(float) takes each float's exact binary value, so the sum is exact before
		// it is rounded back to float.
		BigDecimal bigValue1 = new BigDecimal(floatV1);
		BigDecimal bigValue2 = new BigDecimal(floatV2);
		return bigValue1.add(bigValue2).floatValue();
	}

	/**
	 * 精确计算减法
	 *
	 * @param floatV1
	 * @param floatV2
	 * @return
	 */
	public float subtractMoney(float floatV1, float floatV2) {

		// The values are converted the same way as in addMoney. showBalance uses this for the
		// amount still due: a total of 20 and a balance of 5 give 15.
		BigDecimal bigValue1 = new BigDecimal(floatV1);
		BigDecimal bigValue2 = new BigDecimal(floatV2);
		float floatV3 = bigValue1.subtract(bigValue2).floatValue();
		LogUtil.error(TAG, "相减的时候的值1 = ", floatV3, formatMoney(floatV3));
		LogUtil.error(TAG, "相减的时候的值2 = ", floatV3, floatV3);
		return floatV3;
	}

	/**
	 * 请求用户余额
	 */
	private void requestBalance() {
		// The wait dialog is shown even when a request is already running; that request's callback
		// is what dismisses it.
		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();

		if (!isRequesting) {
			isRequesting = true;
			ApiRequests.getBalance(balanceCallback, userId);
		}
	}

	/**
	 * 显示余额
	 *
	 * @param balanceStr
	 */
	private void showBalance(String balanceStr) {

		// A null or empty string, which handleBalance passes on a failed result, counts as a zero
		// balance.
		if (balanceStr != null && !balanceStr.equals("")) {
			balance = Float.parseFloat(balanceStr);
		} else {
			balance = 0.0f;
		}

		if (tvBalance != null) {
			// 显示余额
			tvBalance.setText("余￥" + formatMoney(balance));
		}

		// 初始化支付方式
		initPayModeSwitches();
		bindPayListeners();
		updatePayMode();
		// Only the mixed modes subtract the balance. For example, a total of 20 and a balance of 5
		// give mode 5 and show 15.00. A balance of 25 gives mode 0, so the full 20 is shown.
		if (payMode == 5 || payMode == 6) {
			showNeedPrice(subtractMoney(realPayPrice, balance));
		} else {
			showNeedPrice(realPayPrice);
		}
	}

	/**
	 * 计算并显示还需支付的费用
	 *
	 * @param needpay
	 *            实际支付
	 */
	private void showNeedPrice(float needpay) {
		LogUtil.debug(TAG, "calculatePay =" + needpay);
		// The formatted text is split at the '.': "15.00" shows as "15" and ".00". Zero or a
		// negative amount shows as 0.00.
		if (needpay > 0) {
			String priceStr = String.valueOf(formatMoney(needpay));
			tv_need_price.setText(priceStr.substring(0, priceStr.indexOf(".")));
			tv_need_price_point.setText(priceStr.substring(priceStr.indexOf("."), priceStr.length()));
		} else {
			tv_need_price.setText("0");
			tv_need_price_point.setText(".00");
		}

		if (payMode == 5 || payMode == 6) {
			tvNeedPayInfo.setText("还需付");
		} else {
			tvNeedPayInfo.setText("应付");
		}

	}

	/**
	 * 绑定监听事件
	 */
	private void bindPayListeners() {

		//微信支付
		cbWxpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// When the balance alone could pay, choosing a third-party channel turns the
				// balance off and asks, in a popup, which way to pay.
				if (ivRestSwitch.isChecked()) {
					if (balance >= realPayPrice) {
						//余额足够时提示切换支付方式
						LogUtil.error(TAG, "createThirdPayDialog ", thirdPayType);
						thirdPayType = 1;
						ivRestSwitch.setChecked(false);
						showThirdPayDialog(thirdPayType);
					}
				}

				// The two third-party boxes stay mutually exclusive: unchecking one checks the
				// other, so a click never leaves both off.
				if (cbWxpay.isChecked()) {
					LogUtil.debug(TAG, "222onCheckedChanged cbWxpay =");
					cbAlipay.setChecked(false);
				} else {
					LogUtil.debug(TAG, "333onCheckedChanged cbWxpay =");
					cbAlipay.setChecked(true);
				}
			}
		});

		//支付宝支付
		cbAlipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (ivRestSwitch.isChecked()) {
					if (balance >= realPayPrice) {
						//余额足够时提示切换支付方式
						LogUtil.error(TAG, "createThirdPayDialog ", thirdPayType);
						thirdPayType = 2;
						ivRestSwitch.setChecked(false);
						showThirdPayDialog(thirdPayType);
					}
				}

				if (cbAlipay.isChecked()) {
					LogUtil.debug(TAG, "444onCheckedChanged cbWxpay =");
					cbWxpay.setChecked(false);
				} else {
					LogUtil.debug(TAG, "555onCheckedChanged cbWxpay =");
					cbWxpay.setChecked(true);
				}
			}
		});

		//余额支付
		if (balance > 0) {
			ivRestSwitch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (ivRestSwitch.isChecked()) {
						// If the balance covers the total, both third-party boxes are cleared and
						// balance-only is marked. If it covers only part, WeChat is checked when
						// neither channel is chosen, which gives a mixed mode.
						if (balance >= realPayPrice) {
							LogUtil.error(TAG, "余额 = ", balance, "   实际支付的金额 = ", realPayPrice);
							LogUtil.debug(TAG, "选中余额支付222222222222");
							cbWxpay.setChecked(false);
							cbAlipay.setChecked(false);

							useBalanceOnly = true;//标志只用余额支付

							if (!cbWxpay.isChecked()) {
								LogUtil.debug(TAG, "选中嘟嘟余额支付11111111111");
							}
						} else if (balance > 0 && balance < realPayPrice) {
							if (!cbWxpay.isChecked() && !cbAlipay.isChecked()) {
								cbWxpay.setChecked(true);
								cbAlipay.setChecked(false);
							}
							LogUtil.debug(TAG, "选中混合支付222222222222");
						}

						updatePayMode();
						if (payMode == 5 || payMode == 6) {
							showNeedPrice(subtractMoney(realPayPrice, balance));
						} else {
							showNeedPrice(realPayPrice);
						}
					} else {
						LogUtil.debug(TAG, "不选中余额支付3333333");
						updatePayMode();

						showNeedPrice(realPayPrice);

						cbWxpay.setClickable(true);
						cbAlipay.setClickable(true);

						// 没选中余额时，默认勾选微信支付
						if (cbAlipay.isChecked()) {
							cbWxpay.setChecked(false);
							cbAlipay.setChecked(true);
						} else {
							cbWxpay.setChecked(true);
							cbAlipay.setChecked(false);
						}
					}
				}
			});
		} else {
			//把Switch按钮的点击事件直接设置为false
			ivRestSwitch.setClickable(false);
		}

	}

	/**
	 * 返回、确认支付
	 *
	 * @param v
	 */
	@Override
	@OnClick({ R.id.back_layout, R.id.tv_pay_order, R.id.ll_right_btn_name })
	public void onClick(View v) {
		// Besides the three bound views, this also receives the two buttons of the popup built in
		// showThirdPayDialog, which register this activity as their listener.
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.tv_pay_order:
				onPayClicked();
				break;
			case R.id.ll_right_btn_name:
				showCancelDialog("您确定取消订单吗？");
				break;
			case R.id.tv_similar_equit:
				// This is the popup's balance choice: only the balance switch is left on before
				// paying.
				cbWxpay.setChecked(false);
				cbAlipay.setChecked(false);
				ivRestSwitch.setChecked(true);
				onPayClicked();
				if (null != popupWindow) {
					popupWindow.dismiss();
				}
				break;
			case R.id.tv_same_check:
				// This is the popup's third-party choice: the channel checkbox picked earlier
				// stays on, and the balance is turned off.
				ivRestSwitch.setChecked(false);
				onPayClicked();
				if (null != popupWindow) {
					popupWindow.dismiss();
				}
				break;
		}

	}

	/**
	 * 显示取消订单对话框
	 *
	 * @param message
	 */
	private void showCancelDialog(String message) {

		View customView = getLayoutInflater().inflate(R.layout.dialog_refund, (ViewGroup) findViewById(R.id.dialog));
		TextView tv_info = (TextView) customView.findViewById(R.id.tx_cancel_info);
		TextView titleView = (TextView) customView.findViewById(R.id.title_text);
		titleView.setText("取消订单");
		tv_info.setText(message);

		// 设置对话框view
		alertDialog = LTBAlertDialog.getLtbAlertDialog(context, false, false);
		alertDialog.setViewContainer(customView);
		alertDialog.setMessage("").setOnPositiveClickListener("确定", confirmDialogListener())
				.setOnNegativeClickListener("取消", cancelDialogListener()).show();
	}

	private View.OnClickListener cancelDialogListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		};
	}

	private View.OnClickListener confirmDialogListener() {

		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				cancelOrder();
			}
		};
	}

	/**
	 * 确认支付按钮点击
	 */
	private void onPayClicked() {
		// An expired order can no longer be paid; the user is told to order again.
		if (orderExpired) {
			showErrorPopup("温馨提示", "支付时间已过，请重新下单支付");
		} else {

			TCAgent.onEvent(context, "上下班支付单次票", userId);

			LogUtil.error(TAG, "微信支付 = ", cbWxpay, "  余额支付 = ", ivRestSwitch, "  支付宝支付 = ", cbAlipay);

			// Taps are ignored while a balance request is running, because defaults and payMode
			// are not settled until it returns.
			if (!isRequesting) {
				// payType has to be recomputed from the checkboxes here, since every branch below
				// decides on it.
				updatePayMode();
				// Card entries may not have an order yet. Without an order number the order is
				// created together with the chosen pay mode; with one, only its pay mode is
				// updated.
				if (isCardOrder || isFlagMode) {
					if (orderNum != null && !orderNum.equals("")) {
						// Balance-only payment always goes through the password check first;
						// resumePayFlow then creates or updates the order.
						if (payType == 2) {// 把余额付钱类型统一为2.跟初始状态分开
							// direct use rest pay
							requestRestPay();
						} else {
							if (!isFlagMode) {
								// update pay mode before create the order
								updateSingleTicketPayMode();
							} else {
								updateTicketCardPayMode();
							}
						}
					} else {
						// create order with user selected pay mode
						if (payType == 2) {
							requestRestPay();
						} else {
							if (isFlagMode) {
								// 一卡通购票
								createTicketOrder();
							} else {
								createLineOrder();
							}
						}
					}
				} else {
					// Plain entries start from an existing order number, so they only update the
					// pay mode or go through the password check.
					if (payType == 2) {// 把余额付钱类型统一为2.跟初始状态分开
						requestRestPay();
					} else if (!isFlagMode) {
						updateSingleTicketPayMode();
					} else {
						updateTicketCardPayMode();
					}
				}
			}
		}
	}

	/**
	 * 更新支付方式
	 */
	private void updatePayMode() {

		// With both third-party boxes off, only the balance switch can pay; if it is also off, the
		// previous payMode and payType are left as they were.
		if (!cbWxpay.isChecked() && !cbAlipay.isChecked()) {
			if (!cbAlipay.isChecked() && !cbWxpay.isChecked() && ivRestSwitch.isChecked()) {
				payType = 2;
				LogUtil.debug(TAG, "购买的时候，只有嘟嘟余额支付");
				payMode = 0;
			} else {
				LogUtil.debug(TAG, "购买的时候，异常情况");
			}
		} else {
			LogUtil.debug(TAG, "");
			// With the balance off, the checked channel decides the mode: WeChat gives mode 1 and
			// type 1, Alipay gives mode 2 and type 3.
			if (!ivRestSwitch.isChecked()) {
				if (cbWxpay.isChecked()) {
					LogUtil.debug(TAG, "购买的时候，+++++++微信支付");
					payMode = 1;
					payType = 1;
				} else if (cbAlipay.isChecked()) {
					LogUtil.debug(TAG, "购买的时候，+++++++支付宝支付");
					payMode = 2;
					payType = 3;
				}
			} else {
				// With the balance on, WeChat normally means balance plus WeChat (mode 5), unless
				// the switch listener marked balance-only; that mark is consumed here. Alipay
				// gives mode 6.
				if (cbWxpay.isChecked()) {
					if (useBalanceOnly) {
						payMode = 0;
						payType = 2;
						useBalanceOnly = false;
						LogUtil.debug(TAG, "购买的时候，嘟嘟余额+++++++");
					} else {
						payMode = 5;
						payType = 1;
						LogUtil.debug(TAG, "购买的时候，嘟嘟余额+++++++微信支付");
					}
				} else if (cbAlipay.isChecked()) {
					payMode = 6;
					payType = 3;
					LogUtil.debug(TAG, "购买的时候，嘟嘟余额+++++++支付宝支付");
				} else if (!cbWxpay.isChecked() && !cbAlipay.isChecked()) {
					LogUtil.debug(TAG, "购买的时候，只有嘟嘟余额支付");
					payMode = 1;
					payType = 2;
				}
			}
		}
	}

	private void showErrorPopup(String title, String msg) {
		View viewParent = findViewById(R.id.llyt_container);
		new ShowErrorPopupWindow(this, title, msg, viewParent).show();
	}

	/**
	 * 切换第三方支付的确认弹窗
	 *
	 * @param mode
	 *            支付模式（1微信支付 2支付宝支付）
	 */
	private void showThirdPayDialog(int mode) {
		// Both buttons route back to onClick, through the tv_similar_equit and tv_same_check
		// cases.
		View customView = getLayoutInflater().inflate(R.layout.dialog_third_pay, (ViewGroup) findViewById(R.id.dialog));
		TextView tv_same_equit = (TextView) customView.findViewById(R.id.tv_similar_equit);
		tv_same_equit.setOnClickListener(this);
		tv_same_equit.setText("余额支付");

		TextView tv_same_check = (TextView) customView.findViewById(R.id.tv_same_check);
		tv_same_check.setOnClickListener(this);
		TextView tv_pay_way = (TextView) customView.findViewById(R.id.tv_pay_way);
		switch (mode) {
			case 1:
				tv_pay_way.setText("是否确定更换为微信支付");
				tv_same_check.setText("微信支付");
				break;
			case 2:
				tv_pay_way.setText("是否确定更换为支付宝支付");
				tv_same_check.setText("支付宝支付");
				break;
		}
		// The popup is 100 pixels narrower than the screen and is centred over the main container.
		int windows_x = getResources().getDisplayMetrics().widthPixels;
		popupWindow = new LtbPopupWindow(customView);
		popupWindow.createPPW(this, true, false,
				new LtbPopupWindow.OnLtbPpwDismissShowListner() {
					@Override
					public void setOnPpwDismissListner() {
					}

					@Override
					public void setOnPpwContent() {
					}
				}).setAnim(R.style.AnimBottom)
				.setWidth(windows_x - 100)
				.showAtLocation(
						findViewById(R.id.llyt_container),
						Gravity.CENTER);
	}

	/**
	 * 更新一卡通订单的支付方式
	 */
	private void updateTicketCardPayMode() {

		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();

		// payModeCallback takes the server's real_pay and then launches the payment.
		ApiRequests.updateCommuterPayMode(payModeCallback, userId, orderNum, "" + payMode, token);

	}

	/**
	 * 更新单次票订单的支付方式
	 */
	private void updateSingleTicketPayMode() {

		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();

		// singleTicketPayModeCallback handles the reply the same way as payModeCallback, but for
		// single-ticket orders.
		ApiRequests.updateTicketPayMode(singleTicketPayModeCallback, userId, orderNum, "" + payMode, token);

	}

	/**
	 * Request the ticket payment detail model
	 */
	private void requestPayDetail() {
		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();

		// payDetailCallback fills in the whole screen and then runs showBalance with the balance
		// it received.
		ApiRequests.getTicketPayDetail(payDetailCallback, userId, orderNum, token);
	}

	/**
	 * 生成上下班购票订单
	 */
	private void createLineOrder() {
		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();

		if (tvPayOrder != null) {
			// The button is disabled while the order is created; a failed response or an error
			// re-enables it through resetPayButton.
			tvPayOrder.setText("支付中...");
			tvPayOrder.setEnabled(false);
		}

		// Without a voucher, the voucher argument is sent empty; otherwise the voucher id is
		// passed.
		if (voucherId != null && voucherId.equals("")) {
			// 没优惠券
			ApiRequests.buyTicket(airportOrderCallback, userId, lineId, "1", "0", "", orderDate, "", "", "", "0", token, fromSiteId,
					toSiteId, "" + payMode);
		} else {
			ApiRequests.buyTicket(airportOrderCallback, userId, lineId, "1", "0", "", orderDate, voucherId, "", "", "0", token, fromSiteId,
					toSiteId, "" + payMode);
		}
	}

	/**
	 * 生成一卡通购票订单
	 */
	private void createTicketOrder() {

		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();

		tvPayOrder.setText("支付中...");
		tvPayOrder.setEnabled(false);
		// A null or empty voucher id both send an empty voucher field.
		if (voucherId == null || (voucherId != null && voucherId.equals(""))) {
			// 没优惠券
			ApiRequests.buyCommuterTicket(ticketOrderCallback, userId, lineId, fromSiteId, toSiteId, cardId, cardLineId, "", String.valueOf(payMode));
		} else {
			ApiRequests.buyCommuterTicket(ticketOrderCallback, userId, lineId, fromSiteId, toSiteId, cardId, cardLineId, voucherId, String.valueOf(payMode));
		}
	}

	/**
	 * 一卡通购票数据
	 *
	 * @param model
	 *            一卡通购票数据模型
	 */
	private void onTicketOrderCreated(OrderResponseModel.OrderBuyTicket model) {

		OrderResponseModel.OrderBuyTicket.BuyTicket orderModel = model.data;
		if (orderModel != null) {
			// The first order id is kept for balance payment, and real_pay replaces the local
			// amount because the server decides the final price.
			orderNum = orderModel.order_num;
			orderIds = orderModel.orders;
			LogUtil.error("参数 = curOrderId = " + curOrderId
					+ "   orderNum = " + orderNum);
			if (orderIds != null && orderIds.size() > 0) {
				curOrderId = orderIds.get(0);
				LogUtil.error("参数 = curOrderId = " + curOrderId
						+ "   orderNum = " + orderNum);
			}
			realPay = Float.valueOf(orderModel.real_pay);
			LogUtil.error(TAG, "dealTicketCardOrder()  mRealPayPrice = ", realPay);
			// left_time is parsed as an integer number of seconds; the countdown restarts with the
			// new order.
			showPayCountdown(Integer.parseInt(orderModel.left_time)); // 获得支付剩余的时间
			if (orderNum != null && !"".equals(orderNum)) {
				startPaymentByMode();
				// This runs after startPaymentByMode has reset the button, so the button ends up
				// labelled with this text.
				tvPayOrder.setText("购票");
				tvPayOrder.setEnabled(true);
			}
		}

	}

	/**
	 * 直接扫码购票的数据
	 */
	private void onAirportOrderCreated(OrderResponseModel.AirportOrderResponse model) {

		LineOrder orderModel = model.getData();
		if (orderModel != null) {
			orderNum = orderModel.getOrder_num();
			// The single-ticket response gives one order id string, which is used as curOrderId.
			curOrderId = orderModel.orders;
			realPay = Float.valueOf(orderModel.getReal_pay());
			LogUtil.error(TAG, "dealBuySingleTicket() realPay = ", realPay);
			showPayCountdown(Integer.parseInt(orderModel.left_time)); // 获得支付剩余的时间
			if (orderNum != null && !"".equals(orderNum)) {
				// 时间长度为4位（如8:00）时在前面补0
				if (startTime != null && startTime.length() == 4) {
					startTime = "0" + startTime;
				}
				orderDateTime = firstDate + " " + startTime + ":00";
				startPaymentByMode();
			}
		}
	}

	/**
	 * Start the payment request
	 */
	private void startPaymentByMode() {

		// 微信支付标识
		if (payType == 1) {

			// Without the WeChat app installed, a toast is shown and payType stays unchanged, so
			// the next tap can retry.
			if (!wxApi.isWXAppInstalled()) {
				CustomToast2.makeText(context, "您还未安装微信客户端", CustomToast2.LENGTH_SHORT).show();
			} else {

				// The amount is converted through its decimal string to avoid float error, and
				// intValue drops any fraction of a cent. For example, 12.5 becomes "12.5" and then
				// 1250.
				BigDecimal decimal = new BigDecimal("" + realPay);
				int amountInCents = decimal.multiply(new BigDecimal(100)).intValue();
				LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doWXPay begin333");
				// 将标志位暂存起来,便于微信支付回调时，根据此标志位判断是如何支付的
				MyApplication myApplication = (MyApplication) getApplication();
				// The same order number plus cents suffix is stored here and sent to WeChat, so
				// the result handler can match the payment.
				myApplication.setOrderNum(orderNum + "_" + amountInCents);
				myApplication.setTicketType("0");
				myApplication.setOrderTime(orderDateTime);
				myApplication.setLineId(lineId);
				myApplication.setLineType(lineType);
				myApplication.setRealPay(realPay);
				myApplication.setPayMode(payMode);// 支付方式
				if (isFlagMode) {
					myApplication.setWXTicketCardUpdate(true);
					TCAgent.onEvent(context, "h.5.2确认支付（跳转至微信/支付宝）", userId);
				} else {
					TCAgent.onEvent(context, "g.2.2确认支付（跳转至微信/支付宝）", userId);
				}
				LogUtil.info(TAG, " begin333 setIsWXTicketCardUpdate=" + myApplication.isWXTicketCardUpdate());
				LogUtil.error(TAG, "给微信的金额", realPay + "   orderNum = ", orderNum);
				// 调起微信支付
				new WxPayManager(this, realPay, orderNum + "_" + amountInCents, 1, orderDate, !TextUtils.isEmpty(startStation) ? startStation : "", "", userId);
				// The flag lets WxPayResultReceiver restore the pay button once the WeChat result
				// arrives.
				waitingPay = true;
				// Resetting the type means a later call launches nothing until a pay mode is
				// chosen again.
				payType = -1;
			}

		} else if (payType == 2) {// 余额支付标识
			LogUtil.info(TAG, "CREATE_ORDER_SUCCESS doRestPay begin");
			// The password dialog is opened inside a catch, so a RuntimeException from showing it
			// is only logged.
			try {
				showPasswordDialog();
			} catch (RuntimeException e) {
				LogUtil.debug(TAG, e.toString());
			}
			payType = -1;
		} else if (payType == 3) {// 支付宝支付
			LogUtil.info(TAG, "CREATE_ORDER_SUCCESS Alipay begin");
			LogUtil.error(TAG, " 给支付宝的金额，", realPay + "   orderNum = ", orderNum);
			// Card-ticket orders use a different Alipay entry point from single-ticket orders.
			if (!isFlagMode) {
				TCAgent.onEvent(context, "g.2.2确认支付（跳转至微信/支付宝）", userId);
				new AliPayPayment().startPaymentWithChannel("" + realPay, this, "用于购买嘟嘟巴士车票费", orderNum, 0, userId, lineId, lineType, tvPayOrder, payMode);
			} else {
				TCAgent.onEvent(context, "h.5.2确认支付（跳转至微信/支付宝）", userId);
				new AliPayPayment().startTicketPayment("" + realPay, this, "用于购买嘟嘟巴士车票费", orderNum, 0, userId, lineId, lineType, tvPayOrder, true);
			}
			payType = -1;
		}

		// The button is restored as soon as a channel has been handed off, whatever the channel.
		resetPayButton();
	}

	/**
	 * 余额支付，显示输入6位数密码对话框
	 */
	private void showPasswordDialog() {
		passwordDialogOpen = false;
		View customView = getLayoutInflater().inflate(R.layout.dialog_pay_password, (ViewGroup) findViewById(R.id.dialog));
		TextView tv_real_pay = (TextView) customView.findViewById(R.id.tv_real_pay);
		tv_real_pay.setText(formatMoney(realPay));
		RelativeLayout rl_pswlayout = (RelativeLayout) customView.findViewById(R.id.pswlayout);
		LinearLayout exit_layout = (LinearLayout) customView.findViewById(R.id.ll_close);
		// The password field is created in code and added to the dialog layout; its psw field
		// holds the entered digits.
		final SecurityPasswordEditText securityPassEditText = new SecurityPasswordEditText(context);
		rl_pswlayout.addView(securityPassEditText);
		final LTBAlertDialog alertDialog = LTBAlertDialog.getLtbAlertDialog(context, false, false);
		alertDialog.setViewContainer(customView);
		securityPassEditText.mEditText.requestFocus();
		// The keyboard is forced visible so that the user can type the six digits at once.
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		exit_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				if (isFlagMode) {
				}
			}
		});

		alertDialog.show();

		securityPassEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
			@Override
			public void onNumCompleted(String s) {
				String payPassword = securityPassEditText.psw;
				LogUtil.info(TAG, "pay_password = ******");
				// The password must be exactly six digit characters. Otherwise the dialog stays
				// open and a toast asks again.
				if (payPassword != null && payPassword.length() == 6 && isSixDigits(payPassword)) {
					alertDialog.dismiss();
					// deal with real payment
					if (orderNum != null && !orderNum.equals("")) {
						if (!isFlagMode) {
							new PayProcessor(WHPaymentOrderActivity.this, realPay, curOrderId, orderNum, payPassword, lineId, userId,
									tvPayOrder, lineType, token, llytContainer);
						} else {
							new PayProcessor(WHPaymentOrderActivity.this, llytContainer, realPay, curOrderId, orderNum, payPassword, lineId, userId,
									tvPayOrder, lineType, token);
						}
					}
				} else {
					CustomToast2.makeText(context, "请输入6位数字的支付密码", CustomToast2.LENGTH_SHORT).show();
					resetPayButton();
				}
			}
		});
	}

	/**
	 * 判断字符串是否全为数字
	 *
	 * @param str
	 * @return
	 */
	private static boolean isSixDigits(String str) {
		// Scans from the last character backwards and returns false at the first non-digit. For
		// "12a456" it checks 6, 5 and 4, then stops at 'a'. The caller checks the length.
		int i = str.length();

		do {
			--i;
			if (i < 0) return true;
		} while (Character.isDigit(str.charAt(i)));

		return false;
	}

	/**
	 * 请求余额支付
	 */
	private void requestRestPay() {

		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();

		// accountCallback records whether a pay password exists and then continues in
		// resumePayFlow.
		ApiRequests.checkAccountPassword(accountCallback, userId, token);
	}

	/**
	 * resume the pay flow when there's pause mid way
	 */
	private void resumePayFlow() {
		// 未设置密码
		if (payType == 2 && passwordStatus == 1) {
			// 跳转到设置密码的页面
			Intent intent = new Intent(context, FindPaymentPasswordActivity.class);
			context.startActivity(intent);
			resetPayButton();
		} else {
			// 设置过密码,然后再进入支付过程:继续回到支付的流程
			if (orderNum != null && !orderNum.equals("")) {
				if (!isFlagMode) {
					updateSingleTicketPayMode();
				} else {
					updateTicketCardPayMode();
				}
			} else {
				if (isFlagMode) {
					createTicketOrder();
				} else {
					createLineOrder();
				}
			}
		}
	}

	/**
	 * 取消该订单
	 */
	private void cancelOrder() {
		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();

		// Only an order that has a number is cancelled on the server; cancelCallback closes the
		// screen on success.
		if (orderNum != null && !orderNum.equals("")) {
			ApiRequests.cancelCommuterOrder(cancelCallback, orderNum, userId, lineType, token);
		}
	}

	/**
	 * 初始化支付模式
	 */
	private void initPayModeSwitches() {
		// default pay mode
		LogUtil.error(TAG, "setPayBtn mBalance=", balance, "mTotalPrice=", realPayPrice);
		// For a total of 20: a balance of 25 selects balance only, a balance of 5 selects balance
		// plus WeChat, and a balance of 0 selects WeChat only.
		if (balance >= realPayPrice) {
			// 初始化嘟嘟卡支付
			ivRestSwitch.setChecked(true);
			cbWxpay.setChecked(false);
			cbAlipay.setChecked(false);
		} else if (balance > 0 && balance < realPayPrice) {
			// 初始化支付
			ivRestSwitch.setChecked(true);
			cbWxpay.setChecked(true);
			cbAlipay.setChecked(false);
		} else {
			// 初始化支付
			ivRestSwitch.setChecked(false);
			cbWxpay.setChecked(true);
			cbAlipay.setChecked(false);
		}
	}

	/**
	 * 重置支付按钮
	 */
	private void resetPayButton() {
		if (tvPayOrder != null) {
			tvPayOrder.setText("确定支付");
			tvPayOrder.setEnabled(true);
			tvPayOrder.setBackgroundResource(R.drawable.button_bg_press_red);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.debug(TAG, "onResume ----------------");
		if (waitingPay && !orderNum.equals("")) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops a timeout, and its cancel request, from firing after the
		// screen is gone.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		// Each receiver was registered once in onCreate, so each is unregistered once here.
		if (wxPayReceiver != null) {
			unregisterReceiver(wxPayReceiver);
		}

		if (alipayReceiver != null) {
			unregisterReceiver(alipayReceiver);
		}

		if (retryPasswordReceiver != null) {
			unregisterReceiver(retryPasswordReceiver);
		}

		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}

		ButterKnife.unbind(this);
	}

	ResponseCallback<AccountResponseModel.BalanceResponse> balanceCallback = new ResponseCallback<AccountResponseModel.BalanceResponse>() {

		@Override
		public void onResponse(AccountResponseModel.BalanceResponse data) {
			handleBalance(data);
		}

		@Override
		public void onError(String message, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			isRequesting = false;
			CustomToast2.makeText(context, message, CustomToast2.LENGTH_SHORT).show();
		}

		public void handleBalance(AccountResponseModel.BalanceResponse balanceResponse) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			isRequesting = false;
			if (balanceResponse != null) {
				// Only result "0000" counts as success. Any other result is treated as a zero
				// balance, so setup still completes.
				if (balanceResponse.result.equals("0000")) {
					showBalance(balanceResponse.data);
				} else {
					showBalance("");// 余额为0
				}
			}
		}
	};

	ResponseCallback<OrderResponseModel.TicketUpdatePayMode> payModeCallback = new ResponseCallback<OrderResponseModel.TicketUpdatePayMode>() {

		@Override
		public void onResponse(OrderResponseModel.TicketUpdatePayMode data) {
			handleTicketCardPayMode(data);
		}

		@Override
		public void onError(String message, Exception e) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			CustomToast2.makeText(context, message, CustomToast2.LENGTH_SHORT).show();
		}

		public void handleTicketCardPayMode(OrderResponseModel.TicketUpdatePayMode data) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			LogUtil.debug(TAG, "支付過來了1111");
			if (data == null) {
				LogUtil.debug(TAG, "支付過來了2222");
			} else {
				// On success the server's real_pay replaces the local amount before payment. On
				// failure only a toast is shown, and the pay button is left as it is.
				if (data.result.equals("0000")) {
					LogUtil.debug(TAG, "支付過來了3333");
					realPay = data.data.real_pay;

					LogUtil.error(TAG, "doUpdateTicketCardPayMode() 后台返回的实际金额 = ", data.data.real_pay);

					startPaymentByMode();
				} else {
					CustomToast2.makeText(context, data.info, CustomToast2.LENGTH_SHORT).show();
				}
			}
		}
	};


	ResponseCallback<OrderResponseModel.TicketUpdatePayMode> singleTicketPayModeCallback = new ResponseCallback<OrderResponseModel.TicketUpdatePayMode>() {

		@Override
		public void onResponse(OrderResponseModel.TicketUpdatePayMode data) {
			handleSingleTicketPayMode(data);
		}

		@Override
		public void onError(String message, Exception e) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			CustomToast2.makeText(context, message, CustomToast2.LENGTH_SHORT).show();
		}

		public void handleSingleTicketPayMode(OrderResponseModel.TicketUpdatePayMode data) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			LogUtil.debug(TAG, "支付過來了1111");
			if (data == null) {
				LogUtil.debug(TAG, "支付過來了2222");
			} else {
				if (data.result.equals("0000")) {
					LogUtil.debug(TAG, "支付過來了3333");
					realPay = data.data.real_pay;

					LogUtil.error(TAG, "doUpdateSingleTicketPayMode() 后台返回的实际金额 = ", data.data.real_pay);

					startPaymentByMode();
				} else {
					CustomToast2.makeText(context, data.info, CustomToast2.LENGTH_SHORT).show();
				}
			}
		}
	};

	ResponseCallback<OrderResponseModel.TicketPayDetail> payDetailCallback = new ResponseCallback<OrderResponseModel.TicketPayDetail>() {
		@Override

		public void onResponse(OrderResponseModel.TicketPayDetail data) {
			handlePayDetail(data);
		}

		@Override
		public void onError(String message, Exception e) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			CustomToast2.makeText(context, message, CustomToast2.LENGTH_SHORT).show();
		}

		public void handlePayDetail(OrderResponseModel.TicketPayDetail data) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (data != null) {
				if ("0000".equals(data.result)) {

					startStation = data.data.site_title;
					discountPrice = data.data.discount_price;
					// realPayPrice and realPay both take the server's payable amount, and balance
					// comes from the same response instead of from a separate request.
					realPayPrice = data.data.real_pay_price; //应该支付的金额
					ticketNum = data.data.ticket_num;
					singlePrice = data.data.total_price; //单价
					balance = data.data.balance_price;
					realPay = data.data.real_pay_price;//实际支付的金额

					LogUtil.error(TAG, "doRequestPayDetail()  mRealPayPrice = ", realPay);

					lineId = data.data.line_id;
					lineType = data.data.line_type;
					lineStart = data.data.line_start;
					lineEnd = data.data.line_end;
					lineAlias = data.data.line_alias;
					ticketNum = data.data.ticket_num;

					fromSiteName = data.data.from_site_name;
					toSiteName = data.data.to_site_name;
					llRightBtnName.setVisibility(View.INVISIBLE);
					// The countdown starts from the server's remaining seconds, so reopening an
					// order continues its original deadline.
					showPayCountdown(Integer.parseInt(data.data.left_time)); //获得支付剩余的时间

					tvDiscountPrice.setText("-￥" + formatMoney(discountPrice));
					tvTotalPrice.setText("" + formatMoney(realPayPrice));
					tvLineStartName.setText(data.data.line_start);
					tvLineEndName.setText(data.data.line_end);
					tvTicketNum.setText("x " + ticketNum + "张");

					tv_start_station.setText(fromSiteName);
					tv_end_station.setText(toSiteName);

					tvLineShortName.setText(lineAlias);
					tvLineStartName.setText(lineStart);
					if (lineEnd != null && !"".equals(lineEnd)) {
						tvLineEndName.setText(lineEnd);
						iv_line_name_arrow.setVisibility(View.VISIBLE);
					} else {
						iv_line_name_arrow.setVisibility(View.GONE);
					}

					tv_start_station.setText(fromSiteName);
					tv_end_station.setText(toSiteName);

					// Card-ticket orders list their tickets with the adapter; other orders show
					// one date chip per ticket.
					if (isFlagMode) {
						ticketList.clear();
						ticketList.addAll(data.data.order_info);
						if (ticketList.size() > 0) {
							TicketCardPaymentAdapter adpater = new TicketCardPaymentAdapter(context);
							lv_ticket_card.setAdapter(adpater);
							adpater.setOrderList(ticketList);
							fl_ticket_date.setVisibility(View.GONE);
							lv_ticket_card.setVisibility(View.VISIBLE);
						}
					} else {
						ticketList.clear();
						ticketList.addAll(data.data.order_info);
						showTicketDates();
					}

					firstLoad = false;

					// The balance goes back through showBalance as text, for example 12.5 becomes
					// "12.5", so defaults, listeners and the amount due are set up as on the other
					// path.
					showBalance(""+balance);

				} else {
					CustomToast2.makeText(context, data.info, CustomToast2.LENGTH_SHORT).show();
				}
			}
		}
	};

	ResponseCallback<OrderResponseModel.AirportOrderResponse> airportOrderCallback = new ResponseCallback<OrderResponseModel.AirportOrderResponse>() {
		@Override
		public void onResponse(OrderResponseModel.AirportOrderResponse data) {
			handleAirportOrder(data);
		}

		@Override
		public void onError(String message, Exception e) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			resetPayButton();
			CustomToast2.makeText(context, message, CustomToast2.LENGTH_SHORT).show();
		}

		public void handleAirportOrder(OrderResponseModel.AirportOrderResponse data) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (data != null) {
				// A successful creation continues straight into payment; a failure re-enables the
				// button and shows the server message.
				if (data.getResult().equals("0000")) {
					onAirportOrderCreated(data);
				} else {
					resetPayButton();
					CustomToast2.makeText(context, data.getInfo(), CustomToast2.LENGTH_SHORT).show();
				}
			}
		}
	};

	ResponseCallback<OrderResponseModel.OrderBuyTicket> ticketOrderCallback = new ResponseCallback<OrderResponseModel.OrderBuyTicket>() {
		@Override
		public void onResponse(OrderResponseModel.OrderBuyTicket data) {
			handleTicketOrder(data);
		}

		@Override
		public void onError(String message, Exception e) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// An error only re-enables the button; unlike the other callbacks, no message is
			// shown.
			resetPayButton();
		}

		public void handleTicketOrder(OrderResponseModel.OrderBuyTicket data) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (data != null) {
				if (data.result.equals("0000")) {
					onTicketOrderCreated(data);
				} else {
					CustomToast2.makeText(context, data.info, CustomToast2.LENGTH_SHORT).show();
					resetPayButton();
				}
			}
		}
	};

	ResponseCallback<AccountResponseModel.AccountResponse> accountCallback = new ResponseCallback<AccountResponseModel.AccountResponse>() {
		@Override
		public void onResponse(AccountResponseModel.AccountResponse data) {
			handleAccount(data);
		}

		@Override
		public void onError(String message, Exception e) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// A failed check is treated as having no password, which sends a balance payment to
			// the password setup screen.
			passwordStatus = 1;// 未设置密码
			resumePayFlow();
		}

		public void handleAccount(AccountResponseModel.AccountResponse data) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (data != null) {
				// Result "1" means the account still needs a pay password; any other result means
				// it has one.
				if ("1".equals(data.getResult())) {
					LogUtil.info(TAG, "需要设置支付密码");
					passwordStatus = 1;
				} else {
					LogUtil.info(TAG, "不需要设置支付密码");
					passwordStatus = 2;
				}
				resumePayFlow();
			}
		}
	};

	ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelCallback = new ResponseCallback<OrderResponseModel.CancelOrderResonpse>() {
		@Override
		public void onResponse(OrderResponseModel.CancelOrderResonpse data) {
			handleCancel(data);
		}

		@Override
		public void onError(String message, Exception e) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

		public void handleCancel(OrderResponseModel.CancelOrderResonpse data) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// Success clears the order number and closes the screen; otherwise the server message
			// is shown and the screen stays open.
			if (data.result.equals("0000")) {
				if (waitingPay) {
					waitingPay = false;
				}
				orderNum = "";
				if (WHPaymentOrderActivity.this != null) {
					finish();
				}
			} else {
				CustomToast2.makeText(context, data.info, CustomToast2.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 支付宝支付结果返回
	 */
	private class AlipayResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The popup is created before the result is checked, so it is ready for the failure
			// branch.
			paymentStatusPopup = new PaymentStatusPopupwindow(WHPaymentOrderActivity.this, userId, lineId, lineType, "");

			String payLineType = intent.getStringExtra("AliPayLineType");
			int isSuccess = intent.getIntExtra("isSuccess", -1);//isSuccess=1表示支付成功；isSuccess=-1表示支付失败
			passwordDialogOpen = false;
			// Only line types "1" and "2" are handled. A missing isSuccess extra defaults to -1,
			// so it counts as a failure.
			if (("1".equals(payLineType) || "2".equals(payLineType)) && isSuccess == 1) {
				TCAgent.onEvent(WHPaymentOrderActivity.this.context, "3.7.1.2.2.1支付成功（并选择返回嘟嘟巴士app）", userId);

				if (payLineType.equals("1") || payLineType.equals("2")) {
					// The paid line type is stored under "buy_ok" before the success screen opens
					// with the line id and this screen closes.
					PrefsHelper.setString(context, "buy_ok", payLineType);
				}
				paySuccess = true;
				Intent intentPayState = new Intent(WHPaymentOrderActivity.this.context, TicketPaySuccessActivity.class);
				intentPayState.putExtra("line_id", lineId);
				startActivity(intentPayState);
				finish();
			} else if (("1".equals(payLineType) || "2".equals(payLineType)) && isSuccess == -1) {
				TCAgent.onEvent(WHPaymentOrderActivity.this.context, "3.7.1.2.2.3支付不成功（返回嘟嘟巴士app，停留在上一页面）", userId);
				paymentStatusPopup.createPayFailPopupwindow(llytContainer);
			}
		}
	}

	/**
	 * 微信支付结果返回
	 */
	private class WxPayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String payLineType = intent.getStringExtra("WXPayLineType");
			int isSuccess = intent.getIntExtra("isSuccess", -1);//isSuccess=1表示支付成功；isSuccess=-1表示支付失败
			LogUtil.info(TAG, "lineType = ", payLineType, " Success = ", isSuccess);
			LogUtil.debug(TAG, "微信接收消息 ----------------");
			passwordDialogOpen = false;

			// The button is restored only when this screen launched a WeChat payment.
			if (waitingPay && tvPayOrder != null) {
				resetPayButton();
				waitingPay = false;
			}

			// The outcome is handled the same way as AlipayResultReceiver: success stores "buy_ok"
			// and opens the success screen, and failure shows the fail popup.
			if (("1".equals(payLineType) || "2".equals(payLineType)) && isSuccess == 1) {

				if (payLineType.equals("1") || payLineType.equals("2")) {
					PrefsHelper.setString(context, "buy_ok", payLineType);
				}

				TCAgent.onEvent(WHPaymentOrderActivity.this.context, "3.7.1.2.2.1支付成功（并选择返回嘟嘟巴士app）", userId);

				paySuccess = true;
				Intent intentPayState = new Intent(WHPaymentOrderActivity.this.context, TicketPaySuccessActivity.class);
				intentPayState.putExtra("line_id", lineId);
				startActivity(intentPayState);
				finish();
			} else if (("1".equals(payLineType) || "2".equals(payLineType)) && isSuccess == -1) {
				TCAgent.onEvent(WHPaymentOrderActivity.this.context, "3.7.1.2.2.3支付不成功（返回嘟嘟巴士app，停留在上一页面）", userId);
				paymentStatusPopup = new PaymentStatusPopupwindow(WHPaymentOrderActivity.this, userId, lineId, lineType, "");
				paymentStatusPopup.createPayFailPopupwindow(llytContainer);
			}

		}
	}

	/**
	 * 监听密码错误事件，重新输入密码
	 */
	private class RetryPasswordReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// This local lineType comes from the broadcast and hides the field of the same name;
			// only types "1" and "2" reopen the password dialog.
			String lineType = intent.getStringExtra("lineType");
			if ("1".equals(lineType) || "2".equals(lineType)) {
				try {
					showPasswordDialog();
				} catch (RuntimeException e) {
				}
			}
		}
	}

	/**
	 * 余额支付成功后关闭此界面
	 */
	private class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Sent after a successful balance payment, so this screen closes instead of staying on
			// an order that is already paid.
			finish();
		}
	}
}
