/*
 * Shows an airport express line's detail and booking screen: it binds the layout, starts
 * background loaders for bus data, prices, line data and vouchers, and turns the loaded line into
 * a price, a route strip, a seat count and a default departure. Ticket counter clicks feed
 * recalcTotal, which calls refreshTotalPrice, which calls updatePayButtonState; that sets
 * payState, and the pay click checks payState before it opens the payment dialog. A voucher comes
 * back from MyVouchersActivity through onActivityResult on request code 1 and is subtracted from
 * the total. Stop, time and share choices open lazily built bottom popups that dim the window to
 * 0.3 alpha while they show.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.adapter.LineStopAdapter;
import com.weldelia.adapter.TimeAdapter;
import com.weldelia.dodobusapk.account.LoginChecker;
import com.weldelia.json.AirportBustimeSite;
import com.weldelia.json.AirportLeftTicket;
import com.weldelia.json.AirportLine;
import com.weldelia.json.AirportLineAllLineID;
import com.weldelia.json.AirportLinePoint;
import com.weldelia.json.Line;
import com.weldelia.json.LineImage;
import com.weldelia.json.OrderResult;
import com.weldelia.json.Vouchers;
import com.weldelia.utils.LoadingDialog;
import com.weldelia.utils.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * 机场快线详情界面
 */
public class AirportLineDetailActivity extends LtbBaseActivity implements View.OnClickListener {

	static String pendingToken = null;
	/**
	 * Static, so shared by every instance; onCreate resets it to "0", and it is passed to the
	 * voucher list as "ticket_type".
	 */
	static String ticketType = "0";
	/**
	 * Refreshed from the "userID" preference on every onResume; an empty value means no logged-in
	 * user and makes onResume send message -7 instead of loading vouchers.
	 */
	static String userId = "";
	/**
	 * Read from the "lineType" intent extra and passed to the voucher list as "line_type".
	 */
	static String lineType = "";
	/**
	 * Read from the "line_id" intent extra in onCreate; being static, the last opened line
	 * overwrites it for every instance.
	 */
	static String lineId = null;

	public static String statusText = "";
	public static boolean isPaying = false;

	/*
	 * 1. 按天购买 2. 按月购买
	 */
	private static int payMode = 1;

	TextView adultCountView; // 成人票数量
	TextView childCountView; // 儿童票数量
	TextView remarkView;
	TextView dateView; // 乘车日期
	TextView busTimeView; // 乘车时间
	/**
	 * Its text is parsed with Float.valueOf by recalcTotal, so it must always hold a plain number
	 * such as "30".
	 */
	TextView priceView; // 一个成人购买的价格
	TextView totalPriceView; // 支付总金额
	/**
	 * Holds text of the form "剩N张"; the plus handlers in onClick recover N by dropping the first
	 * and last characters.
	 */
	TextView leftTicketView; // 剩余车票
	TextView siteNameView; // 上车点
	private TextView applyVoucherButton; // 点击使用优惠码
	EditText voucherCodeInput; // 输入优惠码的地方
	private TextView discountView; // 已优惠金额
	private TextView discountAmountView; // 优惠券对应的钱数
	Button payButton; // 支付按钮
	private TextView routeIconsView; // 线路站点
	private TextView titleView;
	private LinearLayout headerBackLayout;
	ScrollView scrollView;
	private LinearLayout purchaseLayout; // 购票协议区域
	private Button agreementButton; // 购票协议
	private CheckBox agreeCheckBox; // 同意协议

	private RelativeLayout timeLayout; // 选择乘车时间区域
	private RelativeLayout dateLayout; // 选择乘车日期
	private RelativeLayout stopLayout; // 自选上车点
	private RelativeLayout childLayout; // 儿童票区域
	private RelativeLayout voucherLayout; // 选择优惠券区域
	private ImageView childToggleIcon; // 用来切换儿童票区域是否显示
	private ImageView minusAdultButton; // 成人票减按钮
	private ImageView plusAdultButton; // 成人票加按钮
	private ImageView minusChildButton; // 儿童票减按钮
	private ImageView plusChildButton; // 儿童票加按钮
	private ListView lineListView; // 自选上车点
	private LineStopAdapter lineAdapter;
	TimeAdapter timeAdapter;// 时间适配器
	private LinearLayout wechatShareLayout;
	private LinearLayout momentsShareLayout;
	private LinearLayout shareLayout;

	/**
	 * Registered in onCreate for the "com.package.ACTION_LOGOUT" action and unregistered in
	 * onDestroy.
	 */
	private LogoutReceiver logoutReceiver = new LogoutReceiver(this);

	/**
	 * Reused by showToast, so a new message replaces the text of the one already on screen.
	 */
	private Toast toast;

	private Drawable startIcon;
	private Drawable endIcon;
	private Drawable middleIcon;

	// 优惠券id
	String voucherId = "";
	// 优惠券类型从购票信息传递过来的
	private int voucherType = -1;

