/*
 * Runs the booking screen for a "周边游" line: it reads the line id, line type, voucher type,
 * departure time and order id from the Intent, builds the views, shows a loading dialog and
 * fetches order data on a background thread. refreshViews turns the loaded lineDetail into the
 * price, a row of stop icons, the first departure time and the tickets left. Ticket count, ticket
 * price and the chosen voucher feed the shared fields totalMoney, voucherMoney and payMoney, and
 * updatePayButton derives payState from them. The pay button then opens either a voucher-only
 * confirmation or a dialog with payment choices, and a share popup sends a link to WeChat.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.view.adapter.StationNameAdapter;
import com.weldelia.dudubusapk.json.AroundLineDetail;
import com.weldelia.dudubusapk.json.AroundLinePoint;
import com.weldelia.dudubusapk.json.LineImage;
import com.weldelia.dudubusapk.json.OrderResult;
import com.weldelia.dudubusapk.json.Vouchers;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.AbleVouchersActivity;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/*
 * 周边游
 */
public class SurroundingActivity extends LtbBaseActivity implements View.OnClickListener {

	PendingIntent pendingIntent;
	NotificationManager notificationManager;

	private TextView titleText;
	private TextView lineTagsText;// 线路标签
	private TextView departureText;

	private RelativeLayout timeLayout;// 选择时间
	private RelativeLayout ticketLayout;// 选择票数

	/**
	 * Holds text of the form "剩N张", written by refreshViews; the plus handler in onClick strips
	 * the first and last character to read N.
	 */
	TextView leftTicketText;// 剩余票数
	private TextView priceText;

	private ImageView minusView;// 减按钮
	/**
	 * Holds the chosen ticket count as a plain integer string; onClick and getCount parse it with
	 * Integer.valueOf.
	 */
	TextView countText;// 显示选中票数
	private ImageView plusView;// 加按钮

	// -----------------------底部支付--------------------------
	TextView totalText;// 实际需要支付的金额
	private TextView departureTimeText;// 出发时间：
	Button payButton;// 底部支付按钮
	TextView infoText;

	private RelativeLayout voucherLayout;// 选择使用代金券
	private TextView voucherText;// 已优惠**元
	private TextView voucherMoneyText;// 实际支付代金券数值

	private Button agreementButton;// 《购买协议》
	private CheckBox agreeCheckBox;// 《同意以上协议》
	private LinearLayout ticketPanel;

	private LinearLayout backButton;

	// --------------------------分享----------------------
	private LinearLayout shareButton;// 分享按钮
	private PopupWindow sharePopup;// 分享弹出层
	private LinearLayout sessionShareItem;// 微信好友分享
	private LinearLayout timelineShareItem;// 朋友圈分享
	IWXAPI wxApi;// 微信api

	Timer timer;
	/**
	 * Falls back to "0" in onCreate when the Intent has no order id or an empty one.
	 */
	String orderId = "0";// 传递的订单id
	boolean isPaying = false;
	int payMethod = -1;// 1 微信 3 支付宝 0 只用优惠券

	public static String DEFAULT_TEXT = "";
	public static boolean statusFlag = false;
	private String carStartTime;// 该订单发车时间，从Intent传递

	/**
	 * Set to this in onCreate before initViews, because the popups, dialogs and toasts use it.
	 */
	Activity context;

	private Toast toast;

	/**
	 * Kept as a field so the confirm and cancel listeners built for it are tied to one live
	 * dialog.
	 */
	LTBAlertDialog alertDialog;// 提示警告框

	OrderResult orderResult;

	Handler messageHandler;
	/**
	 * Wraps messageHandler; onCreate creates both before any background loader is started.
	 */
	Messenger messenger;

	private WaitDialogHelper loadingDialog;// 拼命加载中
	private String selectedLineDesc;
	/**
	 * Always the first point of the loaded line; refreshViews resets it on every call that has
	 * points.
	 */
	private AroundLinePoint selectedPoint;

	int currentPosition = 0;

	private boolean isSelected = false;

