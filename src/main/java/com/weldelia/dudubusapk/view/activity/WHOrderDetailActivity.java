/*
 * Shows one commuter order, fetched by its order number, and handles paying, buying again,
 * cancelling and refunding it. onCreate binds the views and runs init, which reads the token and
 * user id from prefs and the order number and an optional RefundCalDetail from the intent, then
 * starts a location request for the map image and asks for the order. orderDetailCallback stores
 * the reply in orderDetail, and showOrderDetail renders it and picks the bottom buttons from
 * pay_status. A refund goes through requestRefundCalendar and then either a single-ticket way
 * popup or a date calendar, each of which fills refundOrderIds and refundWay before submitRefund
 * sends them. A successful cancel or refund reloads the order, and the payment-success broadcasts
 * close the screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.RefundCalDetail;
import com.weldelia.dudubusapk.bean.WHOrderDetail;
import com.weldelia.dudubusapk.bean.WHOrderDetailModel;
import com.weldelia.dudubusapk.bean.WHRefundCalendarModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.OrderRefundDateAdapter;
import com.weldelia.dudubusapk.view.adapter.WHOrderTicketTypeAdapter;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialogRefund;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.weldelia.dudubusapk.view.widget.ShowErrorPopupWindow;
import com.weldelia.dudubusapk.view.widget.WHPayOrderScrollView;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnClickListener so that views inflated at runtime in the popups can pass this as
 * their listener and reach the same onClick switch that the bound views use.
 */