	/**
	 * Created and shown in loadBusDataWithDialog; the static LoadingDialog.dismissDialog() in
	 * bindLineData and onDestroy closes it.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Set to this activity in onCreate and used as the Context for toasts, dialogs and popup
	 * inflation.
	 */
	Activity activity;

	/**
	 * Read from the "token" preference in onCreate and again in each onResume, so it follows a
	 * login made on another screen.
	 */
	String authToken;

	/**
	 * Passed to WXAPIFactory.createWXAPI and registerApp in onCreate; the share click and
	 * shareToWeixin use the resulting wxApi.
	 */
	private static final String AppID = "YOUR_WECHAT_APP_ID";
	private IWXAPI wxApi;

	// 用来显示分享的浮居层
	private PopupWindow sharePopup;
	private ListView timeListView;// 选择乘车时间
	PopupWindow timePopup;

	/**
	 * 自选上车点的数据集合，价格不为0的站点
	 */
	private List<AirportLinePoint> paidPoints = new ArrayList<AirportLinePoint>();

	/**
	 * bindLineData tolerates null here, but onActivityResult dereferences it for monthly pricing
	 * when payMode is 2.
	 */
	Line line;
	PopupWindow linePopup;

	/**
	 * 获取的机场快线信息
	 */
	AirportLine airportLine;
	/**
	 * Toggled by the child arrow icon; the child plus and minus buttons only change the count
	 * while this is true.
	 */
	private boolean childEnabled = false;

	// 获取的支付总金额，默认是成人票加上儿童票的一半
	private float totalPrice = 0;

	// 优惠券金额
	private String voucherMoney = "";

	/**
	 * 站点集合
	 */
	private List<AirportLinePoint> stationPoints = new ArrayList<AirportLinePoint>();
	/**
	 * 乘车时间集合
	 */
	List<AirportBustimeSite> bustimes = new ArrayList<AirportBustimeSite>();
	List<AirportBustimeSite> allBustimes = new ArrayList<AirportBustimeSite>();
	List<AirportBustimeSite> filteredBustimes = new ArrayList<AirportBustimeSite>();

	int selectedIndex = 0;

	int voucherIndex = -1;

	/**
	 * 优惠券集合
	 */
	ArrayList<Vouchers> vouchers = null;

	/**
	 * Amount left to pay after any voucher, never below 0 and rounded to the cent; the bare
	 * totalPrice stays the pre-voucher figure.
	 */
	float payAmount = 0;
	/**
	 * Set true when a non-empty voucher amount comes back from the voucher list and false when it
	 * comes back empty.
	 */
	boolean hasVoucher = false;

	/**
	 * Taken from the "Order_id" extra; a missing or empty extra becomes "0".
	 */
	String orderId = "0";

	/**
	 * 为1时表示当天已无车，默认日期为第二天
	 */
	private int dateMode = 0;

	PendingIntent pendingIntent;
	NotificationManager notificationManager;

	boolean isRefreshing = false;

	private boolean isLoading = false;

	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ArrayList<LineImage> lineImages = new ArrayList<LineImage>();
	ArrayList<LineImage> bannerImages = new ArrayList<LineImage>();
	ArrayList<String> imageUrls = new ArrayList<String>();
	SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	final Date startDate = new Date(System.currentTimeMillis());

	public String shareUrl = null;

	String bookingMessage = null;

	/**
	 * Built by createHandler in onCreate before any loader starts; onResume sends it -7 when no
	 * user is stored.
	 */
	Handler handler;

	OrderResult orderResult;

	/**
	 * 上车站点
	 */
	AirportLinePoint firstPoint;

	Timer refreshTimer;

	/**
	 * Rebuilt on every date-row click so its start date and window reflect the current dateMode
	 * and chosen date.
	 */
	DatePickerDialog datePicker;

	/**
	 * 0 when totalPrice counts as zero and 1 otherwise; the pay click refuses to continue while it
	 * is 0.
	 */
	private int payState = 0;

	/**
	 * Name of the first station, set by bindLineData; pressing the completion button in the stop
	 * popup puts it back into siteNameView.
	 */
	private String firstSiteName;

	/**
	 * 判断是否该重置Button状态
	 */
	boolean needsPayReset = false;

	/**
	 * 分享的网址
	 */
	String shareWebpageUrl = "";

	/**
	 * 选择的是哪个列表，默认选择的是自选上车点，0是自选上车点，1是选择乘车时间
	 */
	int selectedListType = 0;

	/**
	 * Returns a LineHandler bound to this activity; onCreate stores it in handler.
	 */
	private Handler createHandler() {

		return new LineHandler(this);
	}

	/**
	 * Shares shareWebpageUrl to WeChat with a fixed title, description and launcher-icon
	 * thumbnail; type 0 targets a chat session and type 1 the timeline, and any other value leaves
	 * the request's default scene.
	 */
	private void shareToWeixin(int type) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareWebpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "邀请好友乘车，即领10元代金券";
		msg.description = "注册就送300元优惠券，你来乘车我免单";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

