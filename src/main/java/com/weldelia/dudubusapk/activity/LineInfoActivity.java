/*
 * Shows one bus line's details and a three-week ticket calendar, lets the user pick days or switch
 * to a month ticket, apply a voucher, and then pick a payment screen. onCreate reads the saved
 * token and the intent extras and builds the views. Each onResume starts background tasks for user
 * info, vouchers and line data; those tasks and ResultHandler are handed this activity. Selection
 * state is kept in shared fields: totalAmount is the sum of picked day prices, selectedPositions
 * and selectedTickets track the same picks, and payMoney is totalAmount less any voucher.
 * buildCalendar needs ticketList and basicInfo filled, and refreshTotal must follow any change to
 * totalAmount or voucherMoney.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.CalendarAdapter;
import com.weldelia.dudubusapk.adapter.TicketLineAdapter;
import com.weldelia.dudubusapk.json.BasicInfo;
import com.weldelia.dudubusapk.json.BusTicketInfo;
import com.weldelia.dudubusapk.json.TicketInfo;
import com.weldelia.dudubusapk.json.Vouchers;
import com.weldelia.dudubusapk.utils.LoadingDialog2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.widget.HorizontalListView;
import com.weldelia.dudubusapk.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.widget.LoginDialog;
import com.weldelia.dudubusapk.widget.OrderDateGridView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One onClick handles the agreement, ticket-type toggle, pay, voucher and share views by switching
 * on the view id.
 */