public class WHOrderDetailActivity extends LtbBaseActivity implements
		OnClickListener {
	private static final String TAG = WHOrderDetailActivity.class
			.getSimpleName();
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.back_layout)
	LinearLayout backLayout;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.tv_custom_open_line)
	TextView tvCancelOrder;
	@Bind(R.id.search_layout)
	LinearLayout llTitleCancel;
	@Bind(R.id.llyt_title)
	LinearLayout llytTitle;
	@Bind(R.id.rl_call_bar)
	FrameLayout rlCallBar;// 拨打电话条
	@Bind(R.id.tx_loading)
	TextView txLoading;
	@Bind(R.id.tv_pay_time)
	TextView tvPayTime;
	@Bind(R.id.ll_time)
	LinearLayout llTime;// 支付倒计时
	@Bind(R.id.tv_line_name)
	TextView tvLineName;
	@Bind(R.id.tx_line_type)
	TextView txLineType;// 线路类型
	@Bind(R.id.iv_tickets_list_arrow)
	ImageView ivTicketsListArrow;
	@Bind(R.id.rl_ticket_list)
	RelativeLayout rlTicketList;
	@Bind(R.id.view_line)
	View viewLine;
	@Bind(R.id.lv_kindof_ticket)
	NestedListView lvKindofTicket;
	@Bind(R.id.view_line2)
	View viewLine2;
	@Bind(R.id.tv_line_discount)
	TextView tvLineDiscount;
	@Bind(R.id.rl_line_discount)
	RelativeLayout rlLineDiscount;// 优惠方式
	@Bind(R.id.tv_voucher_discount)
	TextView tvVoucherDiscount;// 优惠券优惠的方式
	@Bind(R.id.view_line3)
	View viewLine3;
	@Bind(R.id.tv_total_price)
	TextView tvTotalPrice;// 总价
	@Bind(R.id.tv_real_pay)
	TextView tvRealPay;// 实际支付
	@Bind(R.id.tv_line_remark)
	TextView tvLineRemark;// 线路说明
	@Bind(R.id.ll_line_remark)
	LinearLayout llLineRemark;

	@Bind(R.id.tv_order_status)
	TextView tvOrderStatus;
	@Bind(R.id.tv_order_type)
	TextView tvOrderType;
	@Bind(R.id.tv_order_create_time)
	TextView tvOrderCreateTime;
	@Bind(R.id.tv_order_num)
	TextView tvOrderNum;
	@Bind(R.id.iv_remark)
	ImageView ivRemark;
	@Bind(R.id.tx_remark)
	TextView txRemark;
	@Bind(R.id.linearLayout4)
	RelativeLayout linearLayout4;
	@Bind(R.id.linearLayout1)
	LinearLayout linearLayout1;
	@Bind(R.id.iv_baidu_map)
	ImageView ivBaiduMap;
	@Bind(R.id.bt_pay)
	Button btPay;
	@Bind(R.id.llyt_bottom_pay)
	LinearLayout llytBottomPay;// 底部支付按钮组

	@Bind(R.id.tv_repay_single)
	TextView tvRepaySingle;// 支付 、二次购票只有一个其余的都是两个的时候摆放，
	@Bind(R.id.llyt_bottom_one)
	LinearLayout llytBottomOne;// 底部只有一个按钮的时候
	@Bind(R.id.tv_refund)
	TextView tvRefund;// 退款
	@Bind(R.id.v_bottom_line)
	View vBottomLine;
	@Bind(R.id.tv_repay)
	TextView tvRepay;// 二次购票
	@Bind(R.id.llyt_bottom_two)
	LinearLayout llytBottomTwo;// 底部有两个按钮的时候
	@Bind(R.id.llyt_container)
	LinearLayout llytContainer;
	@Bind(R.id.iv_line_name)
	ImageView ivLineName;// 订单标题左侧的小图标
	@Bind(R.id.tv_real_pay_info)
	TextView tvRealPayInfo;// 实付金额旁的说明文字
	@Bind(R.id.scl_container)
	WHPayOrderScrollView whPayOrderScrollView;
	@Bind(R.id.rl_refund_info)
	RelativeLayout rlRefundInfo;// 退款信息栏
	@Bind(R.id.tv_refund_info)
	TextView tvRefundInfo;// 退款信息金额

	/**
	 * Always the activity itself. It is set in onCreate before init, so every helper that takes it
	 * as a context gets a non-null value.
	 */
	private Activity activity;
	/**
	 * token and userId are read from prefs in init, with an empty default, and are passed to every
	 * API request made here.
	 */
	private String token;
	private String userId;
	private String extraInfo;

	private FinishReceiver finishReceiver = new FinishReceiver();// 订单详情页的退出广播；

	private WxPaySuccessReceiver wxPaySuccessReceiver = new WxPaySuccessReceiver();// 微信支付成功的广播是否关闭详情页;

	private AliPaySuccessReceiver aliPaySuccessReceiver = new AliPaySuccessReceiver();// 支付宝支付成功的广播是否关闭详情页

	private RestPaySuccessReceiver restPaySuccessReceiver = new RestPaySuccessReceiver();//余额支付成功的广播是否关闭详情页;
	private String noticeText = "售票、退票、验票说明";
	private FrameWaitDialog loadingDialog;

	/**
	 * Once their bounds are set in onCreate, drawableLeft marks the chosen refund way and
	 * drawableRight marks the other one in the single-ticket popup.
	 */
	private Drawable drawableLeft;
	private Drawable drawableRight;
	/**
	 * Holds either the only ticket's order_id, set by the single-ticket popup, or a comma-joined
	 * list that ends in a comma from the calendar, for example "11,12,". An empty string means no
	 * date was picked.
	 */
	private String refundOrderIds = "";//退款的车票的id
	private boolean ticketListExpanded = true;// 车票表单收缩的状态，用于切换图标。初始为"展开"
	/**
	 * Sent by submitRefund. The single-ticket popup sets it by default and on option taps, and
	 * tv_confirm copies selectedRefundWay into it.
	 */
	private String refundWay = "0";// 退款的方式
	// 接收百度地图定位数据
	public LocationReceiver locationListener = new LocationReceiver();
	private LocationClient locationClient;
	private WHOrderDetail orderDetail;
	// 日历弹窗中选中的退款方式
	private String selectedRefundWay = "0";
	/**
	 * Shared by the single-ticket popup and the calendar. Both read index 0 for the first option
	 * and index 1 for the second.
	 */
	private ArrayList<RefundCalDetail.RefundTicketWay> refundWays = new ArrayList<RefundCalDetail.RefundTicketWay>();

	/**
	 * Seconds left to pay. CountdownHandler shows the value and decrements it once per second, and
	 * treats a value below zero as expiry.
	 */
	private int leftPayTime = 0;

	/**
	 * Copied from orderDetail in showOrderDetail. The value "票卡" blocks refunds in onClick.
	 */
	private String orderType;

	private LTBAlertDialog alertDialog;


	private String orderNum; // 订单编号

	/**
	 * Starts as the intent's "model" extra, which opens a calendar after the first load. It is
	 * replaced by a calendar response that has several tickets. A calendar cell with status "2"
	 * shows its refund_info.
	 */
	private RefundCalDetail refundDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK is initialized with the application context before any layout is
		// inflated.
		SDKInitializer.initialize(getApplication());
		// Android only accepts requestWindowFeature before setContentView, so this call must stay
		// above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wh_order_detail_layout);
		// ButterKnife.bind fills the @Bind fields. init writes to them at once, so bind has to run
		// before init.
		ButterKnife.bind(this);
		activity = this;

		Resources res = activity.getResources();
		drawableLeft = res.getDrawable(R.drawable.ticket_ok);
		// setCompoundDrawables uses each drawable's own bounds and draws nothing when they are
		// empty, so bounds are set once here to the drawable's minimum size.
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
				drawableLeft.getMinimumHeight());
		drawableRight = res.getDrawable(R.drawable.ticket_ng);
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
				drawableRight.getMinimumHeight());
		init();

		// Each of the three receivers listens for one app-defined payment-success action and may
		// finish the screen. They are unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.weldelia.dodobusapk.wxpaysuccess");
		registerReceiver(wxPaySuccessReceiver, intentFilter);

		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("com.weldelia.dodobusapk.alipaysuccess");
		registerReceiver(aliPaySuccessReceiver, intentFilter2);

		IntentFilter intentFilter3 = new IntentFilter();
		intentFilter3.addAction("com.weldelia.dodobusapk.restPaySuccess");
		registerReceiver(restPaySuccessReceiver, intentFilter3);
	}

	@Override
	protected void onResume() {
		super.onResume();
	
	}

	/**
	 * 访问订单详情接口
	 */
	private void loadOrderDetail() {

		// Each request shows the loading dialog, and the matching callback's success and error
		// paths dismiss it.
		loadingDialog = FrameWaitDialog.getInstance(activity);
		loadingDialog.show();
		// isOrderNumMissing toasts when orderNum is empty, and then no request is sent.
		if(!isOrderNumMissing()) {
			ApiRequests.getOrderDetailV3(orderDetailCallback, userId, orderNum, token);
		}

	}

	private void init() {
		title.setText("上下班订单");
		tvCancelOrder.setText("取消订单");
		// The top cancel button stays hidden until showOrderDetail finds the order unpaid.
		llTitleCancel.setVisibility(View.INVISIBLE);
		token = PrefsHelper.getString(activity, "token", "");
		userId = PrefsHelper.getString(activity, "userID", "");
		orderNum = getIntent().getStringExtra("orderNum");
		// Without a "model" extra this is null, and handleDetail then opens no calendar on the
		// first load.
		refundDetail = (RefundCalDetail) getIntent().getSerializableExtra("model");
		initLocation();
		loadOrderDetail();

	}


	/**
	 * Needs orderDetail to be set. It runs again on every reload, so the same views are rewritten
	 * and the bottom bar is chosen again from the new status.
	 */
	private void showOrderDetail() {
		orderType = orderDetail.order_type;
		tvOrderType.setText(orderType);
		tvLineName.setText(orderDetail.order_title);
		// ticket_num is labelled as a card count for card orders and as a day count for every
		// other type.
		if ("票卡".equals(orderType)) {
			txLineType.setText("票卡张数：" + orderDetail.ticket_num + "张");
		} else {
			txLineType.setText("天数：" + orderDetail.ticket_num + "天");
		}
		tvTotalPrice.setText("￥" + orderDetail.pay_total);
		tvLineDiscount.setText("￥" + orderDetail.discount_price);
		tvVoucherDiscount.setText("￥" + orderDetail.voucher_price);
		// The refund row is shown only when refund_price is not "0". Nothing here hides it again
		// on a later reload.
		if (!"0".equals(orderDetail.refund_price)) {
			tvRefundInfo.setText("￥" + orderDetail.refund_price);
			rlRefundInfo.setVisibility(View.VISIBLE);
		}
		tvRealPay.setText("￥" + orderDetail.real_pay_price);
		// A null or empty line_description hides the whole remark block instead of showing blank
		// text.
		if (orderDetail.line_description == null
				|| "".equals(orderDetail.line_description)) {
			llLineRemark.setVisibility(View.GONE);
		} else {
			tvLineRemark.setText(orderDetail.line_description);
			llLineRemark.setVisibility(View.VISIBLE);
		}

		tvOrderCreateTime.setText(orderDetail.create_time);
		tvOrderNum.setText(orderDetail.order_num);
		// "".equals(null) is false, so a null continue_buy_info takes this branch too. It styles
		// tvRepay white with dark text, while an empty value makes it red with white text.
		if (!"".equals(orderDetail.continue_buy_info)) {
			tvRepay.setBackgroundColor(getResources()
					.getColor(R.color.cffffff));
			tvRepay.setTextColor(getResources().getColor(R.color.c3f3f4d));
			vBottomLine.setBackgroundColor(getResources().getColor(
					R.color.cc9c9d0));
		} else {
			tvRepay.setBackgroundColor(getResources()
					.getColor(R.color.cff4a39));
			tvRepay.setTextColor(getResources().getColor(R.color.cffffff));
		}
		int payStatus;
		// A missing status becomes -1, which matches no case below. parseInt throws on non-numeric
		// text, and handleDetail catches that RuntimeException.
		if (orderDetail.pay_status != null && !"".equals(orderDetail.pay_status))
			payStatus = Integer.parseInt(orderDetail.pay_status);
		else
			payStatus = -1;

		// The ticket list is built before the status switch, so it is filled whatever the status
		// is.
		setupTicketList();

		// Each listed status sets the label and shows either llytBottomOne, whose single button is
		// tvRepaySingle, or llytBottomTwo, which holds tvRefund and tvRepay. An unlisted status
		// leaves both bars as they were.
		switch (payStatus) {
		case 0:
			// 未支付
			tvOrderStatus.setText("未支付");

			// 顶部取消按钮
			llTitleCancel.setVisibility(View.VISIBLE);
			// 倒计时
			if (orderDetail.left_pay_time != null
					&& !"".equals(orderDetail.left_pay_time)
					&& !"-1".equals(orderDetail.left_pay_time)) {
				// The countdown runs only when left_pay_time is present and not "-1". Pending
				// ticks are removed first, so a reload does not start a second tick chain, and the
				// first tick after 1 ms shows the time at once.
				llTime.setVisibility(View.VISIBLE);
				if (countdownHandler != null) {
					countdownHandler.removeMessages(1);
					leftPayTime = Integer.parseInt(orderDetail.left_pay_time);
					countdownHandler.sendEmptyMessageDelayed(1, 1);
				}

			}

			llytBottomOne.setVisibility(View.VISIBLE);
			llytBottomTwo.setVisibility(View.GONE);

			// onClick branches on this exact label, so changing the text here means changing the
			// comparison there too.
			tvRepaySingle.setText("去支付");

			tvCancelOrder.setVisibility(View.VISIBLE);

			break;
		case 1:
			// 已支付
			tvOrderStatus.setText("已支付");
			llTime.setVisibility(View.GONE);

			llytBottomOne.setVisibility(View.GONE);

			llytBottomTwo.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 退票中
			tvOrderStatus.setText("退票中");

			llTime.setVisibility(View.GONE);

			llytBottomOne.setVisibility(View.GONE);
			llytBottomTwo.setVisibility(View.VISIBLE);
			break;
		case 3:
			// 已退票
			tvOrderStatus.setText("已退票");
			llTime.setVisibility(View.GONE);

			llytBottomOne.setVisibility(View.VISIBLE);
			llytBottomTwo.setVisibility(View.GONE);

			// The "再次购票" label sends tvRepaySingle taps to the buy-again branch. The same label is
			// set for status 6 and on countdown expiry.
			tvRepaySingle.setText("再次购票");

			grayOutTexts();

			break;
		case 6:
			// 已取消
			tvOrderStatus.setText("已取消");

			llTime.setVisibility(View.GONE);

			llytBottomOne.setVisibility(View.VISIBLE);
			llytBottomTwo.setVisibility(View.GONE);

			tvRepaySingle.setText("再次购票");

			grayOutTexts();

			break;
		case 7:
			// 出票中
			tvOrderStatus.setText("出票中");

			llTime.setVisibility(View.GONE);

			llytBottomOne.setVisibility(View.GONE);
			llytBottomTwo.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * 设置车票的列表
	 */
	private void setupTicketList() {
		// The adapter receives the tickets together with the raw pay_status string.
		WHOrderTicketTypeAdapter adapter = new WHOrderTicketTypeAdapter(
				activity, orderDetail.tickets,orderDetail.pay_status);
		lvKindofTicket.setAdapter(adapter);
//		由于嵌套了listview，在获取到车票数据后需要手动计算listview高度
		CalculateListHeight.reCalculateListHeight(adapter, lvKindofTicket, 3);

		// On ACTION_DOWN the scroll view is told not to intercept, so the list keeps the gesture.
		// ACTION_UP and ACTION_CANCEL hand control back. Returning false lets the list still
		// scroll and deliver item clicks.
		lvKindofTicket.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int action = motionEvent.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						whPayOrderScrollView.requestDisallowInterceptTouchEvent(true);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						whPayOrderScrollView.requestDisallowInterceptTouchEvent(false);
						break;
					default:
						break;
				}
				return false;
			}
		});

		lvKindofTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against a null or empty ticket list before indexing it by the clicked
				// position.
				if (orderDetail.tickets != null && orderDetail.tickets.size() > 0) {
					String card_id = orderDetail.tickets.get(position).card_id;
					// A card_id of "0" opens nothing. Any other value opens a web page with that
					// card id as the card parameter.
					if (!"0".equals(card_id)) {
						Intent intent = new Intent(activity, LtbWebViewActivity.class);
						intent.putExtra("url", ApiConfig.WEB_BASE_URL
								+  "commuter/practical_collection?card=" + card_id);
						intent.putExtra("title", "使用宝典");
						activity.startActivity(intent);
					}
				}
			}
		});

	}

	/**
	 * 取消订单接口
	 */
	private void cancelOrder() {
		loadingDialog = FrameWaitDialog.getInstance(activity);
		loadingDialog.show();

		if(!isOrderNumMissing()) {
			// The request needs line_type, so an empty value only toasts.
			if (TextUtils.isEmpty(orderDetail.line_type)) {
				CustomToast2.makeText(activity, "线路类型为空", CustomToast2.LENGTH_SHORT).show();
			} else {
				ApiRequests.cancelCommuterOrder(cancelOrderCallback,orderNum, userId,
						orderDetail.line_type, token);
			}

		}
	}
	/**
	 * 静默取消订单，用于支付倒计时用尽的情况
     */

	private void cancelOrderSilently(){
		// Unlike cancelOrder, this shows no dialog and checks no line type, and
		// cancelOrderSilentCallback ignores the reply.
		if(!isOrderNumMissing()){
			ApiRequests.cancelCommuterOrder(cancelOrderSilentCallback,userId,orderNum,orderDetail.line_type,token);
		}
	}
	/**
	 * 发送退款日历接口,退款前的判断。
	 * 检测该订单能否退款，并且返回日历数据才能退款
	 */
	private void requestRefundCalendar() {
		// The reply arrives in refundCalendarCallback, which decides whether to show the
		// single-ticket popup, the calendar, a dialog or a toast.
		loadingDialog = FrameWaitDialog.getInstance(activity);
		loadingDialog.show();
		if(!isOrderNumMissing()){

			ApiRequests.getCancelCalendar(refundCalendarCallback, userId, orderNum, token);
		}
	}

	/**
	 * Returns true and shows a toast for a null or empty orderNum. Every request method checks it
	 * and skips the API call when it is true.
	 */
	private boolean isOrderNumMissing() {
		boolean missing = false;
		if (TextUtils.isEmpty(orderNum)) {
				CustomToast2.makeText(activity, "订单号为空", CustomToast2.LENGTH_SHORT).show();
			missing = true;
		}
		return missing;

	}

	/**
	 * 处理退款日历数据
	 *
	 * @param model 退款日历的代表类
     *
     */
	private void handleRefundCalendar(WHRefundCalendarModel model) {
		// A null model.data does nothing. Without refund ways: no tickets shows refund_info in an
		// error popup, exactly one ticket opens the refund dialog, and more tickets do nothing.
		// With refund ways: one ticket opens the way popup and any other count opens the calendar.
		if(model.data != null) {
		if (model.data.refund_ways == null || model.data.refund_ways.size() == 0) {
        //        再次判断，是否有退款失败的信息提示：有refund_info字段但没有refund_ways、tickets
                if(model.data.tickets == null || model.data.tickets.size() == 0) {
                    new ShowErrorPopupWindow(activity, "温馨提示",
                            model.data.refund_info, llytContainer).show();

                } else {
                    if (model.data.tickets.size() == 1) {
                        showRefundDialog(model.data.phone, model.data.refund_info, "退款");
                    }
                }

			} else {
			// 达到退款条件
			refundWays.clear();
			if (model.data.tickets != null && model.data.tickets.size() == 1) {
				//一张车票的退款不需要走日历，可以直接通过查看refund_ways是否有数据来查看可退款，
				// 再决定退款的方式

				refundWays = model.data.refund_ways;
				refundOrderIds = model.data.tickets.get(0).order_id;
				showRefundWayPopup(refundWays);

			} else {
				//退款大于一张的时候需要选择退款的日期
				if (model.data.refund_ways != null
						&& model.data.refund_ways.size() > 0) {
					// refundDetail is replaced so that status-2 taps in the grid show this
					// response's refund_info.
					refundDetail = model.data;
					showRefundCalendar(refundDetail);
				}
			}
		}
		}
	}

	/**
	 * 展示对应的退款方式，用于退单张的车票
	 *
	 * @param ways
     */
	private void showRefundWayPopup(final ArrayList<RefundCalDetail.RefundTicketWay> ways) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.ppw_refund_way, null);
		// The views assigned here are read later by onClick's tv_way_one and tv_way_second cases.
		// The popup's buttons pass this, so their taps arrive in onClick.
		refundMoneyView = (TextView) layout.findViewById(R.id.tv_refund_money);
		wayOneView = (TextView) layout.findViewById(R.id.tv_way_one);
		wayOneView.setOnClickListener(this);
		waySecondView = (TextView) layout.findViewById(R.id.tv_way_second);
		waySecondView.setOnClickListener(this);
		refundSubmitButton = (Button) layout.findViewById(R.id.btn_refund_submit);
		refundSubmitButton.setOnClickListener(this);
		cancelIcon = (ImageView) layout.findViewById(R.id.iv_cancel);
		cancelIcon.setOnClickListener(this);

		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int width = metrics.widthPixels; // 屏幕宽度（像素）

		// ltbPopupWindow is shared by every popup on this screen, so dismiss and btn_refund_submit
		// always act on whichever popup was created last.
		ltbPopupWindow = new LtbPopupWindow(layout);
		ltbPopupWindow.createPPW(activity,
				new LtbPopupWindow.OnLtbPpwDismissShowListner() {

					@Override
					public void setOnPpwDismissListner() {

					}

					@Override
					public void setOnPpwContent() {
						// The amount shown is the first ticket's ticket_price taken from
						// orderDetail, not a value from the refund response.
						refundMoneyView.setText(orderDetail.tickets.get(0).ticket_price);
						if (ways != null) {
							// With one way the second option is hidden, so onClick reads index 1
							// only when two ways exist. With two ways the first option starts
							// marked with drawableLeft.
							if (ways.size() == 1) {
								waySecondView.setVisibility(View.GONE);
								wayOneView.setText(ways.get(0).refund_title);
							} else {
								wayOneView.setText(ways.get(0).refund_title);
								wayOneView.setCompoundDrawables(null, null, drawableLeft, null);
								waySecondView.setText(ways.get(1).refund_title);
							}
							// Defaults to the first way, so submitting without tapping an option
							// refunds by that way.
							refundWay = ways.get(0).refund_way;
						}
					}
				}).setAnim(R.style.AnimBottom).setWidth(width - 100)
				.showAtLocation(activity.findViewById(R.id.llyt_container),
						Gravity.CENTER);
	}
	/**
	 * The ids listed here are wired by the view binder. tv_confirm, tv_way_one, tv_way_second,
	 * btn_refund_submit and iv_cancel reach the same switch through setOnClickListener(this) in
	 * the popups.
	 */
	@OnClick({R.id.back_layout, R.id.rl_ticket_list, R.id.tx_remark,
			R.id.iv_baidu_map, R.id.tv_repay, R.id.tv_refund,R.id.tv_repay_single,R.id.search_layout})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.rl_ticket_list: // 展开/收起 车票列表
			// ticketListExpanded starts true, so the first tap hides the list and its divider and
			// shows the closed arrow. Each tap flips the state.
			if (ticketListExpanded) {
				// 收起之前
				lvKindofTicket.setVisibility(View.GONE);
				ivTicketsListArrow
						.setBackgroundResource(R.drawable.close_up_arrow);
				viewLine2.setVisibility(View.GONE);

			} else {
				lvKindofTicket.setVisibility(View.VISIBLE);
				ivTicketsListArrow
						.setBackgroundResource(R.drawable.open_up_arrow);
				viewLine2.setVisibility(View.VISIBLE);
			}
			ticketListExpanded = !ticketListExpanded;
			break;
		case R.id.tx_remark://联系客服

			Intent remarkIntent = new Intent(activity, LtbWebViewActivity.class);
			remarkIntent.putExtra("url", ApiConfig.CUSTOMER_SERVICE_URL);
			remarkIntent.putExtra("title", "联系客服");
			remarkIntent.putExtra("backType", "backType");
			startActivity(remarkIntent);
			break;
		case R.id.iv_baidu_map:
			Intent  mapIntent  = new Intent();
			mapIntent.setClass(activity, WhereBusActivity.class);
			mapIntent.putExtra("isShowChangeBus", true);
			// The map screen gets the order's line_id and always has isShowChangeBus set to true.
			mapIntent.putExtra("lineId", orderDetail.line_id);
			startActivity(mapIntent);

			break;
		case R.id.tv_repay: // 二次购票
			TCAgent.onEvent(activity, "k.1.2再次购票", userId);
			LogUtil.error(TAG, "click tv_repay");
		// tv_repay has no break and falls through, so taps on either button act on tvRepaySingle's
		// current label. Any label other than the two compared texts does nothing.
		case R.id.tv_repay_single:
			LogUtil.error(TAG, "click tv_repay_single");
			if("去支付".equals(tvRepaySingle.getText())) {
				//统计事件
				TCAgent.onEvent(activity, "i.1.1继续支付", userId);
				Intent intent = new Intent(WHOrderDetailActivity.this,
						WHPaymentOrderActivity.class);
				intent.putExtra("order_num", orderDetail.order_num);
				// Card orders add flag=true, and type is always false.
				if ("票卡".equals(orderDetail.order_type)) {
					intent.putExtra("flag", true);
				}
				intent.putExtra("type", false);
				startActivity(intent);

			} else if("再次购票".equals(tvRepaySingle.getText())){
				// 二次购票。
				TCAgent.onEvent(activity, "j.1.1再次购票", userId);
				String rebuyErrorTip = orderDetail.continue_buy_info;
				// A non-empty continue_buy_info blocks buying again and is shown in a popup. An
				// empty value opens the buy screen with the line and its start and end stations.
				if (!"".equals(rebuyErrorTip)) {
					new ShowErrorPopupWindow(this, "温馨提示",
							rebuyErrorTip, llytContainer).show();
				} else {
					Intent intent = new Intent(WHOrderDetailActivity.this, WHTicketBuyInfoActivity.class);
					intent.putExtra("line_id", orderDetail.line_id);
					intent.putExtra("from_site_id", orderDetail.start_site_id);
					intent.putExtra("to_site_id", orderDetail.end_site_id);
					startActivity(intent);
				}

			}
			break;

		case R.id.tv_refund: // 发送退款日历请求
			//统计事件
			TCAgent.onEvent(activity, "j.1.2退款", userId);
			if(!"票卡".equals(orderType)) { // 票卡不能退款，其余的都可以去请求退款数据
				requestRefundCalendar();
			} else {
				CustomToast2.makeText(activity, "票卡暂不支持退票哦", CustomToast2.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_confirm: // 选择好退款的日期-滑动日历，确认提交后
			// An empty refundOrderIds means no date is selected. Otherwise the calendar's way
			// becomes refundWay and the refund is sent without a confirm dialog, and the calendar
			// stays open until orderIdCallback dismisses ltbPopupWindow.
			if (!"".equals(refundOrderIds)) {
				refundWay = selectedRefundWay;
				submitRefund();
			} else {
				CustomToast2.makeText(activity, "请先选择退票的日期", CustomToast2.LENGTH_SHORT).show();
			}
			break;
		case R.id.search_layout:                      //取消订单
			TCAgent.onEvent(activity, "i.1.2取消订单", userId);
			showConfirmDialog("您确定取消订单吗？",2);
			break;
		case R.id.tv_way_one://退款
			// The marks are swapped only when two ways exist. With one way the first option keeps
			// whatever mark it had.
			refundWay = refundWays.get(0).refund_way;
			if(refundWays.size()!=1){
				wayOneView.setCompoundDrawables(null, null, drawableLeft, null);
				waySecondView.setCompoundDrawables(null, null, drawableRight, null);
			}
			break;
		case R.id.tv_way_second://退款
			// This option is visible only when refundWays holds at least two entries, so index 1
			// exists whenever this tap can happen.
			refundWay = refundWays.get(1).refund_way;
			wayOneView.setCompoundDrawables(null, null, drawableRight, null);
			waySecondView.setCompoundDrawables(null, null, drawableLeft, null);
			break;
		case R.id.btn_refund_submit://退款提交
			// The popup closes first, while refundWay and refundOrderIds keep their values for
			// submitRefund when the dialog is confirmed.
			ltbPopupWindow.dismiss();
			showConfirmDialog("您确定退票吗？",1);
			break;
		case R.id.iv_cancel:
			ltbPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	
	//百度定位监听
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// On the first non-null fix, a 560x280 Baidu static map at zoom 19, centered and
			// marked at the fix's longitude and latitude, is loaded into the image. The image is
			// then sized to screen width by half that, for example 1080x540.
			if (location != null) {
				ImageLoaderHelper.displayBannerCached(
						ivBaiduMap,
						"http://api.map.baidu.com/staticimage?center="
								+ location.getLongitude() + ","
								+ location.getLatitude()
								+ "&width=560&height=280&zoom=19&markers="
								+ location.getLongitude() + ","
								+ location.getLatitude());
				int screenWidth = getResources().getDisplayMetrics().widthPixels;
				ivBaiduMap.setLayoutParams(new LinearLayout.LayoutParams(
						screenWidth, screenWidth / 2));

				// Stopping after the first fix ends the repeating 5000 ms requests that
				// initLocation set up.
				if (locationClient != null && locationClient.isStarted())
					locationClient.stop();
			}
		}

	}

	//开启定位功能，开启监听定位信息
	private void initLocation() {
		// GPS is enabled with coordinate type "bd09ll", and a fix is requested every 5000 ms until
		// LocationReceiver or onDestroy stops the client.
		locationClient = new LocationClient(activity);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
	}
	/**
	 * 展示操作的对话框，包括取消订单，和退款
	 *
	 * @param message
	 * @param action
	 * 		   动作，1表示是提交退款，2是取消订单
     */
	private void showConfirmDialog(String message, final int action){
		// Each call replaces alertDialog, and both button listeners dismiss whatever alertDialog
		// holds when they run.
		LayoutInflater inflater = getLayoutInflater();
		View dialog = inflater.inflate(R.layout.dialog_refund,
				(ViewGroup) findViewById(R.id.dialog));
		TextView dialogInfo = (TextView) dialog.findViewById(R.id.tx_cancel_info);
		TextView dialogTitle = (TextView) dialog.findViewById(R.id.title_text);
		dialogTitle.setText("温馨提示");
		dialogInfo.setText(message);

		alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, false, false);
		alertDialog.setViewContainer(dialog);
		alertDialog.setMessage("")
				.setOnPositiveClickListener("确定", confirmClickListener(action))
				.setOnNegativeClickListener("取消", cancelClickListener())
				.show();
	}

	/**
	 * The action is captured when the dialog is built. Any value other than 1 or 2 only closes the
	 * dialog.
	 */
	private View.OnClickListener confirmClickListener(final int action) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				// 选择了对应的退款日期后，点击提交触发接口
				if(action == 1) {
					// Uses the refundOrderIds and refundWay left by the single-ticket popup.
					submitRefund();
				} else if (action == 2){
					//取消订单
					cancelOrder();
				}
			}
		};
	}

	/**
	 * Sends refundOrderIds together with refundWay, which the single-ticket popup or the calendar
	 * confirm sets. Both must
	 * already be filled by the popup or calendar flow.
	 */
	private void submitRefund() {
		loadingDialog = FrameWaitDialog.getInstance(activity);
		loadingDialog.show();
		// orderIdCallback handles the reply. It dismisses the loading dialog and any open popup,
		// then shows the result.
		ApiRequests.refundTicketNew(orderIdCallback, userId, refundOrderIds, refundWay,
				token);
	}

	private View.OnClickListener cancelClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		};
	}


	/**
	 * Countdown messages are removed before ButterKnife.unbind nulls the views that the handler
	 * writes to. Receivers are unregistered here to match their registration in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The client may still be running if no location fix ever arrived, because only
		// LocationReceiver stops it otherwise.
		if (locationClient != null && locationClient.isStarted())
			locationClient.stop();

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// 支付倒计时的handler
		if (countdownHandler != null) {
			countdownHandler.removeMessages(1);
		}

		if (wxPaySuccessReceiver != null) {
			unregisterReceiver(wxPaySuccessReceiver);
		}
		if (aliPaySuccessReceiver != null) {
			unregisterReceiver(aliPaySuccessReceiver);
		}
		if (restPaySuccessReceiver != null){
			unregisterReceiver(restPaySuccessReceiver);
		}

		ButterKnife.unbind(this);

	}

	/**
	 * These hold the single-ticket popup's views and are reassigned each time showRefundWayPopup
	 * inflates it.
	 */
	private TextView wayOneView;

	private TextView waySecondView;

	private Button refundSubmitButton;

	private ImageView cancelIcon;

	private LtbPopupWindow ltbPopupWindow;

	private TextView refundMoneyView;

	TextView yueWayView; // 属于 選擇日期 界面中退款方式：余额 + 原路返回

	/**
	 * The calendar's second way button. It is made unclickable when only one way exists.
	 */
	TextView origWayView;

	/**
	 * Both calendar summary views are written by resetRefundInfo, so it must only be called after
	 * showRefundCalendar has looked them up.
	 */
	TextView totalPriceView;

	TextView totalDaysView;

	TextView placeholderView;

	private String selectedDate; // 日历标题的年月

	private OrderDateGridView dateGrid;

	private OrderRefundDateAdapter dateAdapter;

	private PopupWindow popupWindow;

	/**
	 * The calendar's tickets in response order. Their has_selected flags decide the summary totals
	 * and refundOrderIds.
	 */
	private ArrayList<RefundCalDetail.RefundTicket> calendarTickets = new ArrayList<RefundCalDetail.RefundTicket>();

	/**
	 * calendarTickets padded with null cells before and after, so the grid starts on the right
	 * weekday and ends on a full week. It holds the same ticket objects as calendarTickets.
	 */
	private ArrayList<RefundCalDetail.RefundTicket> calendarCells = new ArrayList<RefundCalDetail.RefundTicket>();

	private float totalPrice = 0; // 用于日历底部金额汇总

	private int selectedDays = 0; // 用于日历底部汇总天数

	/**
	 * Cleared on the first successful detail load, so the intent's calendar opens only once.
	 */
	private boolean firstLoad = true;

	/**
	 * Created together with the activity. It holds the activity only weakly and posts messages
	 * with what=1.
	 */
	private CountdownHandler countdownHandler = new CountdownHandler(this);

	private class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	//微信支付成功的接收广播
	private class WxPaySuccessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only isSuccess=1 finishes the screen. A missing extra reads as -1 and the screen
			// stays open.
			int IsSuccess = intent.getIntExtra("isSuccess", -1);
			if (IsSuccess == 1) {// 支付成功
				finish();
			}
		}
	}
	//支付宝支付成功的接收广播
	private class AliPaySuccessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int IsSuccess = intent.getIntExtra("isSuccess", -1);
			if (IsSuccess == 1) {//支付成功
				finish();
			}
		}
	}

	//余额支付成功的接收广播
	private class RestPaySuccessReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unlike the other two receivers, this one finishes on any broadcast of its action
			// without looking at extras.
			finish();
		}
	}

	// 支付倒计时，倒计时结束后自动取消订单的handler

	private static class CountdownHandler extends Handler{
		/**
		 * A weak reference keeps pending delayed messages from holding a destroyed activity in
		 * memory.
		 */
		private final WeakReference<WHOrderDetailActivity> activityRef;
		public CountdownHandler(WHOrderDetailActivity activity){
			activityRef = new WeakReference<WHOrderDetailActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			// The pattern gives minutes and seconds. leftPayTime is in seconds, so it is
			// multiplied by 1000 to make a Date.
			SimpleDateFormat formatter = new SimpleDateFormat("m分s秒", Locale.getDefault());
			super.handleMessage(msg);
			WHOrderDetailActivity activity = activityRef.get();
			switch (msg.what) {
				case 1:
					// With leftPayTime 2 the ticks show 2, 1 and 0 seconds one second apart, and
					// the expiry branch runs on the next tick, when the value is -1.
					int i = activity.leftPayTime;
					String str = formatter.format(new Date(activity.leftPayTime*1000));
					if(i >= 0){
						activity.tvPayTime.setText(str);
						activity.leftPayTime--;
						activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
					} else{
						// On expiry the screen switches to the cancelled look locally, stops
						// ticking, and then cancels the order on the server without waiting for
						// the result.
						activity.tvPayTime.setText("0分0秒");
						activity.llTitleCancel.setVisibility(View.INVISIBLE);
						activity.llytBottomOne.setVisibility(View.VISIBLE);

						activity.tvRepaySingle.setText("再次购票");

						activity.llytBottomPay.setVisibility(View.GONE);
						activity.llytBottomTwo.setVisibility(View.GONE);

						activity.tvOrderStatus.setText("已取消");
						activity.grayOutTexts();
						activity.countdownHandler.removeMessages(1);


						activity.cancelOrderSilently();// 取消订单接口

					}
					break;

				default:
					break;
			}
		}
	}




	
	ResponseCallback<WHOrderDetailModel> orderDetailCallback = new ResponseCallback<WHOrderDetailModel>() {
		@Override
		public void onResponse(WHOrderDetailModel model) {
			handleDetail(model);
		}

		@Override
		public void onError(String errorInfo, Exception e) {
		// On error the server's text is toasted and the loading dialog closed, and the page keeps
		// its previous content.
		CustomToast2.makeText(activity, errorInfo, CustomToast2.LENGTH_SHORT).show();
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}


		public void handleDetail(WHOrderDetailModel model) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			try{
				if (model.data != null) {
					orderDetail = model.data;
					showOrderDetail();
					// Because of firstLoad, the calendar from the intent opens only after the
					// first successful load, not after the reloads that a cancel or refund
					// triggers.
					if(firstLoad) {
						firstLoad = false;
						if(refundDetail != null) {
							showRefundCalendar(refundDetail);
						}
					}
				} else {
					// A reply without data leaves orderDetail as it was, so the previous render
					// stays on screen.
					CustomToast2.makeText(activity, "未知错误，请重试", CustomToast2.LENGTH_SHORT).show();
				}
			}catch(RuntimeException e){

			}
        }

	};


	ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderCallback
			= new ResponseCallback<OrderResponseModel.CancelOrderResonpse>(){

		@Override
		public void onResponse(OrderResponseModel.CancelOrderResonpse model) {
			handleCancel(model);
		}

		@Override
		public void onError(String errorInfo, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// A failed cancel is reported in a popup, and the order is not reloaded.
			new ShowErrorPopupWindow(activity, "温馨提示",
					errorInfo, llytContainer).show();

		}

		public void handleCancel(OrderResponseModel.CancelOrderResonpse model) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			// llTitleCancel is null-checked because the reply can arrive after unbind has nulled
			// the fields.
			if (llTitleCancel != null) {
				llTitleCancel.setVisibility(View.INVISIBLE);
			}
			// Reloading re-runs showOrderDetail, so the page reflects the status the server now
			// reports.
			loadOrderDetail();
		}
	};

	/**
	 * 静默取消订单的回调
	 */
	ResponseCallback<OrderResponseModel.CancelOrderResonpse> cancelOrderSilentCallback
			= new ResponseCallback<OrderResponseModel.CancelOrderResonpse>(){

		// Both outcomes are ignored, because CountdownHandler has already switched the screen to
		// the cancelled state.
		@Override
		public void onResponse(OrderResponseModel.CancelOrderResonpse model) {
			handleCancelSilent(model);
		}

		@Override
		public void onError(String errorInfo, Exception e) {
		}

		public void handleCancelSilent(OrderResponseModel.CancelOrderResonpse model) {
		}
	};