		// 缩略图不能超过32KB
		do {
			// Each pass quarters both sides, so a 192x192 icon becomes 48x48 (1/16 of the pixels)
			// and is then re-encoded as PNG for the size test.
			int width = thumb.getWidth();
			int height = thumb.getHeight();
			thumb = Bitmap.createScaledBitmap(thumb, width / 4, height / 4, true);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);

			// Only a PNG under 32768 bytes is kept; otherwise continue jumps to the always-true
			// loop test and shrinks the bitmap again.
			if (baos.toByteArray().length < 32 * 1024)
				msg.thumbData = baos.toByteArray();
			else
				continue;
			Log.d("clickToShareButton", "bitmap size: " + msg.thumbData.length);
			break;
		} while (true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each share request its own transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if (type == 0)
			req.scene = SendMessageToWX.Req.WXSceneSession;
		else if (type == 1)
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

		wxApi.sendReq(req);

	}

	/**
	 * 成人票改变时重新计算购票总金额
	 * 
	 * @param adultCount
	 * @param childCount
	 */
	final void recalcTotal(int adultCount, int childCount) {

		// Children pay half the adult price: with a price of 30, 2 adults and 1 child give 30 * 1
		// / 2 + 2 * 30 = 75; the division is in float, so odd child counts keep the half.
		float price = Float.valueOf(priceView.getText().toString());

		totalPrice = price * childCount / 2 + adultCount * price;
		refreshTotalPrice();
	}

	public static boolean isNumeric(String s) {
		// Scans from the last character back and returns false at the first non-digit; an empty
		// string skips the loop and returns true.
		int i = s.length();
		while (--i >= 0) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 四舍五入，精确到分
	 * 
	 * @param v
	 * @return
	 */
	private float roundToCent(float v) {

		// Scales to cents and rounds half up: 7.456 becomes 745.6, then 746, then 7.46.
		return (float) (Math.round(v * 100) / 100.0);
	}

	private void loadLineData() {

		// Runs LineLoader on a new thread; onResume calls this on every return to the screen.
		new Thread(new LineLoader(this)).start();

	}

	private void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	final void loadTimetable() {
		// Runs TimetableLoader on a new thread so the timetable fetch stays off the main thread.
		new Thread(new TimetableLoader(this)).start();
	}

	private void loadBusDataWithDialog() {

		// 这个对话框将在获取乘车信息后关闭
		loadingDialog = new LoadingDialog(this, "拼命加载中...", "连接超时");
		// bindLineData dismisses this dialog only when the line has at least one station;
		// onDestroy also dismisses it so it cannot outlive the screen.
		loadingDialog.show();
		// 获取乘车信息
		new Thread(new BusDataLoader(this)).start();

	}

	/**
	 * Must run after setContentView, since every lookup reads the inflated layout; every clickable
	 * row and button routes to onClick, except the agreement checkbox, which uses
	 * AgreementCheckListener.
	 */
	private void initViews() {

		startIcon = this.getResources().getDrawable(R.drawable.line_site_start_icon);
		startIcon.setBounds(0, 0, startIcon.getMinimumWidth(), startIcon.getMinimumHeight()); // 此语句很关建，必须有

		endIcon = this.getResources().getDrawable(R.drawable.line_site_end_icon);
		endIcon.setBounds(0, 0, endIcon.getMinimumWidth(), endIcon.getMinimumHeight()); // 此语句很关建，必须有！

		middleIcon = this.getResources().getDrawable(R.drawable.line_site_way_icon);
		middleIcon.setBounds(0, 0, middleIcon.getMinimumWidth(), middleIcon.getMinimumHeight()); // 此语句很关建，必须有！

		scrollView = (ScrollView) findViewById(R.id.apl_scroll_view);
		applyVoucherButton = (TextView) findViewById(R.id.apl_apply_voucher_button);
		priceView = (TextView) findViewById(R.id.apl_price);
		leftTicketView = (TextView) findViewById(R.id.apl_left_ticket);
		siteNameView = (TextView) findViewById(R.id.apl_site_name);
		routeIconsView = (TextView) findViewById(R.id.apl_route);
		timeLayout = (RelativeLayout) findViewById(R.id.apl_time_layout);
		dateLayout = (RelativeLayout) findViewById(R.id.apl_date_layout);
		childLayout = (RelativeLayout) findViewById(R.id.apl_line_child_layout);
		stopLayout = (RelativeLayout) findViewById(R.id.apl_stop_layout);
		voucherLayout = (RelativeLayout) findViewById(R.id.apl_voucher_layout);
		minusAdultButton = (ImageView) findViewById(R.id.apl_adult_minus);
		minusChildButton = (ImageView) findViewById(R.id.apl_children_minus);
		adultCountView = (TextView) findViewById(R.id.apl_adult_count);
		childCountView = (TextView) findViewById(R.id.apl_children_count);
		plusAdultButton = (ImageView) findViewById(R.id.apl_adult_plus);
		plusChildButton = (ImageView) findViewById(R.id.apl_children_plus);
		totalPriceView = (TextView) findViewById(R.id.apl_total_price);
		busTimeView = (TextView) findViewById(R.id.apl_time);
		dateView = (TextView) findViewById(R.id.apl_date);
		payButton = (Button) findViewById(R.id.apl_pay_button);
		remarkView = (TextView) findViewById(R.id.apl_remark);
		voucherCodeInput = (EditText) findViewById(R.id.apl_voucher_code_input);
		discountView = (TextView) findViewById(R.id.apl_discount);
		discountAmountView = (TextView) findViewById(R.id.apl_discount_amount);
		childToggleIcon = (ImageView) findViewById(R.id.apl_line_child_arrow_img);
		shareLayout = (LinearLayout) findViewById(R.id.tv_right_line_airport);
		shareLayout.setOnClickListener(this);

		stopLayout.setOnClickListener(this);

		voucherLayout.setOnClickListener(this);
		minusChildButton.setOnClickListener(this);
		plusChildButton.setOnClickListener(this);
		plusAdultButton.setOnClickListener(this);
		minusAdultButton.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		childToggleIcon.setOnClickListener(this);
		applyVoucherButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

		agreementButton = (Button) findViewById(R.id.apl_purchase_agreement);
		agreeCheckBox = (CheckBox) findViewById(R.id.activity_purchase_agreement_checkbox);
		agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		purchaseLayout = (LinearLayout) findViewById(R.id.activity_purchase_agreement_layout);
		agreementButton.setOnClickListener(this);
	}

	/**
	 * Applies loaded data to the screen: the agreement area shows only when the line's open flag
	 * is "2", and with the area shown the checkbox decides whether pay is enabled.
	 * updatePayButtonState then resets the button background from totalPrice. The adult price is
	 * the first station's when its take-bus type is "1", otherwise the last station's.
	 */
	final void bindLineData() {

		if (line != null && "2".equals(line.getLine_is_open())) {
			purchaseLayout.setVisibility(View.VISIBLE);
		} else {
			purchaseLayout.setVisibility(View.GONE);
		}

		scrollView.post(new ScrollPostTask(this));

		if (purchaseLayout.getVisibility() == View.VISIBLE && agreeCheckBox.isChecked()) {

			payButton.setEnabled(true);
			payButton.setBackgroundResource(R.drawable.btn_login);
		} else if (purchaseLayout.getVisibility() == View.VISIBLE && !agreeCheckBox.isChecked()) {

			payButton.setEnabled(false);
			payButton.setBackgroundResource(R.drawable.btn_login_disabled);
		}

		updatePayButtonState();

		if (airportLine != null) {
			stationPoints = airportLine.getBasic();
			if (stationPoints != null && stationPoints.size() > 0) {

				if ("1".equals(stationPoints.get(0).getTake_bus_type())) {
					String text = stationPoints.get(0).getPrice().trim();
					priceView.setText(text);
				} else {
					String text = stationPoints.get(stationPoints.size() - 1).getPrice().trim();
					priceView.setText(text);
				}

				// Resets totalPrice to 0 using the new unit price, so the pay state starts out as
				// nothing selected.
				recalcTotal(0, 0);
				Bitmap ib_begin = BitmapFactory.decodeResource(getResources(), R.drawable.line_site_start_icon);
				Bitmap ib_middle = BitmapFactory.decodeResource(getResources(), R.drawable.line_site_way_icon);
				Bitmap ib_end = BitmapFactory.decodeResource(getResources(), R.drawable.line_site_end_icon);

				SpannableString sp_from = new SpannableString("icon");
				SpannableString sp_to = new SpannableString("icon");

				// Each station is appended as a four-character "icon" placeholder covered by an
				// ImageSpan, followed by the station name; the first uses the start icon, later
				// ones the way icon, and the last also gets the end icon before its name.
				for (int i = 0; i < stationPoints.size(); i++) {

					AirportLinePoint point = stationPoints.get(i);
					String sitename = point.getSite_name();
					// Stations with a non-zero price go into paidPoints, the list behind the
					// self-chosen stop popup; free stations are never offered there.
					float price = Float.valueOf(point.getPrice()) * 100;
					if (price != 0) {
						paidPoints.add(point);
					}
					ImageSpan span = null;
					ImageSpan span_to = null;

					if (i == 0) {
						span = new ImageSpan(this, ib_begin, ImageSpan.ALIGN_BASELINE);
						siteNameView.setText(sitename);
						firstSiteName = sitename;
					} else {
						span = new ImageSpan(this, ib_middle, ImageSpan.ALIGN_BASELINE);
					}
					if (i == stationPoints.size() - 1)
						span_to = new ImageSpan(this, ib_end, ImageSpan.ALIGN_BASELINE);

					sp_from.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (i == stationPoints.size() - 1) {
						sp_to.setSpan(span_to, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					routeIconsView.append(sp_from);
					if (i == stationPoints.size() - 1) {
						routeIconsView.append(sp_to);
					}
					routeIconsView.append(sitename);
				}

				// The first station is the default boarding point shown in siteNameView.
				firstPoint = stationPoints.get(0);

				LoadingDialog.dismissDialog();
			}

			AirportLeftTicket left = airportLine.getLeftticket();
			if (left != null) {
				// Written as "剩N张" because the plus handlers parse the number back out of this
				// exact shape.
				leftTicketView.setText("剩" + left.getLeft_ticket() + "张");
			}

			dateView.setText(airportLine.getDate());

			{
				// 默认选中最近的时间和对应的车ID
				List<AirportLineAllLineID> allLine = airportLine.getAll_line_id();
				// Picks the first departure not earlier than the current "HH:mm". A four-character
				// time such as "8:30" is padded to "08:30" so that string order matches clock
				// order; at 09:15, "08:30" is skipped and "10:00" is chosen.
				if (allLine != null && allLine.size() > 0) {
					SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

					String nowBustime = dateFormat.format(new Date());
					int i;
					for (i = 0; i < allLine.size(); i++) {
						String bustime;
						currentLineItem = allLine.get(i);
						bustime = currentLineItem.getBus_time().get(0);

						if (bustime.length() == 4) {
							bustime = "0" + bustime;
						}

						if (bustime.compareTo(nowBustime) >= 0) {
							busTimeView.setText(bustime);
							selectedLineId = currentLineItem.getLine_id().get(0);
							break;
						}
					}
					// 当天已无车
					if (i == allLine.size()) {
						dateMode = 1;
						dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
						selectedLineId = allLine.get(0).getLine_id().get(0);
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
						String date = dateFormat.format(calendar.getTime());
						dateView.setText(date);
					}

				}
				else return;
			}

			// Runs only when the line has departures, because an empty departure list returns
			// before this point.
			new FetchBustimeTask(this).execute();
		}

	}

	/**
	 * Ends up as the last departure the selection loop examined: the chosen one, or the final
	 * entry when none is left today.
	 */
	private AirportLineAllLineID currentLineItem;
	// 选择的乘车时间id
	String selectedLineId;

	final void fetchLineDetail() {
		// Runs LineDetailLoader on a new thread.
		new Thread(new LineDetailLoader(this)).start();
	}

	/**
	 * 扣除优惠金额后刷新应付金额
	 */
	private void refreshTotalPrice() {
		// Subtracts the voucher and never goes below zero: a total of 75 with a 10 voucher gives
		// 65.0, and a 100 voucher gives 0.
		if (voucherMoney != null && !"".equals(voucherMoney)) {
			Float v = totalPrice - Float.parseFloat(voucherMoney);
			v = roundToCent(v);
			if (v <= 0) {
				payAmount = 0;
				totalPriceView.setText("0");
			} else {
				payAmount = v;
				totalPriceView.setText(Float.toString(payAmount));
			}

		} else {

			payAmount = totalPrice;
			totalPriceView.setText(totalPrice + "");
		}

		// Pay state follows totalPrice, not payAmount, so a voucher that covers the whole fare
		// still leaves payState at 1.
		updatePayButtonState();
	}

	private void updatePayButtonState() {
		// Multiplying by 1000 and truncating treats any total under 0.001 as zero.
		if ((int) (totalPrice * 1000) == 0) {
			payState = 0;
			payButton.setBackgroundResource(R.drawable.btn_login_disabled);
		} else {
			payState = 1;
			payButton.setBackgroundResource(R.drawable.btn_login);
		}
	}

	/**
	 * 判断是否已经选择了车票
	 * 
	 * @return boolean
	 */
	private boolean hasSelectedTicket() {
		// Uses the same zero test as updatePayButtonState; it guards opening the voucher list.
		if ((int) (totalPrice * 1000) == 0) {
			Toast.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				voucherId = data.getStringExtra("voucherID");
				voucherMoney = data.getStringExtra("money");
				if (voucherMoney != null && !"".equals(voucherMoney)) {
					hasVoucher = true;
					discountView.setText("已优惠" + voucherMoney + "元");
					discountAmountView.setText(voucherMoney);
					if (payMode == 1) {
						if (Float.parseFloat(voucherMoney) >= totalPrice) {
							payAmount = 0;
							totalPriceView.setText("0");
						} else {
							payAmount = totalPrice - Float.parseFloat(voucherMoney);
							payAmount = roundToCent(payAmount);
							totalPriceView.setText(Float.toString(payAmount));
						}
					} else if (payMode == 2) {
						if (Float.parseFloat(voucherMoney) >= Float.parseFloat(line.getLine_month_price())) {
							payAmount = 0;
							totalPriceView.setText("0");
						} else {
							payAmount = Float.parseFloat(line.getLine_month_price()) - Float.parseFloat(voucherMoney);
							payAmount = roundToCent(payAmount);
							totalPriceView.setText(Float.toString(payAmount));
						}
					}
				} else {
					hasVoucher = false;
					if (payMode == 1) {
						totalPriceView.setText(totalPrice + "");
						payAmount = totalPrice;
					} else if (payMode == 2) {
						totalPriceView.setText(line.getLine_month_price());
						payAmount = Float.parseFloat(line.getLine_month_price());
					}
					discountView.setText("已优惠0元");
					discountAmountView.setText("0");
				}
				// 修改支付状态
				updatePayButtonState();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apl_line_child_arrow_img:
			// Collapsing the child section also resets the child count to 0 and recomputes the
			// total, so hidden child tickets are never charged.
			if (!childEnabled) {
				childToggleIcon.setImageResource(R.drawable.line_prize_down);
				childLayout.setVisibility(View.VISIBLE);
			} else {
				childToggleIcon.setImageResource(R.drawable.line_prize_top);
				childCountView.setText("0");
				childLayout.setVisibility(View.INVISIBLE);
				recalcTotal(Integer.valueOf(adultCountView.getText().toString()), 0);
			}

			childEnabled = !childEnabled;
			break;

		case R.id.apl_adult_minus:
			// Clamped at 0, so repeated presses never give a negative count.
			int n = Integer.valueOf(adultCountView.getText().toString()) - 1;
			if (n < 0)
				n = 0;
			adultCountView.setText("" + n);
			recalcTotal(n, Integer.valueOf(childCountView.getText().toString()));
			break;
		case R.id.apl_children_plus:
			int children = Integer.valueOf(childCountView.getText().toString());
			int adults = Integer.valueOf(adultCountView.getText().toString());
			String leftString = leftTicketView.getText().toString();
			// "剩12张" minus its first and last characters gives "12", the cap on adults plus
			// children.
			int leftTicket = Integer.valueOf(leftString.substring(1, leftString.length() - 1));
			if (childEnabled) {
				++children;
				// Undoes the increment when it would pass the remaining seats, so the count stays
				// the same at the limit.
				if (children + adults > leftTicket)
					--children;
				childCountView.setText("" + children);
			}
			recalcTotal(adults, children);
			break;

		case R.id.apl_children_minus:
			children = Integer.valueOf(childCountView.getText().toString());

			if (childEnabled) {
				--children;
				if (children < 0)
					children = 0;
				childCountView.setText("" + children);
			}
			recalcTotal(Integer.valueOf(adultCountView.getText().toString()), children);
			break;
		case R.id.apl_adult_plus:
			adults = Integer.valueOf(adultCountView.getText().toString());
			children = Integer.valueOf(childCountView.getText().toString());
			leftString = leftTicketView.getText().toString();
			leftTicket = Integer.valueOf(leftString.substring(1, leftString.length() - 1));
			// Pre-increments, then backs off if adults plus children would pass the remaining
			// seats.
			if (++adults + children > leftTicket)
				--adults;
			adultCountView.setText("" + adults);
			recalcTotal(adults, children);
			break;

		// 点击了上车地点的布局
		case R.id.apl_stop_layout:
			selectedListType = 0;
			showStopPopup();
			break;
		// 选择时间
		case R.id.apl_time_layout:
			// Opens the time list only when departures are loaded; otherwise it shows a "no
			// tickets today" toast.
			if (bustimes != null && bustimes.size() > 0) {
				selectedListType = 1;
				showTimePopup();
			} else {
				Toast.makeText(activity, "今天没有票了", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.apl_date_layout:
			selectedListType = 0;
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			final Calendar today = Calendar.getInstance();
			// 当天已无车时默认从第二天开始
			if (dateMode == 1) {
				// When no bus is left today, the selectable window starts tomorrow.
				today.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) + 1);
			}

			String date_today = s.format(today.getTime());

			Logger.log("AirportLineDetail", "今天==" + date_today);

			final Calendar afterToday = Calendar.getInstance();
			// Upper bound is 14 days after the actual current date, passed with the start date to
			// DateSetListener to limit the choice.
			afterToday.set(Calendar.DAY_OF_MONTH, afterToday.get(Calendar.DAY_OF_MONTH) + 14);
			String date_14 = s.format(afterToday.getTime());
			Logger.log("AirportLineDetail", "14天后,第15天==" + date_14);
			// 已选择日期时以该日期初始化
			String dateString = dateView.getText().toString().trim();
			int initDay = today.get(Calendar.DAY_OF_MONTH);
			int initMonth = today.get(Calendar.MONTH) + 1;
			int initYear = today.get(Calendar.YEAR);
			// The picker opens on the date already shown, parsed from "yyyy-MM-dd"; the month is
			// kept 1-based here, hence the -1 when it is handed to DatePickerDialog, which counts
			// months from 0.
			if (dateString != null && !"".equals(dateString)) {
				String[] date = dateString.split("-");
				initYear = Integer.valueOf(date[0]);
				initMonth = Integer.valueOf(date[1]);
				initDay = Integer.valueOf(date[2]);
			}

			datePicker = new DatePickerDialog(activity, new DateSetListener(this, date_today, date_14), initYear, initMonth - 1, initDay);

			datePicker.show();

			break;

		case R.id.apl_voucher_layout:
			// Needs a non-zero total and a logged-in user; the current total and voucher type go
			// along so the list can judge which vouchers fit, and the result comes back on request
			// code 1.
			if (hasSelectedTicket() && LoginChecker.getInstance(this).checkLogin()) {
				if (vouchers != null) {
					Intent intent = new Intent(this, MyVouchersActivity.class);
					intent.putExtra("userID", userId);
					intent.putExtra("type", 1);
					intent.putExtra("voucherType", voucherType);// 由购票界面传过来的
					intent.putExtra("totalOrderMoney", totalPrice); // 总价格
					intent.putExtra("ticket_type", ticketType);
					intent.putExtra("line_type", lineType);
					startActivityForResult(intent, 1);
					Logger.log("AirportLineDetail", "voucherList not null");

				} else {
					Toast.makeText(activity, "您暂时没有代金券", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.apl_apply_voucher_button:
			String code = voucherCodeInput.getText().toString().toString();
			if ("".equals(code)) {
				Toast.makeText(activity, "请输入优惠码", Toast.LENGTH_SHORT).show();
			} else {
				// The entered code is checked off the main thread by VoucherCheckTask.
				new VoucherCheckTask(this).execute(code);
			}
			break;
		case R.id.apl_purchase_agreement:
			Intent intent = new Intent(this, PurchaseAgreement.class);
			startActivity(intent);
			break;
		case R.id.apl_pay_button:
			// Checks in order: logged in, payState non-zero, a departure time chosen instead of
			// the placeholder text, and at least one adult when children are booked. Then a dialog
			// offers WeChat or Alipay payment, each listener holding the dialog so it can close
			// it.
			if (LoginChecker.getInstance(this).checkLogin()) {
				if (payState == 0) {
					Toast.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (busTimeView.getText().toString().equals("请选择乘车时间")) {
					Toast.makeText(activity, "请选择乘车时间！", Toast.LENGTH_SHORT).show();
					return;
				}
				int adultNum = Integer.valueOf(adultCountView.getText().toString());
				int childNum = Integer.valueOf(childCountView.getText().toString());
				if (adultNum == 0 && childNum > 0) {
					Toast.makeText(activity, "儿童票不能单独购买", Toast.LENGTH_SHORT).show();
					return;
				}
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.dialog_pay, null);
				final AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
				dialog.show();
				ImageView weixinImg = (ImageView) layout.findViewById(R.id.dialog_pay_weixin);
				ImageView zhifubaoImg = (ImageView) layout.findViewById(R.id.dialog_pay_zhifubao);
				ImageView closeImg = (ImageView) layout.findViewById(R.id.dialog_pay_close);
				weixinImg.setOnClickListener(new WeixinPayClickListener(this, dialog));
				zhifubaoImg.setOnClickListener(new AlipayClickListener(this, dialog));
				closeImg.setOnClickListener(new PayDialogCloseListener(this, dialog));
			}
			break;

		case R.id.tv_right_line_airport:
			// Sharing needs the WeChat client installed; without it only a toast is shown.
			boolean isInstallWeixin = wxApi.isWXAppInstalled();
			if (!isInstallWeixin) {
				Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
				return;
			}
			showSharePopup();
			break;

		// 取消选择上车地点
		case R.id.btn_xuanchesjao:
			if (linePopup != null && linePopup.isShowing()) {
				linePopup.dismiss();
			}
			break;

		// 完成选择，恢复上车地点
		case R.id.btn_wancheng:
			// Completing the stop popup dismisses it and resets the shown boarding point to the
			// first station.
			if (linePopup != null && linePopup.isShowing()) {
				linePopup.dismiss();
				siteNameView.setText(firstSiteName);
			}
			break;
		}
	}

	final int getAdultCount() {
		return Integer.valueOf(adultCountView.getText().toString());
	}

	final int getChildCount() {
		return Integer.valueOf(childCountView.getText().toString());
	}

	/**
	 * onResume calls this when needsPayReset is set, restoring the label and enabled state after a
	 * payment attempt.
	 */
	final void enablePayButton() {
		payButton.setText("立即支付");
		payButton.setEnabled(true);
	}

	/**
	 * 展示分享的浮居层
	 */
	private void showSharePopup() {
		// Built once on first use at one third of the screen height and reused afterwards; it is
		// shown only when not already showing, so repeated taps cannot stack it.
		if (sharePopup == null) {
			View popupView = LayoutInflater.from(activity).inflate(R.layout.activity_share, null);
			wechatShareLayout = (LinearLayout) popupView.findViewById(R.id.wechat_share_layout);
			momentsShareLayout = (LinearLayout) popupView.findViewById(R.id.moments_share_layout);
			wechatShareLayout.setOnClickListener(new WechatShareClickListener(AirportLineDetailActivity.this));
			momentsShareLayout.setOnClickListener(new MomentsShareClickListener(AirportLineDetailActivity.this));

			sharePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			sharePopup.setHeight(getResources().getDisplayMetrics().heightPixels / 3);
			sharePopup.setTouchable(true);
			sharePopup.setFocusable(true);
			sharePopup.setBackgroundDrawable(getResources().getDrawable(R.color.bg_popup));

			sharePopup.setAnimationStyle(R.style.popup_window_animation);
			sharePopup.setOnDismissListener(new SharePopupDismissListener(this));

		}
		if (sharePopup != null && !sharePopup.isShowing()) {
			setWindowAlpha(0.3f);
			sharePopup.showAtLocation(findViewById(R.id.apl_root_layout), Gravity.BOTTOM, 0, 0);

		}

	}

	private void loadAirportLines() {
		// Runs PriceLoader on a new thread; onCreate starts it.
		new Thread(new PriceLoader(this)).start();
	}

	public void setWindowAlpha(float alpha) {
		// Changes the alpha of the whole activity window; the popups set 0.3 to dim the page
		// behind them.
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		AirportLineDetailActivity.this.getWindow().setAttributes(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_airport_line_detail);
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		authToken = sp.getString("token", "");

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("机场快线");
		headerBackLayout = (LinearLayout) findViewById(R.id.top_left_bar_lay);
		headerBackLayout.setOnClickListener(new BackClickListener5(this));

		Intent intent = getIntent();
		lineId = intent.getStringExtra("line_id");
		lineType = intent.getStringExtra("lineType");
		voucherType = intent.getIntExtra("voucherType", -1);

		orderId = intent.getStringExtra("Order_id");

		if (orderId == null || "".equals(orderId))
			orderId = "0";

		handler = createHandler();
		activity = this;
		ticketType = "0";

		wxApi = WXAPIFactory.createWXAPI(activity, AppID);
		wxApi.registerApp(AppID);

		initViews();
		loadBusDataWithDialog();
		loadAirportLines();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		LoadingDialog.dismissDialog();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (needsPayReset && payButton != null) {
			enablePayButton();
			needsPayReset = false;
		}

		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		userId = sp.getString("userID", "");
		authToken = sp.getString("token", "");

		loadLineData();
		if (userId != null && !"".equals(userId)) {
			// Loads vouchers only when none are held, so returning to the screen does not refetch
			// a non-empty list.
			if (vouchers == null || (vouchers != null && vouchers.size() == 0))
				new Thread(new VoucherLoader(this)).start();
		} else if (userId == null || "".equals(userId)) {
			handler.sendEmptyMessage(-7);
		}
	}

	/**
	 * 显示选择上车地点的popupwindow
	 */
	private void showStopPopup() {
		// Built once and reused; the adapter reads paidPoints, and notifyDataSetChanged on each
		// show picks up stations added since the last opening.
		if (linePopup == null) {
			View popupView = LayoutInflater.from(activity).inflate(R.layout.dialog_apl_stop, null);
			TextView cancelTextView = (TextView) popupView.findViewById(R.id.btn_xuanchesjao);
			TextView completeTextView = (TextView) popupView.findViewById(R.id.btn_wancheng);
			cancelTextView.setOnClickListener(this);
			completeTextView.setOnClickListener(this);
			lineListView = (ListView) popupView.findViewById(R.id.apl_line_listview);
			lineAdapter = new LineStopAdapter(paidPoints, activity);
			lineListView.setAdapter(lineAdapter);
			lineListView.setOnItemClickListener(new StopItemClickListener(this));
			linePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			linePopup.setHeight(getResources().getDisplayMetrics().heightPixels / 3);
			linePopup.setTouchable(true);
			linePopup.setFocusable(true);
			linePopup.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));

			linePopup.setAnimationStyle(R.style.popup_window_animation);
			linePopup.setOnDismissListener(new StopPopupDismissListener(this));

		}
		if (linePopup != null && !linePopup.isShowing()) {
			setWindowAlpha(0.3f);
			linePopup.showAtLocation(findViewById(R.id.apl_bottom_layout), Gravity.BOTTOM, 0, 0);
			lineAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 上车站点对象
	 */
	AirportBustimeSite selectedBustime;

	AirportLeftTicket leftTicket;

	/**
	 * 点击选择乘车时间时弹出的popupwindow
	 */
	private void showTimePopup() {
		// Built once like the stop popup; the adapter is handed the bustimes list, and
		// notifyDataSetChanged on each show refreshes the rows.
		if (timePopup == null) {
			View popupView = LayoutInflater.from(activity).inflate(R.layout.dialog_apl_time, null);
			timeListView = (ListView) popupView.findViewById(R.id.apl_time_listview);
			timeAdapter = new TimeAdapter(bustimes, activity);
			timeListView.setAdapter(timeAdapter);
			timeListView.setOnItemClickListener(new TimeItemClickListener(this));
			timePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			timePopup.setHeight(getResources().getDisplayMetrics().heightPixels / 3);
			timePopup.setTouchable(true);
			timePopup.setFocusable(true);
			timePopup.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));

			timePopup.setAnimationStyle(R.style.popup_window_animation);
			timePopup.setOnDismissListener(new TimePopupDismissListener(this));

		}
		if (timePopup != null && !timePopup.isShowing()) {
			setWindowAlpha(0.3f);
			timePopup.showAtLocation(findViewById(R.id.apl_bottom_layout), Gravity.BOTTOM, 0, 0);
			timeAdapter.notifyDataSetChanged();
		}
	}

}