	int selectedVoucherIndex = -1;
	/**
	 * Filled from the "voucherID" extra returned by the voucher picker in onActivityResult.
	 */
	String voucherId = "";// 优惠券id
	/** 选中代金券的金额 */
	private String voucherMoney = "";// 优惠券“折扣金额”
	/** 选中车票的的金额 */
	private float totalMoney = 0;// 减去优惠券金额前的车票总金额
	/** 需要支付的金额 */
	float payMoney = 0;
	/**
	 * Passed on unchanged to the voucher picker as the "voucherType" extra; -1 when the Intent
	 * lacks it.
	 */
	private int voucherType = -1;// 从Intent传递过来的值
	/**
	 * Only updatePayButton writes this: 0 while the ticket total rounds to zero, otherwise 1. The
	 * pay click stops with a toast when it is 0.
	 */
	private int payState = 0;// 是否可以点击支付（1表示可点击，0表示变灰不可点击）
	/**
	 * When true, onResume restores the pay button's label and enabled state, then clears the flag.
	 */
	boolean needsRefresh = false;
	private List<String> timeStrings = new ArrayList<String>();// 时间数组
	/**
	 * Price of one ticket, taken from the first line point. updateTotal parses it with
	 * Float.valueOf, so a non-numeric value throws NumberFormatException.
	 */
	private String ticketPrice = "0";// 一张车票的金额字符串
	/**
	 * Used by shareToWechat as the shared page URL; it stays empty until something assigns it.
	 */
	String shareLink = "";// 分享链接

	ArrayList<String> stringList = new ArrayList<String>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	final Date currentDate = new Date(System.currentTimeMillis());
	public String detailText = null;
	private String extraText = null;

	/**
	 * Computes the pre-voucher total as count × price with BigDecimal built from decimal strings,
	 * which avoids binary float error in the product. For example, price "12.5" and count 3 give
	 * 37.5. It then lets refreshTotal apply any voucher.
	 */
	private void updateTotal(int count) {
		float price = Float.valueOf(ticketPrice);
		BigDecimal countDecimal = new BigDecimal(Integer.toString(count));
		BigDecimal totalDecimal = countDecimal.multiply(new BigDecimal(
				Float.toString(price)));
		totalMoney = totalDecimal.floatValue();
		refreshTotal();
	}

	private Handler createMessageHandler() {
		// Handler that receives this activity; the Messenger in onCreate wraps the same instance.
		return new MessageHandler2(this);
	}

	/** 判断字符串是否为数字 */
	public static boolean isNumeric(String str) {
		int len = str.length();
		while (--len >= 0) {
			if (!Character.isDigit(str.charAt(len))) {
				return false;
			}
		}
		return true;
	}

	/** 四舍五入 */
	private float roundMoney(float money) {
		// Rounds half up to two decimals by scaling to cents. For example, 7.499 → 749.9 → 750 →
		// 7.5. Because the input is a float, a value such as 12.345 may already be stored slightly
		// below the half-cent.
		return (float) (Math.round(money * 100) / 100.0);
	}

	private void loadShareLink() {
		// Runs the user-info loader off the main thread; onResume calls this each time the screen
		// returns to the front.
		new Thread(new UserInfoLoader(this)).start();
	}

	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ArrayList<LineImage> lineImages = new ArrayList<LineImage>();
	ArrayList<LineImage> routeImages = new ArrayList<LineImage>();

	/** 分享到微信好友或朋友圈 */
	void shareToWechat(int index) {
		String url = shareLink;
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "邀请好友乘车，即领10元代金券";
		msg.description = "注册就送300元优惠券，你来乘车我免单";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.wx_share_logo);
		// 逐次缩小缩略图，直到小于32KB
		ByteArrayOutputStream baos;
		// Each pass divides both sides by four, cutting the pixel count about sixteenfold (400×400
		// becomes 100×100). The do-while scales at least once, even when the first PNG is already
		// small enough.
		do {
			int i_width = thumb.getWidth();
			int i_height = thumb.getHeight();
			thumb = Bitmap.createScaledBitmap(thumb, i_width / 4,
					i_height / 4, true);
			baos = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
		} while (baos.toByteArray().length >= 32768);
		msg.thumbData = baos.toByteArray();
		Log.d("clickToShareButton", "bitmap size: " + msg.thumbData.length);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if (index == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (index == 1) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}