ResponseCallback<WHRefundCalendarModel> refundCalendarCallback = new ResponseCallback<WHRefundCalendarModel>(){

	@Override
	public void onResponse(WHRefundCalendarModel model) {
		handleModel(model);

	}

	@Override
	public void onError(String errorInfo, Exception e) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		CustomToast2.makeText(activity, errorInfo, CustomToast2.LENGTH_SHORT).show();
	}

	public void handleModel(WHRefundCalendarModel model) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (model != null) {
			// Result "0000" passes the data to handleRefundCalendar and logs any RuntimeException.
			// "2015" opens the refund dialog with the returned phone and refund_info. Any other
			// result toasts info. A null model only closes the loading dialog.
			if ("0000".equals(model.result)) {
				try {
					handleRefundCalendar(model);
				}catch (RuntimeException e){
					LogUtil.error(TAG,e.toString());
				}
			} else if("2015".equals(model.result)){
				showRefundDialog(model.data.phone, model.data.refund_info, "退款");
			}else {
				CustomToast2.makeText(activity, model.info, CustomToast2.LENGTH_SHORT).show();
			}
		}
	}
};

	private void showRefundDialog(String phone, String info,String title) {
		// Both flags passed to getLtbAlertDialog are true here, unlike the confirm dialog, which
		// passes false for both.
		LTBAlertDialogRefund.getLtbAlertDialog(activity, true, true)
				.setPhone(phone).setMessage(info).setTitle(title)
				.show();

	}

	ResponseCallback<OrderResponseModel.OrderIdResponse> orderIdCallback = new ResponseCallback<OrderResponseModel.OrderIdResponse>(){

		@Override
		public void onResponse(OrderResponseModel.OrderIdResponse model) {
			handleOrderId(model);
		}

		@Override
		public void onError(String errorInfo, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			CustomToast2.makeText(activity, errorInfo, CustomToast2.LENGTH_SHORT).show();
		}

		public void handleOrderId(OrderResponseModel.OrderIdResponse model) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (model != null) {
				// The popup that sent the refund closes whatever the result is.
				if (ltbPopupWindow != null) {
					ltbPopupWindow.dismiss();
				}
				// On "0000" a result popup shows the returned info and the order is reloaded. On
				// "0201" the refund dialog opens with getData() used as its phone. Any other
				// result shows info in an error popup.
				if ("0000".equals(model.getResult())) {
					showPaymentFailPopup(model.getInfo());

					// 刷新订单
					loadOrderDetail();
				}else if ("0201".equals(model.getResult())){
                    showRefundDialog(model.getData(), model.getInfo(),"退款");
                }else{
					new ShowErrorPopupWindow(activity, "温馨提示",
							model.getInfo(), llytContainer).show();
				}

			}
		}
	};

	/**
	 * Shows the given text next to the "sure" image. ltbPopupWindow is replaced by this popup, so
	 * its button's dismiss closes this popup.
	 */
	private void showPaymentFailPopup(String text) {
		LayoutInflater inflater = getLayoutInflater();
		View dialog = inflater
				.inflate(R.layout.dialog_payment_fail, null);
		Button buttonSure = (Button) dialog.findViewById(R.id.bt_sure);
		ImageView ivFailure = (ImageView) dialog
				.findViewById(R.id.iv_failure);
		ivFailure.setImageResource(R.drawable.sure);
		TextView tvFailureInfo = (TextView) dialog
				.findViewById(R.id.tx_info);
		tvFailureInfo.setText(text);
		buttonSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ltbPopupWindow.dismiss();
			}
		});

		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int width = metrics.widthPixels; // 屏幕宽度（像素）

		ltbPopupWindow = new LtbPopupWindow(dialog);
		ltbPopupWindow.createPPW(this,
				new LtbPopupWindow.OnLtbPpwDismissShowListner() {

					@Override
					public void setOnPpwDismissListner() {

					}

					@Override
					public void setOnPpwContent() {
					}
				}).setAnim(R.style.AnimBottom).setWidth(width - 100)
				.showAtLocation(findViewById(R.id.llyt_container),
						Gravity.CENTER);
	}



	/**
	 * Needs model.tickets and model.refund_ways to be non-empty. It copies the tickets, selects
	 * the first refund way, fills the summary, builds the grid and shows the calendar full width
	 * at the bottom.
	 */
	private void showRefundCalendar(RefundCalDetail model) {//退款弹框
		calendarTickets.clear();
		calendarTickets.addAll(model.tickets);
		selectedDate = calendarTickets.get(0).date;

		if(selectedDate !=null && !selectedDate.equals("")) {
			String[] splitArr = selectedDate.split("-");
			// The first ticket's date in the form year-month-day is split on "-", and its first
			// two parts become the "<year>年<month>月" title.
			selectedDate = splitArr[0] + "年" + splitArr[1] + "月";
		}

		LayoutInflater inflater = getLayoutInflater();
		View popContent = inflater.inflate(R.layout.pop_refund_calander,null);

		TextView dateView = (TextView) popContent.findViewById(R.id.tv_date);
		dateView.setText(selectedDate);
		yueWayView = (TextView) popContent.findViewById(R.id.tv_refund_way_yue); // 余额
		yueWayView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the already selected way changes nothing. Otherwise the tapped button
				// gets the red stroke and text and becomes selectedRefundWay.
				if (!selectedRefundWay.equals(refundWays.get(0).refund_way)) {
					yueWayView.setBackgroundResource(R.drawable.button_stroke_refund_red);
					origWayView.setBackgroundResource(R.drawable.button_bg_selector_ticketcard_whole);
					yueWayView.setTextColor(getResources().getColor(
							R.color.cff4a39));
					origWayView.setTextColor(getResources().getColor(
							R.color.cceced1));
					selectedRefundWay = refundWays.get(0).refund_way;
				}
			}
		});

		origWayView = (TextView) popContent
				.findViewById(R.id.tv_refund_way_orin);
		origWayView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectedRefundWay.equals(refundWays.get(0).refund_way)) {
					origWayView
							.setBackgroundResource(R.drawable.button_stroke_refund_red);
					yueWayView
							.setBackgroundResource(R.drawable.button_bg_selector_ticketcard_whole);
					yueWayView.setTextColor(getResources().getColor(
							R.color.cceced1));
					origWayView.setTextColor(getResources().getColor(
							R.color.cff4a39));

					selectedRefundWay = refundWays.get(1).refund_way;
				}
			}
		});

		// handleRefundCalendar clears refundWays before it calls this method.
		refundWays.addAll(model.refund_ways);
		selectedRefundWay = refundWays.get(0).refund_way;
		if(refundWays.get(0).refund_title != null && !"".equals(refundWays.get(0).refund_title)){
			yueWayView.setText(refundWays.get(0).refund_title);
		}
		
		if(refundWays.size() > 1){
			if(refundWays.get(1).refund_title != null && !"".equals(refundWays.get(1).refund_title)){
				origWayView.setText(refundWays.get(1).refund_title);
			}
		} else if (refundWays.size() == 1){// 只有一个退款方式
			// setOnClickListener above has already made the view clickable, so this call must come
			// after it. It stops taps from reading index 1 when only one way exists.
			origWayView.setClickable(false);
			
		}


		totalPriceView = (TextView) popContent
				.findViewById(R.id.tv_total_price);
		totalDaysView = (TextView) popContent.findViewById(R.id.tv_total_days);

		// This fills the summary views found just above, showing the totals of any tickets already
		// flagged has_selected.
		resetRefundInfo();

		TextView submitView = (TextView) popContent.findViewById(R.id.tv_confirm);
		// The confirm button goes through onClick's tv_confirm case, which needs refundOrderIds to
		// be non-empty.
		submitView.setOnClickListener(this);

		dateGrid = (OrderDateGridView) popContent.findViewById(R.id.gv_order_date);

		setupDateGrid();

		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int width = metrics.widthPixels; // 屏幕宽度（像素）

		ltbPopupWindow = new LtbPopupWindow(popContent);
		ltbPopupWindow.createPPW(this, new LtbPopupWindow.OnLtbPpwDismissShowListner() {

			@Override
			public void setOnPpwDismissListner() {

			}

			@Override
			public void setOnPpwContent() {
			}
		}).setAnim(R.style.AnimBottom).setWidth(width).showAtLocation(findViewById(R.id.llyt_container), Gravity.BOTTOM);
	}

	/**
	 * Used for status 3, status 6 and countdown expiry. Nothing here sets the colors back for a
	 * later reload.
	 */
	private void grayOutTexts() {
		tvLineName.setTextColor(this.getResources().getColor(
				R.color.c9d9da3));
		txLineType.setTextColor(this.getResources().getColor(
				R.color.c9d9da3));
		tvTotalPrice.setTextColor(this.getResources().getColor(
				R.color.c9d9da3));
		tvLineDiscount.setTextColor(this.getResources().getColor(
				R.color.c9d9da3));
		tvVoucherDiscount.setTextColor(this.getResources().getColor(
				R.color.c9d9da3));
		tvRealPay.setTextColor(this.getResources().getColor(
				R.color.c9d9da3));
		tvRealPayInfo.setTextColor(this.getResources().getColor(
				R.color.c9d9da3));
		tvOrderType.setTextColor(this.getResources().getColor(
				R.color.c9d9da3));
		tvLineRemark.setTextColor(this.getResources().getColor(
				R.color.c9d9da3));
	}

	private void setupDateGrid() {
		try {
			// With no tickets the grid keeps no adapter and shows nothing.
			if (calendarTickets == null || calendarTickets.size() == 0) {
				return;
			}
			// 1. 对齐--计算最前面和最后面应该留白的个数
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date date = df.parse(calendarTickets.get(0).date);
			Calendar calendar = Calendar.getInstance(); 
			calendar.setTime(date);

			// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting one gives the number of
			// blank cells before the first date. For example, a Wednesday gives 3.
			int firstDayWeek2 = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 星期日为0
			LogUtil.info(TAG, "后台返回从星期" + firstDayWeek2 + "开始");
			// 排列
			calendarCells.clear();
			totalPrice = 0;// 重绘日历，先把当前总额归零
			for (int i = 0; i < firstDayWeek2; i++) {
				calendarCells.add(null);
			}
			int tempCount = calendarCells.size();
			tempCount += calendarTickets.size();
			calendarCells.addAll(calendarTickets);// 当月日期
			// With 3 leading blanks and 20 tickets, tempCount is 23, so 23/7=3 and 23%7=2, and the
			// trailing blanks are 4*7-23=5. That gives 28 cells, or four full weeks. A count that
			// is already a multiple of 7 gets no trailing blanks.
			int restOfLastRow = tempCount / 7;
			int mod = tempCount % 7;
			// 末尾留白数
			if (mod == 0) {
				mod = restOfLastRow * 7 - tempCount;
			} else {
				mod = (restOfLastRow + 1) * 7 - tempCount;
			}
			// 末尾留白
			for (int j = 0; j < mod; j++) {
				calendarCells.add(null);
			}

			dateAdapter = new OrderRefundDateAdapter(activity, calendarCells,
					firstDayWeek2);
			dateGrid.setAdapter(dateAdapter);

			// The grid's tag carries the leading blank count, the same value passed to the
			// adapter.
			dateGrid.setTag(firstDayWeek2);
			dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					LogUtil.error(TAG, "onItemClick begin position=" + position);
					RefundCalDetail.RefundTicket tmpLeftTicket = (RefundCalDetail.RefundTicket) parent
							.getItemAtPosition(position);
					// Padding cells are null and ignore taps.
					if (tmpLeftTicket == null)
						return;

					// Status "2" shows refundDetail's refund_info, "3" toasts that the date is
					// already refunded, "1" toggles the selection and refreshes the totals and
					// cells, and any other status is ignored.
					if("2".equals(tmpLeftTicket.status)){
						new ShowErrorPopupWindow(activity, "温馨提示",
								refundDetail.refund_info, llytContainer).show();
					} else if ("3".equals(tmpLeftTicket.status)) {
						CustomToast2.makeText(activity, "您选择的日期已退票", CustomToast2.LENGTH_SHORT).show();
					} else if("1".equals(tmpLeftTicket.status)) {
						toggleDateSelected(tmpLeftTicket);
						resetRefundInfo();
						dateAdapter.notifyDataSetChanged();

					}
				}
			});

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
	}

	private void toggleDateSelected(
			RefundCalDetail.RefundTicket tmpLeftTicket) {
		LogUtil.error(TAG, "checkDateSelected tmpLeftTicket="
				+ tmpLeftTicket.order_id);
		// Every entry whose order_id matches is flipped, based on the tapped ticket's own flag. A
		// null, empty or "0" flag becomes "1", and anything else becomes "0".
		for (int i = 0; i < calendarTickets.size(); i++) {
			String tempId = calendarTickets.get(i).order_id;
			LogUtil.error(TAG, "checkDateSelected tempId=" + tempId);
			if (tempId != null && tempId.equals(tmpLeftTicket.order_id)) {
				LogUtil.error(TAG, "选中的checkDateSelected="
						+ calendarTickets.get(i).date);
			if(tmpLeftTicket.has_selected == null || "".equals(tmpLeftTicket.has_selected)
					|| "0".equals(tmpLeftTicket.has_selected)) {
				calendarTickets.get(i).has_selected = "1";
			} else {
				calendarTickets.get(i).has_selected = "0";
			}

			}
		}

	}
	
	/**
	 * Recomputes everything from the flags. For example, selected prices "5.5" and "6" with ids a
	 * and b give "11.5元", "共2天" and refundOrderIds "a,b,". A ticket_price that is not a number
	 * throws NumberFormatException.
	 */
	private void resetRefundInfo() {
		LogUtil.error(TAG, "resetRefundInfo begin");
		selectedDays = 0;
		totalPrice = 0;
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < calendarTickets.size(); i++) {
			String tmpSelected = calendarTickets.get(i).has_selected;

			if(tmpSelected == null || !"1".equals(tmpSelected)) {
				continue;
			} else {
				totalPrice += Float.parseFloat(calendarTickets.get(i).ticket_price);
				selectedDays += 1;
				temp.append(calendarTickets.get(i).order_id);
				temp.append(",");
			}
		}
		if(!TextUtils.isEmpty(temp.toString())) {
			refundOrderIds = temp.toString();
		} else {
			refundOrderIds = "";
		}
		totalPrice =  roundToCents(totalPrice);
		totalPriceView.setText(totalPrice + "元");
		totalDaysView.setText("共" + selectedDays + "天");

	}

	// 处理总数的精度：四舍五入到分。
	private  float roundToCents ( float totalPrice){
		// Rounds to two decimals by scaling by 100, rounding and dividing back. For example, 7.456
		// becomes 745.6, then 746, then 7.46.
		float total =  (float)(Math.round(totalPrice *100) / 100.0);

		return total;
	}


}