public class LineInfoActivity extends LtbBaseActivity implements
		View.OnClickListener {
	/**
	 * Set to this in onCreate and used as the Context for dialogs, toasts and resources.
	 */
	Activity activity;

	/**
	 * Shows the amount due after any voucher; other methods read its text back to fill
	 * totalPriceText.
	 */
	TextView selectedTotalText;
	private TextView busTimeText;
	private TextView startLocationText;
	private TextView endLocationText;
	private TextView ticketCountText;
	private TextView priceText;
	private TextView priceUnitText;
	private TextView balanceText;
	TextView payButton;
	private LinearLayout resetLayout;
	private ImageView voucherIcon;
	ImageView ticketIcon;
	private TextView totalPriceText;
	private TextView lineCodeText;
	private LinearLayout lineCodeLayout;
	private LinearLayout dateLayout;
	private ImageView shareButton;
	private HorizontalListView stationList;
	private List<String> stationNames = new ArrayList<String>();
	private TicketLineAdapter stationAdapter;
	private TextView dateText;
	private OrderDateGridView dateGrid;
	private TextView openTimeText;
	private LinearLayout lineOpenLayout;

	private Button agreementButton;
	private CheckBox agreeCheckBox;

	public static String lastMessage = "";
	public static String lastResult = null;
	ScrollView scrollView;

	/**
	 * Registered for the logout action in onCreate and unregistered in onDestroy.
	 */
	private LogoutReceiver7 logoutReceiver = new LogoutReceiver7(this);

	Button voucherButton;
	private LinearLayout popupWechatLayout;
	private LinearLayout popupMomentsLayout;

	/**
	 * A ResultHandler built in onCreate; onResume sends it message -5 when no user id is stored.
	 */
	Handler handler;
	private LoadingDialog2 loadingDialog;
	private PopupWindow sharePopup;
	private Toast toast;
	String token;
	IWXAPI wxApi;
	/**
	 * Face value of the chosen voucher as a decimal string; empty means no voucher. It is parsed
	 * with BigDecimal and Float, so a non-empty value must be numeric.
	 */
	String voucherMoney = "";
	String selectedTicketType = null;
	/**
	 * "0" means per-day tickets and "1" means a month ticket; the reset button toggles it, and "1"
	 * blocks the voucher picker.
	 */
	String ticketType = "0";

	/**
	 * Static, so the mode is shared by every instance. The code sets it to 1 (per-ticket) or
	 * 2 (month ticket).
	 */
	static int voucherMode = 1;

	BasicInfo basicInfo;
	BusTicketInfo busTicketInfo;
	String ticketPrice;
	String balance;
	String startTime;
	String endTime;
	String hasMonthTicket;
	String defaultDate;
	String lineTypeName;
	String userId = "";
	private String lineType = "";
	String lineId = null;
	/**
	 * Minimum order total the chosen voucher needs; the pay click refuses when it is larger than
	 * totalAmount, e.g. 20 against a total of 15.
	 */
	private float fullNum = 0.0f;

	public static boolean ticketsLoaded = false;

	LTBAlertDialog alertDialog;

	/**
	 * Set when the Alipay screen is started so that onResume restores the pay button's text and
	 * enabled state.
	 */
	boolean needsPayRetry = false;

	/**
	 * Sum of the selected days' prices rounded to cents, or the month-ticket amount after
	 * switching to a month ticket.
	 */
	float totalAmount = 0.0f;
	/**
	 * One map per selected date with keys "date" and "money", added and removed alongside
	 * selectedPositions.
	 */
	List<Map<String, String>> selectedTickets = new ArrayList<Map<String, String>>();
	int selectedIndex = -1;

	private ArrayList<View> dateViews = new ArrayList<View>();

	ArrayList<Vouchers> vouchers = null;
	/**
	 * Amount actually charged: totalAmount minus the voucher, floored at 0.
	 */
	float payMoney = 0.0f;
	boolean voucherUsed = false;

	/**
	 * Shows or hides the ticket-type toggle in bindLineInfo and gates the month-ticket branch of
	 * the toggle.
	 */
	boolean isEligibleVoucher = false;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	final Date now = new Date(System.currentTimeMillis());

	private String selectedStation = null;

	String shareUrl = "";

	String voucherId = "";

	private int voucherType = -1;

	/**
	 * Grid positions of the selected days; these include the leading blank cells, so they index
	 * calendarTickets, not ticketList.
	 */
	private List<Integer> selectedPositions = new ArrayList<Integer>();

	/**
	 * 0 while the total is zero and 1 otherwise, as set by updatePayButtonState; the pay click
	 * reads it.
	 */
	private int payState = 0;

	List<TicketInfo> ticketList = new ArrayList<TicketInfo>();
	/**
	 * Guards date selection while one is being applied; see onDateClicked.
	 */
	private boolean canSelect = true;

	/**
	 * Starts at 1, so the first onResume loads the line info.
	 */
	int loadState = 1;
	/**
	 * 1 when a token is stored; onResume compares it with lastLoginState to decide whether to
	 * reload the line info.
	 */
	int loginState = 0;
	int lastLoginState = 0;
	/**
	 * ticketList padded with null cells so that the first date falls under its weekday and the
	 * grid fills 21 cells.
	 */
	List<TicketInfo> calendarTickets = new ArrayList<TicketInfo>();

	/**
	 * The handler keeps a reference to this activity so it can act on it when background results
	 * arrive.
	 */
	private Handler createHandler() {
		return new ResultHandler(this);
	}

	// 计算一周后所在月份的最后一天
	private Date calcMonthEnd(Date today) {

		new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(today);
		calendar.add(Calendar.DATE, 7);
		// Setting day 1, adding a month and then subtracting a day always lands on the last day of
		// that month, whether it has 28, 29, 30 or 31 days; Calendar carries any year rollover.
		calendar.set(Calendar.DATE, 1);
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.DATE, -1);
		return calendar.getTime();
	}

	/**
	 * Tapping a selected cell deselects it. An unselected cell is selected only if canSelect is
	 * set, the cell is not a padding null, and its ticket_left parses as an integer above zero.
	 */
	final void onDateClicked(int position, View view,
			List<TicketInfo> calendarTickets) {
		// 选中日期时
		if (LineInfoActivity.this.selectedPositions.contains(position)) {
			this.deselectDate(LineInfoActivity.this.selectedPositions,
					position, view, calendarTickets);
		} else {
			if (LineInfoActivity.this.canSelect) {
				// Cleared before the lookup so a second tap cannot start another selection.
				// selectDate, the sold-out branch or the blank-cell branch sets it back.
				LineInfoActivity.this.canSelect = false;
				// 设置选择该日期
				TicketInfo ticket = calendarTickets.get(position);
				if (ticket != null) {
					// ticket_left must be an integer string; Integer.valueOf throws
					// NumberFormatException otherwise.
					int ticketLeft = Integer.valueOf(ticket.getTicket_left())
							.intValue();
					if (ticketLeft > 0) {
						selectDate(ticket.getDate(), position, view,
								LineInfoActivity.this.selectedPositions);
					} else {
						LineInfoActivity.this.canSelect = true;
					}
				} else {
					LineInfoActivity.this.canSelect = true;
				}
			}
		}
	}

	/**
	 * @Title: selectDate
	 * @Description: 选中指定的日期
	 * @param date
	 *            日期
	 * @param index
	 *            在GridView中的位置
	 * @param dateView
	 *            指定日期的View
	 * @return void
	 */
	private void selectDate(String date, int index, View dateView,
			List<Integer> selectedPositions) {
		// Guards against a duplicate entry if the same position is selected twice.
		if (!selectedPositions.contains(index)) {
			selectedPositions.add(index);
		}

		// 改变日期背景
		dateView.setBackgroundResource(R.drawable.corner_orange_rect_background);

		// 改变选中日期的字体颜色
		TextView week = (TextView) dateView.findViewById(R.id.order_date_week);
		week.setTextColor(activity.getResources().getColor(R.color.white));

		// 改变选中日期的价格颜色
		TextView price = (TextView) dateView.findViewById(R.id.order_date_money);
		TextView ticket_no = (TextView) dateView
				.findViewById(R.id.order_date_ticket_no);
		Resources res = activity.getResources();
		price.setTextColor(res.getColor(R.color.white));
		ticket_no.setTextColor(res.getColor(R.color.white));

		// 改变选中日期的余票颜色
		TextView ticket_left = (TextView) dateView
				.findViewById(R.id.order_date_ticket_left);
		ticket_left.setTextColor(activity.getResources().getColor(
				R.color.white));

		// The price comes from the cell's displayed text, so that text must be a plain decimal for
		// BigDecimal to parse it.
		String money = price.getText().toString().trim();
		totalAmount = new BigDecimal(totalAmount).add(new BigDecimal(money))
				.floatValue();
		// new BigDecimal(float) carries the float's binary error, so the sum is rounded back to
		// cents; e.g. 12.5 plus "8.3" gives 20.8.
		totalAmount = roundToCents(totalAmount);

		selectedTotalText.setText(totalAmount + "");
		Map<String, String> dateInfo = new HashMap<String, String>();
		dateInfo.put("date", date);
		dateInfo.put("money", money);
		selectedTickets.add(dateInfo);

		// Re-applies any voucher to the new total and updates the pay button colour.
		this.refreshTotal();
		LineInfoActivity.this.canSelect = true;
	}

	/**
	 * @Title: deselectDate
	 * @Description: 取消指定日期
	 * @param index
	 *            在GridView中的位置
	 * @param dateView
	 *            指定日期的View
	 * @return void
	 */
	private void deselectDate(List<Integer> selectedPositions, int index,
			View dateView, List<TicketInfo> calendarTickets) {
		// Integer.valueOf makes this remove by value; remove(int) would drop the element at that
		// list index instead.
		selectedPositions.remove(Integer.valueOf(index));

		// 改变日期背景
		dateView
				.setBackgroundResource(R.color.white);

		// 改变日期的字体颜色
		TextView week = (TextView) dateView.findViewById(R.id.order_date_week);
		week.setTextColor(activity.getResources().getColor(
				R.color.calendar_text));

		// 改变日期的价格颜色
		TextView price = (TextView) dateView.findViewById(R.id.order_date_money);
		TextView ticket_no = (TextView) dateView
				.findViewById(R.id.order_date_ticket_no);
		Resources res = activity.getResources();
		price.setTextColor(res.getColor(R.color.calendar_text));
		ticket_no.setTextColor(res.getColor(R.color.calendar_text));

		// 改变日期的余票颜色
		TextView ticket_left = (TextView) dateView
				.findViewById(R.id.order_date_ticket_left);
		ticket_left.setTextColor(activity.getResources().getColor(
				R.color.calendar_text));

		String money = price.getText().toString().trim();
		// Mirrors selectDate: the cell's displayed price is subtracted, then rounded to cents.
		totalAmount = new BigDecimal(totalAmount).subtract(
				new BigDecimal(money)).floatValue();
		totalAmount = roundToCents(totalAmount);

		selectedTotalText.setText(totalAmount + "");
		refreshTotal();

		// The map to drop is found by the cell's date, and only the first match is removed.
		TicketInfo ticket = calendarTickets.get(index);
		String date = ticket.getDate();
		int selectedSize = selectedTickets.size();
		for (int i = 0; i < selectedSize; i++) {
			Map<String, String> item = selectedTickets.get(i);
			if (item.get("date").equals(date)) {
				selectedTickets.remove(item);
				break;
			}
		}
	}

	/**
	 * Static, so every instance reads the same flag.
	 */
	public static void setTicketsLoaded(boolean isLoaded) {
		LineInfoActivity.ticketsLoaded = isLoaded;
	}

	/**
	 * Scans from the last character back and returns false at the first non-digit. An empty string
	 * returns true, "1.5" and "-1" return false, and a null argument throws at length().
	 */
	public static boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Multiplies by 100, rounds half up to a whole number and divides back, e.g. 7.456 → 745.6 →
	 * 746 → 7.46.
	 */
	private float roundToCents(float data) {
		return (float) ((double) Math.round(data * 100) / 100);
	}

	/**
	 * Runs UserInfoTask on a new thread so the UI thread is not blocked.
	 */
	private void loadUserInfo() {
		new Thread(new UserInfoTask(this)).start();
	}

	/**
	 * One Toast is reused, so a rapid second call replaces the text instead of queueing another
	 * toast.
	 */
	private void showToast(String str) {
		if (toast == null) {
			toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		} else {
			toast.setText(str);
		}

		toast.show();
	}

	/**
	 * Scene 0 sends to a WeChat chat and scene 1 to the timeline; any other value leaves req.scene
	 * at its default. wxApi must already be created by initViews.
	 */
	private void shareToWeixin(int scene) {
		String url = shareUrl;

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);

		msg.title = "邀请好友乘车，即领10元优惠券";
		msg.description = "注册就送300元优惠券，你来乘车我免单";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);

		// 反复缩小缩略图，直到小于32KB
		while (true) {
			// Each pass quarters width and height and re-encodes the result as PNG until it is
			// under 32768 bytes; e.g. 192×192 becomes 48×48 after one pass.
			thumb = Bitmap.createScaledBitmap(thumb,
					thumb.getWidth() / 4, thumb.getHeight() / 4, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
			if (baos.toByteArray().length < 32768) {
				msg.thumbData = baos.toByteArray();
				Log.d("clickToShareButton", "bitmap size: "
						+ msg.thumbData.length);
				break;
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;

		if (scene == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (scene == 1) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}

		wxApi.sendReq(req);
	}

	/**
	 * TicketLoadTask runs on its own thread and is handed this activity.
	 */
	final void fetchTickets() {
		new Thread(new TicketLoadTask(this)).start();
	}

	/**
	 * The dialog is kept in alertDialog so both button listeners can dismiss it; the positive
	 * button goes on to createOrder.
	 */
	final void showConfirmDialog(String message) {
		alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
		alertDialog.setMessage(message)
				.setOnPositiveClickListener("确定", createPositiveListener())
				.setOnNegativeClickListener("取消", createNegativeListener())
				.show();
	}

	/**
	 * The popup is built once and reused on later calls. It takes one third of the screen height,
	 * e.g. 640 px on a 1920 px display. The window is dimmed to 0.3 while it shows, and its
	 * dismiss listener restores 1.0.
	 */
	private void showSharePopup() {
		if (sharePopup == null) {
			View view = LayoutInflater.from(activity).inflate(R.layout.buy_ticket_share_pop, null);
			popupWechatLayout = (LinearLayout) view.findViewById(R.id.buy_ticket_popup_wechat_layout);
			popupMomentsLayout = (LinearLayout) view
					.findViewById(R.id.buy_ticket_popup_moments_layout);

			popupWechatLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					shareToWeixin(0);
					if (sharePopup != null && sharePopup.isShowing()) {
						sharePopup.dismiss();
					}
				}
			});

			popupMomentsLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					shareToWeixin(1);
					if (sharePopup != null && sharePopup.isShowing()) {
						sharePopup.dismiss();
					}
				}
			});

			// The height set below replaces the FILL_PARENT height given here.
			sharePopup = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int screenHeight = dm.heightPixels;
			int popupHeight = screenHeight / 3;
			sharePopup.setHeight(popupHeight);
			sharePopup.setTouchable(true);
			sharePopup.setFocusable(true);
			sharePopup.setBackgroundDrawable(getResources().getDrawable(
					R.color.white));
			sharePopup.setAnimationStyle(R.style.AnimBottom);
			sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setWindowAlpha(1.0f);
				}
			});
		}

		if (sharePopup != null && !sharePopup.isShowing()) {
			setWindowAlpha(0.3f);
			View parent = findViewById(R.id.activity_line_info_root_layout);
			sharePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * The loading dialog stays up until LoadingDialog2.dismissAll runs at the end of bindLineInfo
	 * or in onDestroy.
	 */
	private void loadLineInfo() {
		loadingDialog = new LoadingDialog2(this, "拼命加载中...", "连接超时");
		loadingDialog.show();
		new Thread(new LineInfoLoadTask(this)).start();
	}

	/**
	 * Looks up every view and attaches listeners. It must run before bindLineInfo, buildCalendar
	 * or any click handler touches these fields, and before wxApi is used.
	 */
	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.top_view_title_name);
		titleText.setText(R.string.buy_ticket_title);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.top_view_back_layout);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		scrollView = (ScrollView) findViewById(R.id.buy_ticket_content_layout);
		busTimeText = (TextView) findViewById(R.id.main_activity_ticket_time_text);

		startLocationText = (TextView) findViewById(R.id.buy_ticket_start_location);
		endLocationText = (TextView) findViewById(R.id.buy_ticket_end_location);
		ticketCountText = (TextView) findViewById(R.id.main_activity_ticket_count_text);
		priceText = (TextView) findViewById(R.id.buy_ticket_ticket_price_text);
		priceUnitText = (TextView) findViewById(R.id.buy_ticket_ticket_price_unit_text);

		// The share popup and the installed-app check both need this API object, which exists only
		// after initViews has run.
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		balanceText = (TextView) findViewById(R.id.buy_ticket_balance_text);
		selectedTotalText = (TextView) findViewById(R.id.buy_ticket_selected_total_price_text);

		openTimeText = (TextView) findViewById(R.id.buy_ticket_open_time_text);

		voucherButton = (Button) findViewById(R.id.buy_ticket_voucher_button);
		payButton = (TextView) findViewById(R.id.buy_ticket_pay_button);
		dateLayout = (LinearLayout) findViewById(R.id.buy_ticket_date_button);
		resetLayout = (LinearLayout) findViewById(R.id.buy_ticket_reset_button);

		voucherIcon = (ImageView) findViewById(R.id.buy_ticket_date_image);
		ticketIcon = (ImageView) findViewById(R.id.buy_ticket_reset_image);

		shareButton = (ImageView) findViewById(R.id.buy_ticket_share_img);
		shareButton.setOnClickListener(this);

		totalPriceText = (TextView) findViewById(R.id.buy_ticket_total_price_text);
		lineCodeText = (TextView) findViewById(R.id.buy_ticket_line_code_text);
		lineCodeLayout = (LinearLayout) findViewById(R.id.buy_ticket_line_code_layout);

		voucherButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		resetLayout.setOnClickListener(this);

		agreementButton = (Button) findViewById(R.id.buy_ticket_agreement_button);
		agreeCheckBox = (CheckBox) findViewById(R.id.buy_ticket_agreement_checkbox);
		// The pay button is enabled and turned orange only while the agreement box is checked.
		agreeCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					payButton.setEnabled(true);
					payButton.setBackgroundResource(R.drawable.btn_orange_big_selector);
				} else {
					payButton.setEnabled(false);
					payButton.setBackgroundResource(R.drawable.btn_gray_big_shape);
				}
			}
		});

		lineOpenLayout = (LinearLayout) findViewById(R.id.buy_ticket_line_open_layout);
		agreementButton.setOnClickListener(this);
		stationList = (HorizontalListView) findViewById(R.id.buy_ticket_station_list);
		stationAdapter = new TicketLineAdapter(this, stationNames);
		stationList.setAdapter(stationAdapter);
		// Tapping a station only records its name in selectedStation.
		stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selectedStation = stationNames.get(position);
			}
		});
		// Lets the horizontal station list scroll inside the vertical ScrollView.
		stationList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// With more than one station, the parent ScrollView is told not to intercept moves so
				// the list can scroll sideways. Returning false lets the list still handle the event.
				if (LineInfoActivity.this.stationNames.size() > 1) {
					if (action == MotionEvent.ACTION_MOVE) {
						LineInfoActivity.this.stationList
								.requestDisallowInterceptTouchEvent(true);
					}
				} else if (action == MotionEvent.ACTION_MOVE) {
					LineInfoActivity.this.stationList
							.requestDisallowInterceptTouchEvent(false);
				}

				return false;
			}
		});
		dateText = (TextView) findViewById(R.id.order_date_text);
		dateGrid = (OrderDateGridView) findViewById(R.id.order_date_grid);
	}

	final void bindLineInfo() {
		if (basicInfo != null && "2".equals(basicInfo.getLine_is_open())) {
			lineOpenLayout.setVisibility(View.VISIBLE);
		} else {
			lineOpenLayout.setVisibility(View.GONE);
		}

		busTimeText.setText(basicInfo.getBus_time());
		startLocationText.setText(basicInfo.getStart_location());
		endLocationText.setText(basicInfo.getEnd_location());

		// line_desc 中的站点可能以多种分隔符分隔
		String[] stations = basicInfo.getLine_desc().split(",");
		// split never returns null, so each fallback runs only when the previous separator gives
		// fewer than two parts. For example, "A(x)、B、C" gives 1 part on commas and 3 on "、", which
		// become A, B and C once the brackets are stripped.
		if (stations == null || stations.length < 2) {
			stations = basicInfo.getLine_desc().split("、");
			if (stations == null || stations.length < 2) {
				stations = basicInfo.getLine_desc().split("—");
				if (stations == null || stations.length < 2) {
					stations = basicInfo.getLine_desc().split("-");
				}
			}
		}
		if (stations != null) {
			List<String> tmp = new ArrayList<String>();
			for (int i = 0; i < stations.length; i++) {
				String station = stations[i];
				// Empty pieces, such as those from a doubled separator, are skipped.
				if (station != null && !"".equals(station)) {
					// 去掉站名后括号中的内容
					if (station.indexOf("(") != -1) {
						int bracket = station.indexOf("(");
						station = station.substring(0, bracket);
					} else if (station.indexOf("（") != -1) {
						int bracket = station.indexOf("（");
						station = station.substring(0, bracket);
					}

					tmp.add(station);
				}
			}

			stationNames.addAll(tmp);
			stationAdapter.notifyDataSetChanged();
		}

		priceText.setText("¥" + ticketPrice);
		// An empty price shows as ¥0 rather than a bare currency sign.
		if ("".equals(ticketPrice)) {
			priceText.setText("¥0");
		}

		balanceText.setText("余" + balance);

		String lineCode = basicInfo.getLine_code();
		if (lineCode != null && !"".equals(lineCode)) {
			lineCodeText.setText(lineCode);
		} else {
			lineCodeLayout.setVisibility(View.GONE);
		}

		priceUnitText.setText("¥" + basicInfo.getLine_price() + "元");

		totalPriceText.setText("¥" + selectedTotalText.getText().toString());

		// 开放时间：起始日期至结束日期
		if (startTime != null && !"".equals(startTime) && endTime != null
				&& !"".equals(endTime)) {
			String _startTime = "";
			int start = startTime.indexOf(" ");
			if (start != -1) {
				_startTime = startTime.substring(0, start);
			}

			String _endTime = "";
			int end = endTime.indexOf(" ");
			if (end != -1) {
				_endTime = endTime.substring(0, end);
			}

			openTimeText.setText("开放时间：" + _startTime + "至" + _endTime);
		}

		if (ticketPrice == null || "".equals(ticketPrice)) {
			priceText.setTextColor(Color.GRAY);
			balanceText.setTextColor(Color.GRAY);
		}

		// Posted so that the scroll to the top runs after the new content has been laid out.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		});

		// The agreement check applies only while the open-line layout is visible; otherwise the
		// button's enabled state is left as it is.
		if (lineOpenLayout.getVisibility() == View.VISIBLE
				&& agreeCheckBox.isChecked()) {
			payButton.setEnabled(true);
			payButton.setBackgroundResource(R.drawable.btn_orange_big_selector);
		} else if (lineOpenLayout.getVisibility() == View.VISIBLE
				&& !agreeCheckBox.isChecked()) {
			payButton.setEnabled(false);
			payButton.setBackgroundResource(R.drawable.btn_gray_big_shape);
		}

		totalPriceText.setText("¥" + totalAmount);
		if (!this.isEligibleVoucher) {
			resetLayout.setVisibility(View.GONE);
		} else {
			resetLayout.setVisibility(View.VISIBLE);
		}

		updatePayButtonState();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy月MM日",
				Locale.getDefault());
		Date date = new Date();
		String dateStr = dateFormat.format(date);
		dateText.setText(dateStr);

		// buildCalendar resets totalAmount and the selections, and it may preselect defaultDate.
		buildCalendar();

		LoadingDialog2.dismissAll();
	}

	/**
	 * The button is disabled and relabelled before the thread starts so it cannot be tapped twice;
	 * resetPayButton undoes this.
	 */
	final void createOrder() {
		LogUtil.d("LineInfoActivity", "doCreateOrder begin");

		payButton.setText("支付中...");
		payButton.setEnabled(false);
		new Thread(new OrderCreateTask(this)).start();
	}

	final void refreshTotal() {
		if (voucherMoney != null && !"".equals(voucherMoney)) {
			// Float.toString keeps the short decimal form, e.g. 20.8f becomes "20.8" rather than
			// its binary expansion. A total of 20.8 with voucher "10" gives 10.8, and with voucher
			// "30" gives -9.2, which is floored to 0.
			BigDecimal totalDecimal = new BigDecimal(Float.toString(totalAmount));
			BigDecimal voucherDecimal = new BigDecimal(voucherMoney);
			Float sub = Float.valueOf(totalDecimal.subtract(voucherDecimal).floatValue());
			sub = roundToCents(sub);

			if (sub <= 0) {
				payMoney = 0;
				selectedTotalText.setText("0");
				totalPriceText.setText("¥"
						+ selectedTotalText.getText().toString());
			} else {
				payMoney = sub.floatValue();
				selectedTotalText.setText(Float.toString(payMoney));
				totalPriceText.setText("¥"
						+ selectedTotalText.getText().toString());
			}
		} else {
			payMoney = totalAmount;
			selectedTotalText.setText(totalAmount + "");
			totalPriceText.setText("¥" + selectedTotalText.getText().toString());
		}

		// 更新支付按钮的状态
		updatePayButtonState();
	}

	/**
	 * Multiplying by 1000 and truncating treats totals under 0.001 as zero. It tests totalAmount,
	 * not payMoney, so an order fully covered by a voucher still counts as payable.
	 */
	private void updatePayButtonState() {
		if ((int) (totalAmount * 1000) == 0) {
			payState = 0;
			payButton.setBackgroundResource(R.drawable.btn_gray_big_shape);
		} else {
			payState = 1;
			payButton.setBackgroundResource(R.drawable.btn_orange_big_selector);
		}
	}

	/**
	 * Uses the same zero test as updatePayButtonState and shows a toast when no ticket is picked.
	 */
	private boolean hasTicketSelected() {
		boolean result;
		if ((int) (totalAmount * 1000) == 0) {
			Toast.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();

			result = false;
		} else {
			result = true;
		}
		return result;
	}

	final void resetPayButton() {
		payButton.setText("立即支付");
		payButton.setEnabled(true);
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 to 6 leading blanks
	 * in a Sunday-first grid. For example, a Wednesday start gives 4 - 1 = 3 blanks, and with 14
	 * tickets toAdd = 21 - 14 - 3 = 4. When tickets plus blanks exceed 21, toAdd is negative and
	 * nothing is appended.
	 */
	final void buildCalendar() {
		try {
			if (ticketList == null || ticketList.size() == 0) {
				return;
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			String firstDateStr = ticketList.get(0).getDate();
			Date firstDate = sdf.parse(firstDateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(firstDate);
			int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			firstDayOfWeek--;
			LogUtil.d("LineInfoActivity", "后台返回从星期" + firstDayOfWeek + "开始");

			// The reset comes after the date parse, so a ParseException leaves the previous
			// calendar state untouched.
			calendarTickets.clear();
			totalAmount = 0.0f;
			selectedTickets.clear();
			selectedPositions.clear();

			// 前后补空位，使第一天对齐到星期并填满三周
			for (int i = 0; i < firstDayOfWeek; i++) {
				calendarTickets.add(null);
			}
			calendarTickets.addAll(ticketList);
			int toAdd = 21 - ticketList.size() - firstDayOfWeek;
			for (int i = 0; i < toAdd; i++) {
				calendarTickets.add(null);
			}
			CalendarAdapter adapter = new CalendarAdapter(activity,
					calendarTickets, firstDayOfWeek, basicInfo,
					selectedPositions, defaultDate);
			dateGrid.setAdapter(adapter);

			// 设定GridView的默认选中日期
			int listSize = calendarTickets.size();
			for (int i = 0; i < listSize; i++) {
				TicketInfo ticket = calendarTickets.get(i);
				if (ticket != null) {
					// Only the first cell matching defaultDate is preselected, and selecting it
					// forces per-day mode.
					if (defaultDate != null && !"".equals(defaultDate)) {
						if (defaultDate.equals(ticket.getDate())) {
							LogUtil.d("LineInfoActivity", "默认选择第" + i + "个");
							ticketType = "0";
							voucherMode = 1;
							selectedPositions.add(i);
							TicketInfo ticketInfo = calendarTickets.get(i);
							String money = ticketInfo.getTicket_price();
							String tmpDate = ticketInfo.getDate();

							BigDecimal tmpTotal = new BigDecimal(totalAmount);
							BigDecimal tmpMoney = new BigDecimal(money);
							tmpTotal = tmpTotal.add(tmpMoney);
							totalAmount = tmpTotal.floatValue();
							totalAmount = roundToCents(totalAmount);

							selectedTotalText.setText(totalAmount + "");
							Map<String, String> dateInfo = new HashMap<String, String>();
							dateInfo.put("date", tmpDate);
							dateInfo.put("money", money);
							selectedTickets.add(dateInfo);
							refreshTotal();
							break;
						}
					}
				}
			}

			// The tag carries the blank-cell offset for code that reads it from the grid.
			dateGrid.setTag(firstDayOfWeek);
			dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					LineInfoActivity.this.onDateClicked(position, view,
							LineInfoActivity.this.calendarTickets);
				}
			});
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Dismisses the confirm dialog before starting the order so it does not stay on screen during
	 * payment.
	 */
	private View.OnClickListener createPositiveListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}

				LineInfoActivity.this.createOrder();
			}
		};
	}

	private View.OnClickListener createNegativeListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
			}
		};
	}

	/**
	 * Alpha runs from 0 (transparent) to 1 (opaque) for the whole activity window.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Request code 1 is the voucher picker started from the voucher button. In mode 1 the voucher
	 * is taken off totalAmount and in mode 2 off ticketPrice, and payMoney is floored at 0. For
	 * example, a total of 15 with voucher "20" gives 0, and with voucher "5" gives 10.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// 选优惠券后返回
			if (resultCode == Activity.RESULT_OK) {
				voucherId = data.getStringExtra("voucherID");
				voucherMoney = data.getStringExtra("money");
				fullNum = data.getFloatExtra("full_num", 0.0f);

				if (voucherMoney != null && !"".equals(voucherMoney)) {
					voucherUsed = true;

					voucherButton.setText("使用" + voucherMoney + "元优惠券");

					if (voucherMode == 1) {
						if (Float.parseFloat(voucherMoney) >= totalAmount) {
							payMoney = 0;
							selectedTotalText.setText("0");
						} else {
							payMoney = new BigDecimal(Float.toString(totalAmount))
									.subtract(new BigDecimal(voucherMoney))
									.floatValue();
							payMoney = roundToCents(payMoney);
							selectedTotalText.setText(Float.toString(payMoney));
						}
						totalPriceText.setText("¥"
								+ selectedTotalText.getText().toString());
					} else if (voucherMode == 2) {
						if (Float.parseFloat(voucherMoney) >= Float
								.parseFloat(ticketPrice)) {
							payMoney = 0;
							selectedTotalText.setText("0");
						} else {
							payMoney = new BigDecimal(ticketPrice)
									.subtract(new BigDecimal(voucherMoney))
									.floatValue();
							payMoney = roundToCents(payMoney);
							selectedTotalText.setText(Float.toString(payMoney));
						}
					}
				} else {
					// An empty money extra clears the voucher and restores the full amount for the
					// current mode.
					voucherUsed = false;
					if (voucherMode == 1) {
						selectedTotalText.setText(totalAmount + "");
						payMoney = totalAmount;
						totalPriceText.setText("¥"
								+ selectedTotalText.getText().toString());
					} else if (voucherMode == 2) {
						selectedTotalText.setText(ticketPrice);
						payMoney = Float.parseFloat(ticketPrice);
						totalPriceText.setText("¥"
								+ selectedTotalText.getText().toString());
					}

					voucherButton.setText("请选择优惠券");
				}

				updatePayButtonState();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
		case R.id.buy_ticket_agreement_button:
			intent = new Intent(this, PurchaseAgreement.class);
			startActivity(intent);
			break;
		case R.id.buy_ticket_reset_button: {
				// A user who already holds a month ticket cannot switch modes.
				if ("1".equals(hasMonthTicket)) {
				Toast.makeText(activity, "您已购买过月票", Toast.LENGTH_SHORT).show();
				return;
			}

			// Switching back to per-day tickets starts from a zero total, because every day was
			// deselected on the switch to a month ticket.
			if ("1".equals(ticketType)) {
				// 切换次票
				totalAmount = 0f;
				LogUtil.d("LineInfoActivity", "再次选择次票，金额：" + totalAmount);
				ticketType = "0";
				voucherMode = 1;

				ticketIcon.setImageResource(R.drawable.icon_switch);

				refreshTotal();
			} else {
				// 切换月票
				voucherUsed = false;
				voucherButton.setText("请选择优惠券");
				voucherMoney = "";

				// Index 0 is read on each pass because deselectDate removes that entry, so the
				// list shrinks as the loop runs.
				int selectedSize = selectedPositions.size();
				for (int i = 0; i < selectedSize; i++) {
					int index = selectedPositions.get(0);
					View dateView = dateGrid.getChildAt(index);
					if (dateView != null) {
						deselectDate(selectedPositions, index, dateView,
								calendarTickets);
					}
				}

				ticketType = "1";

				// The month price replaces the day total only when a price exists and
				// isEligibleVoucher is set.
				if (ticketPrice != null && !"".equals(ticketPrice)
						&& isEligibleVoucher) {
					voucherMode = 2;

					voucherIcon.setImageResource(R.drawable.icon_switch);
					ticketIcon.setImageResource(R.drawable.icon_dodo);

					if (voucherMoney != null && !"".equals(voucherMoney)) {
						BigDecimal priceDecimal = new BigDecimal(ticketPrice);
						BigDecimal voucherDecimal = new BigDecimal(voucherMoney);
						Float sub = Float.valueOf(priceDecimal.subtract(voucherDecimal).floatValue());
						sub = roundToCents(sub);

						if (sub <= 0) {
							payMoney = 0;
							selectedTotalText.setText("0");
						} else {
							payMoney = sub.floatValue();
							selectedTotalText.setText(Float.toString(payMoney));
						}
					} else {
						selectedTotalText.setText(ticketPrice);
						payMoney = Float.parseFloat(ticketPrice);
					}

					// totalAmount takes the month amount so that the pay button turns payable.
					totalAmount = payMoney;

					if (startTime != null && !"".equals(startTime)
							&& endTime != null && !"".equals(endTime)) {
						String _startTime = "";
						int start = startTime.indexOf(" ");
						if (start != -1) {
							_startTime = startTime.substring(0, start);
						}

						String _endTime = "";
						int end = endTime.indexOf(" ");
						if (end != -1) {
							_endTime = endTime.substring(0, end);
						}

						openTimeText.setText("开放时间：" + _startTime + "至" + _endTime);
						openTimeText.setVisibility(View.VISIBLE);
					}
				}

				updatePayButtonState();
			}
			}
			break;
		case R.id.buy_ticket_pay_button:
			if (payState == 0) {
				Toast.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!LoginDialog.getLoginDialog(activity).checkLogin()) {
				return;
			}

			// Enforces the voucher's minimum order total before any payment channel is offered.
			if (fullNum > totalAmount) {
				LogUtil.d("LineInfoActivity", "订单总额totalOrderMoney，满减full_num="
						+ totalAmount + ", " + fullNum);

				Toast.makeText(activity, "订单金额不满足优惠券条件", Toast.LENGTH_SHORT).show();
				break;
			}

			// When the voucher covers everything, the order is confirmed and created directly
			// without a payment screen.
			if (payMoney * 100 <= 0) {
				showConfirmDialog("确定用优惠券支付 ￥" + payMoney + " ?");
				break;
			}

			// Each of the three channels dismisses this dialog and passes payMoney, the amount
			// after the voucher, to its screen.
			View rootView = getLayoutInflater().inflate(R.layout.order_pay_dialog,
					null);
			final LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(activity, true, true);
			dialog.setViewContainer(rootView).show();

			ImageView wechatBtn = (ImageView) rootView
					.findViewById(R.id.order_pay_dialog_wechat_btn);
			ImageView alipayBtn = (ImageView) rootView
					.findViewById(R.id.order_pay_dialog_alipay_btn);
			ImageView unionpayBtn = (ImageView) rootView.findViewById(R.id.order_pay_dialog_unionpay_btn);
			wechatBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
					Intent intent = new Intent(activity, WechatTicketsActivity.class);

					intent.putExtra("date", 0);
					intent.putExtra("payMoney", payMoney); // 实际支付金额为用券后金额
					LineInfoActivity.this.startActivity(intent);
				}
			});
			alipayBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
					Intent intent = new Intent(activity, PayActivity.class);

					intent.putExtra("date", 0);
					intent.putExtra("payMoney", payMoney); // 实际支付金额为用券后金额

					// Only this channel asks onResume to restore the pay button afterwards.
					LineInfoActivity.this.needsPayRetry = true;
					LineInfoActivity.this.startActivity(intent);
				}
			});
			unionpayBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
					Intent intent = new Intent(activity, UnipayActivity.class);

					intent.putExtra("payMoney", payMoney); // 实际支付金额为用券后金额
					LineInfoActivity.this.startActivity(intent);
				}
			});
			break;
		case R.id.buy_ticket_voucher_button: {
				// Opening the picker needs a login and a non-zero total. The month-ticket check
				// and the vouchers list come next, and the picked voucher returns through
				// onActivityResult with request code 1.
				if (LoginDialog.getLoginDialog(activity).checkLogin()
						&& hasTicketSelected()) {
					if ("1".equals(ticketType)) {
						Toast.makeText(activity, "月票不能用优惠券", Toast.LENGTH_SHORT).show();
						break;
					}

					if (vouchers != null) {
						intent = new Intent(this, MyVouchersActivity.class);
						intent.putExtra("userID", userId);
						intent.putExtra("type", 1);
						intent.putExtra("voucherType", voucherType);
						intent.putExtra("totalOrderMoney", totalAmount);
						intent.putExtra("ticket_type", ticketType);
						intent.putExtra("line_type", lineType);

						startActivityForResult(intent, 1);

						LogUtil.d("LineInfoActivity", "voucherList not null");
					} else {
						Toast.makeText(this, "您暂时没有优惠券", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.buy_ticket_share_img: {
			// Sharing needs the WeChat app on the device.
			boolean wechatEnabled = wxApi.isWXAppInstalled();
			if (!wechatEnabled) {
				Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			} else {
				showSharePopup();
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android rejects it once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_line_info);

		activity = this;

		// Both login states start equal, so the first onResume reloads the line info only because
		// loadState starts at 1.
		SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = sp.getString("token", "");
		if ("".equals(token)) {
			loginState = 0;
			lastLoginState = 0;
		} else {
			loginState = 1;
			lastLoginState = 1;
		}

		// 获取线路ID等传递参数
		Intent intent = getIntent();
		lineId = intent.getStringExtra("line_id");
		lineType = intent.getStringExtra("lineType");
		voucherType = intent.getIntExtra("voucherType", -1);

		// Created before initViews and before onResume can post message -5 to it.
		handler = createHandler();

		ticketType = "0";
		voucherMode = 1;

		initViews();

		// 添加action
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.package.ACTION_LOGOUT"); // 退出登录

		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(logoutReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver and closes any loading dialog before the activity goes away.
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}

		LoadingDialog2.dismissAll();

		super.onDestroy();
	}

	/**
	 * Runs on every return to the screen. User info is always reloaded, vouchers only while the
	 * list is empty, and line info while loadState is 1 or the login state differs from
	 * onCreate's.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Restores the pay button after returning from the Alipay screen.
		if (needsPayRetry && payButton != null) {
			resetPayButton();
			needsPayRetry = false;
		}

		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		token = sp.getString("token", "");

		if ("".equals(token)) {
			loginState = 0;
		} else {
			loginState = 1;
		}

		loadUserInfo();

		if (userId != null && !"".equals(userId)) {
			if (vouchers == null
					|| (vouchers != null && vouchers.size() == 0)) {
				// The voucher list is fetched only while it is null or empty, so a list that is
				// already filled is not loaded again.
				new Thread(new LoginStateTask(this)).start();
			}
		} else if (userId == null || "".equals(userId)) {
			handler.sendEmptyMessage(-5);
		}

		if (loadState == 1 || loginState != lastLoginState) {
			LogUtil.d("LineInfoActivity", "加载车票信息");

			loadLineInfo();
		}
	}
}