		wxApi.sendReq(req);
	}

	/**
	 * Reuses one Toast, so a new message replaces the visible text instead of queuing another
	 * toast.
	 */
	private void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	private static int pageSize = 1;

	/**
	 * Runs PointDetailLoader on a new thread with this activity; nothing here waits for it to
	 * finish.
	 */
	final void createOrder() {
		// 开启新线程
		new Thread(new PointDetailLoader(this)).start();
	}

	/**
	 * Used when a voucher covers the whole fare; the positive and negative buttons get listeners
	 * built for this activity.
	 */
	final void showConfirmDialog(final String message) {
		// 对话框构造
		alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
		alertDialog.setMessage(message)
				.setOnPositiveClickListener("确定", createConfirmListener())
				.setOnNegativeClickListener("取消", createCancelListener()).show();
	}

	/** 显示拼命加载中 */
	private void startLoading() {
		// Shows the wait dialog, then starts a separate thread with LoadingTimeoutTask.
		// refreshViews dismisses the dialog once line points arrive.
		loadingDialog = new WaitDialogHelper(this, "拼命加载中...", "连接超时");
		loadingDialog.showWaitDialog();
		new Thread(new LoadingTimeoutTask(this)).start();
	}

	/** 初始化主要View */
	private void initViews() {
		// --------------------------订单信息--------------------------
		scrollView = (ScrollView) findViewById(R.id.aroundLayout);
		// 价格文本
		priceText = (TextView) findViewById(R.id.linePriceText);
		// 票数
		leftTicketText = (TextView) findViewById(R.id.leftTicketText);
		// 线路标签
		lineTagsText = (TextView) findViewById(R.id.lineTagsText);
		// 选择时间layout
		timeLayout = (RelativeLayout) findViewById(R.id.timelayout);
		// 选择票数layout
		ticketLayout = (RelativeLayout) findViewById(R.id.ticket_layout);
		// 选择代金券layout
		voucherLayout = (RelativeLayout) findViewById(R.id.vouchersLayout);

		minusView = (ImageView) findViewById(R.id.minusView);
		countText = (TextView) findViewById(R.id.countText);
		plusView = (ImageView) findViewById(R.id.plusView);
		totalText = (TextView) findViewById(R.id.totalText);
		departureText = (TextView) findViewById(R.id.departureText);
		// timeText must be bound here, because refreshViews and the time popup write to it.
		timeText = (TextView) findViewById(R.id.timeText);
		payButton = (Button) findViewById(R.id.payButton);
		infoText = (TextView) findViewById(R.id.infoText);

		voucherText = (TextView) findViewById(R.id.usedVouchersText);// 已优惠**元
		voucherMoneyText = (TextView) findViewById(R.id.lastTotalText);// 实际支付代金券数值

		// //--------------分享信息---------------
		shareButton = (LinearLayout) findViewById(R.id.weixin_share_button);
		// Share, voucher, plus, minus, time, pay and agreement clicks all go to this activity's
		// onClick, which switches on the view id.
		shareButton.setOnClickListener(this);
		voucherLayout.setOnClickListener(this);
		plusView.setOnClickListener(this);
		minusView.setOnClickListener(this);
		// 选择乘车时间
		timeLayout.setOnClickListener(this);
		// 支付
		payButton.setOnClickListener(this);

		agreementButton = (Button) findViewById(R.id.agreementButton);// 《购买协议》
		agreeCheckBox = (CheckBox) findViewById(R.id.agreeCkeck);// 《同意以上协议》
		// The agreement checkbox has its own listener instead of going through onClick.
		agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener2(
				this));
		ticketPanel = (LinearLayout) findViewById(R.id.ticketPanel);
		agreementButton.setOnClickListener(this);
	}

	ScrollView scrollView;

	/** 刷新页面数据 */
	final void refreshViews() {
		// Posting defers the scroll until the ScrollView has laid out its current content.
		scrollView.post(new ScrollToTopRunnable(this));
		// The pay button's enabled state follows the agreement checkbox only while ticketPanel is
		// visible; otherwise it is left as it was.
		if (ticketPanel.getVisibility() == View.VISIBLE
				&& agreeCheckBox.isChecked()) {
			payButton.setEnabled(true);
			payButton.setBackgroundResource(R.drawable.pay_selector);
		} else if (ticketPanel.getVisibility() == View.VISIBLE
				&& !agreeCheckBox.isChecked()) {
			payButton.setEnabled(false);
			payButton.setBackgroundResource(R.drawable.pay_disabled);
		}
		// Runs after the agreement branch and resets the background from the ticket total, while
		// the enabled flag set above stays.
		updatePayButton();
		// Only the pay-button state is refreshed until a loader has set lineDetail.
		if (lineDetail == null) {
			return;
		}
		linePoints = lineDetail.getBasic();
		if (linePoints != null && linePoints.size() > 0) {
			AroundLinePoint point = linePoints.get(0);
			ticketPrice = point.getLine_price();
			priceText.setText("¥" + ticketPrice + "元");
			// Resets the total to zero for a fresh price, so the pay button greys out until
			// tickets are chosen.
			updateTotal(0);
			// 起点、途经点、终点的节点标识
			Bitmap startPoint = BitmapFactory.decodeResource(getResources(),
					R.drawable.start_node);
			Bitmap midPoint = BitmapFactory.decodeResource(getResources(),
					R.drawable.mid_node);
			Bitmap endPoint = BitmapFactory.decodeResource(getResources(),
					R.drawable.end_node);
			// "icon" is four characters; setSpan(…, 0, 4) lets the image cover the whole
			// placeholder.
			SpannableString pointIcon = new SpannableString("icon");
			SpannableString endIcon = new SpannableString("icon");
			String desc = point.getLine_desc();
			if (desc != null && !"".equals(desc)) {
				// For the stop list "A,B,C", A gets the start icon, B a mid icon, and C a mid icon
				// followed by the end icon. Stops are appended to whatever lineTagsText already
				// holds.
				String[] sites = desc.split(",");
				for (int i = 0; i < sites.length; i++) {
					String site = sites[i];
					ImageSpan span;
					if (i == 0) {
						span = new ImageSpan(this, startPoint, ImageSpan.ALIGN_BASELINE);
						// Records the first stop name of the description.
						selectedLineDesc = site;
					} else {
						span = new ImageSpan(this, midPoint, ImageSpan.ALIGN_BASELINE);
					}
					ImageSpan endSpan = null;
					if (i == sites.length - 1) {
						endSpan = new ImageSpan(this, endPoint, ImageSpan.ALIGN_BASELINE);
					}

					pointIcon.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (i == sites.length - 1) {
						endIcon.setSpan(endSpan, 0, 4,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					lineTagsText.append(pointIcon);
					if (i == sites.length - 1) {
						lineTagsText.append(endIcon);
					}
					lineTagsText.append(site);
				}
			}
			selectedPoint = linePoints.get(0);
			// The loading dialog is closed here only when the line has at least one point.
			WaitDialogHelper.dismissDialogs();
		}

		// --------------------------时间 ------------------------------------
		timeStrings = lineDetail.getTimeTmp();
		if (timeStrings != null && timeStrings.size() > 0){
			timeText.setText(timeStrings.get(0));
		}
		
		String leftticket = lineDetail.getLeftticket();
		if (leftticket != null){
			// Writes the "剩N张" format that the plus button parses back.
			leftTicketText.setText("剩"+leftticket+"张");
		}
	}

	/**
	 * Null until a background loader assigns it; refreshViews checks for that.
	 */
	AroundLineDetail lineDetail;
	List<AroundLinePoint> linePoints = new ArrayList<AroundLinePoint>();

	/** 异步加载各班次的余票 */
	final void loadTicketLeft() {
		// Runs LineDetailLoader on a new thread with this activity.
		new Thread(new LineDetailLoader(this)).start();
	}

	/**
	 * new BigDecimal(float) takes the float's exact binary value, so roundMoney trims the
	 * difference afterwards. For example, total 37.5 with voucher "10" gives 27.5, while a voucher
	 * of "50" gives -12.5, which is shown and stored as 0.
	 */
	private void refreshTotal() {
		if (voucherMoney != null && !"".equals(voucherMoney)) {
			BigDecimal totalDecimal = new BigDecimal(totalMoney);
			BigDecimal voucherDecimal = new BigDecimal(voucherMoney);
			BigDecimal resultDecimal = totalDecimal.subtract(voucherDecimal);
			float result = resultDecimal.floatValue();
			result = roundMoney(result);
			if (result <= 0) {
				payMoney = 0;
				totalText.setText("0");// 实际需要支付的钱数
			} else {
				payMoney = result;
				totalText.setText(Float.toString(payMoney));
			}
		} else {
			payMoney = totalMoney;
			// Without a voucher, the displayed amount is the float's own string form, such as
			// "37.5".
			totalText.setText("" + totalMoney);// 实际需要支付的钱数
		}
		updatePayButton();
	}

	/**
	 * Any total below 0.001 counts as zero, since the ×1000 product truncates to 0. It uses
	 * totalMoney before the voucher, so an order fully covered by a voucher stays payable.
	 */
	private void updatePayButton() {
		// 与0比较
		if ((int) (totalMoney * 1000) == 0) {
			payState = 0;
			payButton.setBackgroundResource(R.drawable.pay_disabled);
		} else {
			payState = 1;
			payButton.setBackgroundResource(R.drawable.pay_selector);
		}
	}

	/** 检查是否选择了车票 */
	private boolean checkTicketSelected() {
		// Same zero test as updatePayButton; it shows a toast and returns false when no ticket is
		// chosen.
		if ((int) (totalMoney * 1000) == 0) {
			Toast.makeText(context, "请先选择车票！", Toast.LENGTH_SHORT)
					.show();
			return false;
		} else {
			return true;
		}
	}

	/*
	 * 获取票数
	 */
	final int getCount() {
		// Throws NumberFormatException if countText does not hold a plain integer.
		return Integer.valueOf(countText.getText().toString());
	}

	/** 重置支付按钮状态 */
	final void resetPayButton() {
		// Puts back the default label and re-enables the button; onResume calls this when
		// needsRefresh is set.
		payButton.setText("立即支付");
		payButton.setEnabled(true);
	}
	
	TextView timeText;
	PopupWindow timePopup;
	private ListView timeListView;
	private StationNameAdapter timeAdapter;

	/** 时间选择弹出层 */
	private void showTimePopup() {
		// The popup, list and adapter are built only on the first call and reused afterwards.
		if (timePopup == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.time_popup,
					null);
			// 填写时间或者车次
			timeListView = (ListView) view.findViewById(R.id.popupListView);
			// The adapter is tied to the timeStrings list object that is current at this moment.
			timeAdapter = new StationNameAdapter(timeStrings, context);
			timeListView.setAdapter(timeAdapter);
			// 设置item点击监听
			timeListView.setOnItemClickListener(new TimeItemClickListener(
					this));

			// 设置弹窗
			timePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置高度为屏幕高度的三分之一
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			// Shrinks the popup to a third of the screen height, for example 640 px on a 1920 px
			// display.
			timePopup.setHeight(screenHeight / 3);
			timePopup.setTouchable(true);
			timePopup.setFocusable(true);
			// 设置弹窗背景
			timePopup.setBackgroundDrawable(new ColorDrawable(
					android.R.color.transparent));
			timePopup.setAnimationStyle(R.style.CameraPopup);

			// 对话框关闭时重置变量(设置背景)
			timePopup
					.setOnDismissListener(new TimePopupDismissListener(
							this));
		}

		// 显示PopupWindow
		if (timePopup != null && !timePopup.isShowing()) {
			// Dims the whole activity window to 30% opacity while the popup is showing.
			setWindowAlpha(0.3f);
			View parent = findViewById(R.id.confirm_order_button);
			timePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			timeAdapter.notifyDataSetChanged();
		}
	}

	/** 显示分享弹出层 */
	private void showSharePopup() {
		// Built once and reused, like the time popup; the two items share to a chat session and to
		// the timeline.
		if (sharePopup == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.sharepopupview, null);
			sessionShareItem = (LinearLayout) view
					.findViewById(R.id.wx_session_share_item);
			timelineShareItem = (LinearLayout) view
					.findViewById(R.id.wx_timeline_share_item);
			sessionShareItem.setOnClickListener(new SessionShareClickListener(
					this));
			timelineShareItem
					.setOnClickListener(new TimelineShareClickListener(
							this));
			// 设置弹窗
			sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置高度为屏幕高度的三分之一
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			sharePopup.setHeight(screenHeight / 3);
			sharePopup.setTouchable(true);
			sharePopup.setFocusable(true);
			// 设置弹窗背景
			sharePopup.setBackgroundDrawable(getResources().getDrawable(
					R.color.pop_bk));
			sharePopup.setAnimationStyle(R.style.CameraPopup);

			// 对话框关闭时重置变量(设置背景)
			sharePopup
					.setOnDismissListener(new SharePopupDismissListener2(
							this));
		}

		// 显示PopupWindow
		if (sharePopup != null && !sharePopup.isShowing()) {
			// Dims the window the same way the time popup does before showing.
			setWindowAlpha(0.3f);
			View parent = findViewById(R.id.aroundLine);
			sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	private void loadOrderInfo() {
		// Runs OrderInfoLoader on a new thread; onCreate calls this right after startLoading.
		new Thread(new OrderInfoLoader(this)).start();
	}

	/** 确认按钮回调 */
	private View.OnClickListener createConfirmListener() {
		return new ConfirmDialogListener(this);
	}

	/** 取消按钮回调 */
	private View.OnClickListener createCancelListener() {
		return new CancelDialogListener(this);
	}

	/** 设置窗口透明度 */
	public void setWindowAlpha(float alpha) {
		// Alpha 1.0 is fully opaque; the popups pass 0.3 to dim the screen behind them.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/*
	 * 使用代金券回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 pairs with the voucher picker started from onClick; other codes and
		// cancelled results change nothing.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				voucherId = data.getStringExtra("voucherID");
				voucherMoney = data.getStringExtra("money");// 优惠券折扣金额
				if (voucherMoney != null && !"".equals(voucherMoney)) {
					voucherApplied = true;
					voucherText.setText("已优惠" + voucherMoney + "元");
					voucherMoneyText.setText(voucherMoney);// 优惠卷折扣数值
					// Compares before subtracting: with total 30 and voucher "10", payMoney
					// becomes 20.0, and any voucher of 30 or more gives 0. A non-numeric "money"
					// extra throws NumberFormatException.
					if (Float.parseFloat(voucherMoney) >= totalMoney) {
						payMoney = 0;
						totalText.setText("0");
					} else {
						BigDecimal totalDecimal = new BigDecimal(totalMoney);
						BigDecimal voucherDecimal = new BigDecimal(voucherMoney);
						BigDecimal resultDecimal = totalDecimal
								.subtract(voucherDecimal);
						float result = resultDecimal.floatValue();
						result = roundMoney(result);
						payMoney = result;
						totalText.setText(Float.toString(payMoney));
					}
				} else {
					// An empty or missing amount clears the voucher state, though voucherId still
					// takes whatever "voucherID" extra came back.
					voucherApplied = false;
					totalText.setText("" + totalMoney);
					payMoney = totalMoney;
					voucherText.setText("已优惠0元");
					voucherMoneyText.setText("0");
				}
				// payState depends only on totalMoney, so the voucher amount never disables
				// payment here.
				updatePayButton();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plusView:
			// 加
			String countValue = Integer.valueOf(countText.getText().toString())
					+ "";
			// "剩8张" becomes "8" after the first and last characters are dropped.
			String leftText = leftTicketText.getText().toString();
			leftText = leftText.substring(1, leftText.length() - 1);
			int count = Integer.valueOf(countValue);
			int leftCount = Integer.valueOf(leftText);
			count = count + 1;
			// Caps the count at the tickets left: with 8 chosen and 8 left, a press keeps 8.
			if (count > leftCount) {
				count = count - 1;
			}
			countText.setText("" + count);
			updateTotal(count);
			break;
		case R.id.minusView:
			int cut = Integer.valueOf(countText.getText().toString());
			cut = cut - 1;
			// The count never goes below zero.
			if (cut < 0) {
				cut = 0;
			}
			countText.setText("" + cut);
			updateTotal(cut);
			break;
		case R.id.vouchersLayout:
			// Needs a chosen ticket and a logged-in user; a non-null but empty voucher list still
			// opens the picker.
			if (checkTicketSelected() && LoginDialog.getLoginDialog(context).checkLogin()) {
				if (vouchers != null) {
					Intent voucherIntent = new Intent(SurroundingActivity.this,
							AbleVouchersActivity.class);
					voucherIntent.putExtra("userID", userId);
					voucherIntent.putExtra("type", 1);
					voucherIntent.putExtra("voucherType", voucherType);
					// Passes the pre-voucher total as a float so the picker can check each voucher
					// against it.
					voucherIntent.putExtra("totalOrderMoney", totalMoney);
					voucherIntent.putExtra("ticket_type", ticketType);
					voucherIntent.putExtra("lineType", lineType);
					startActivityForResult(voucherIntent, 1);
					LogUtil.log("AirportLineDetail", "voucherList not null");
				} else {
					Toast.makeText(context, "您暂时没有代金券", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case R.id.agreementButton:
			Intent intent = new Intent(SurroundingActivity.this, PurchaseAgreement.class);
			startActivity(intent);
			break;
		case R.id.payButton:
			if (LoginDialog.getLoginDialog(context).checkLogin()) {
				if (payState == 0) {
					Toast.makeText(context, "请先选择车票！", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// A payMoney of zero or less means the voucher covers the fare, so a confirmation
				// dialog replaces the payment choices.
				if (payMoney * 100 <= 0) {
					// 直接使用优惠券支付
					String message = "确定用优惠券支付 ￥" + payMoney + " ?";
					showConfirmDialog(message);
					break;
				}
				View paymentView = getLayoutInflater().inflate(
						R.layout.paydialogview, null);
				// 对话框构造
				LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(
						context, true, true);
				// The dialog is shown before the buttons are wired; they belong to paymentView, so
				// lookups after show() still find them.
				dialog.setViewContainer(paymentView).show();
				// 微信支付
				ImageView weixinPayButton = (ImageView) paymentView
						.findViewById(R.id.weixinButton);
				// 支付宝支付
				ImageView aliPayButton = (ImageView) paymentView
						.findViewById(R.id.aliPayButton);
				// 取消支付
				ImageView cancelPayButton = (ImageView) paymentView
						.findViewById(R.id.cancelPayButton);
				// Each payment listener gets the dialog along with the activity.
				weixinPayButton
						.setOnClickListener(new PaymentDialogConfirmListener(
								this, dialog));
				aliPayButton
						.setOnClickListener(new PaymentDialogListener(this,
								dialog));
				cancelPayButton
						.setOnClickListener(new PaymentDialogCancelListener(
								this, dialog));
			}
			break;
		case R.id.timelayout:// 选择乘车时间点击事件
			showTimePopup();
			break;
		case R.id.weixin_share_button:
			// 判断是否安装了微信
			if (!wxApi.isWXAppInstalled()) {
				// The share popup opens only when the WeChat app is reported as installed.
				Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT)
						.show();
			} else {
				showSharePopup();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aroundline_detail);
		// 读取用户信息
		SharedPreferences sharedPreferences = getSharedPreferences(
				"com.weldelia.dodobusapk", MODE_PRIVATE);
		// Reads the saved token from the same preferences file that onResume reads again.
		token = sharedPreferences.getString("token", "");
		// ---------------页面------------------
		titleText = (TextView) findViewById(R.id.headerText);
		titleText.setText("周边游");
		departureTimeText = (TextView) findViewById(R.id.departureTimeText);// 出发时间
		backButton = (LinearLayout) findViewById(R.id.backButton);// 返回键点击事件
		backButton.setOnClickListener(new BackClickListener6(this));
		// -------------------------------------
		// 从Intent中获取数据
		Intent intent = getIntent();
		// 线路ID
		lineId = intent.getStringExtra("line_id");
		// Stored in a static field, so every instance of this activity shares the latest value.
		lineType = intent.getStringExtra("lineType");

		voucherType = intent.getIntExtra("voucherType", -1);
		carStartTime = intent.getStringExtra("carStartTime");
		departureTimeText.setVisibility(View.VISIBLE);
		// A missing carStartTime extra is joined into the text as "null".
		departureTimeText.setText("出发时间：" + carStartTime);
		orderId = intent.getStringExtra("Order_id");
		if (orderId == null || "".equals(orderId)) {
			orderId = "0";// 默认传为0
		}
		// Handler and Messenger must exist before the loaders start, since those loaders receive
		// this activity.
		messageHandler = createMessageHandler();
		messenger = new Messenger(messageHandler);
		context = this;
		// Resets the static ticket type that the voucher picker receives.
		ticketType = "0";
		// 构建微信api
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// 初始化主UI组件
		initViews();
		// 开启拼命加载中
		startLoading();
		// 异步加载订单信息数据
		loadOrderInfo();
		// The logout broadcast goes to logoutReceiver, which onDestroy unregisters.
		IntentFilter logoutFilter = new IntentFilter();
		logoutFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, logoutFilter);
	}

	/**
	 * Created during construction, so it is already non-null when onCreate registers it.
	 */
	private LogoutReceiver9 logoutReceiver = new LogoutReceiver9(this);

	@Override
	protected void onDestroy() {
		// Always true here, since the field is set at construction and never cleared, so every
		// register has a matching unregister.
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}
		// 关闭拼命加载中
		WaitDialogHelper.dismissDialogs();
		// Any open wait dialog is closed before the activity is torn down.
		super.onDestroy();
	}

	String token;
	/**
	 * These static fields outlive any one instance: onCreate overwrites lineType and lineId, and
	 * onResume overwrites userId.
	 */
	static String ticketType = "0";
	static String userId = "";
	static String lineType = "";
	static String lineId = null;

	/** 回到前台 */
	@Override
	protected void onResume() {
		// Runs on every return to the front, so the user id, token and share link follow logins
		// made on other screens.
		super.onResume();
		// 刷新重新支付按钮
		if (needsRefresh && payButton != null) {
			resetPayButton();
			needsRefresh = false;
		}
		// 更新用户信息
		SharedPreferences userInfo = getSharedPreferences(
				"com.weldelia.dodobusapk", MODE_PRIVATE);
		userId = userInfo.getString("userID", "");
		token = userInfo.getString("token", "");
		loadShareLink();// 刷新分享链接
		if (userId != null && !"".equals(userId)) {
			// Vouchers are fetched only while the list is null or empty, so a loaded list is not
			// fetched again.
			if (vouchers == null || (vouchers != null && vouchers.size() == 0)) {
				// 加载我的代金券列表并监听
				new Thread(new VoucherListLoader(this)).start();
			}
		} else if (userId == null || "".equals(userId)) {
			// 接收发送消息
			messageHandler.sendEmptyMessage(-7);
		}
	}

	/**
	 * Stays null until the voucher loader assigns it; the voucher click checks for null first.
	 */
	ArrayList<Vouchers> vouchers = null;

	/** 是否使用了优惠券 */
	boolean voucherApplied = false;

}
