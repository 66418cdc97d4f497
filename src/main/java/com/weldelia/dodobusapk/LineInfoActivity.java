/*
 * Shows one bus line's details and lets the user pick travel dates on a calendar or take the
 * month-ticket price, apply a voucher, pay, or share an invite link to WeChat. onCreate binds the
 * views and starts background threads that load the line and its remaining tickets; bindLineInfo
 * then fills the station strip, prices and calendar from the loaded line. Date taps change
 * ticketTotal and selectedDates, updateTotalPrice subtracts any voucher into payAmount, and
 * updatePayButtonState gates payment on ticketTotal being nonzero. The voucher picker returns
 * through onActivityResult with request code 1, and onResume reloads the stored user and vouchers
 * each time the screen comes back.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.adapter.CalendarAdapter;
import com.weldelia.adapter.StationAdapter;
import com.weldelia.dodobusapk.login.LoginChecker;
import com.weldelia.json.LeftTicket;
import com.weldelia.json.Line;
import com.weldelia.json.OrderResult;
import com.weldelia.json.Vouchers;
import com.weldelia.utils.LoadingDialog;
import com.weldelia.utils.Logger;
import com.weldelia.views.HorizontalListView;
import com.weldelia.views.OrderDateGridView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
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
 * The activity is itself the click listener for the voucher button, pay button, both ticket
 * layouts, the agreement button and the share icon, all registered in initViews and dispatched in
 * onClick.
 */
public class LineInfoActivity extends LtbBaseActivity implements View.OnClickListener {

	ScrollView scrollView;
	/**
	 * Kept as text: shown as "余" plus the value, and parsed with Integer.valueOf in onClick, so a
	 * non-numeric value there throws NumberFormatException.
	 */
	String remainingTickets;
	/*****线路相关*****/
	private TextView startTimeView;
	private TextView startLocationView;
	private TextView endLocationView;
	private TextView lineTypeView;
	private TextView monthPriceView;
	/*****支付相关******/
	Line line;
	private TextView remainingView;
	private TextView totalView;
	private TextView totalPriceText;
	private TextView openTimeView;
	Button voucherButton;
	TextView payButton;
	private LinearLayout monthTicketLayout;
	private LinearLayout singleTicketLayout;
	private ImageView monthTicketIcon;
	ImageView singleTicketIcon;
	private Toast toast;
	public static String shareUrl = "";
	/*****分享相关******/
	private ImageView shareIcon;
	/*****其他******/
	private PopupWindow sharePopup;
	private LinearLayout sharePopupTopLayout, sharePopupBottomLayout;
	private LoadingDialog loadingDialog;
	IWXAPI wxApi;
	Activity activity;
	Handler messageHandler;
	/**
	 * Registered for the logout action in onCreate and unregistered in onDestroy, so the two calls
	 * stay paired.
	 */
	private LogoutReceiver3 logoutReceiver = new LogoutReceiver3(this);
	/**
	 * Called once in onCreate; onResume sends message -5 to this handler when no user ID is
	 * stored.
	 */
	private Handler createHandler() {
		return new MessageHandler(this);
	}
	
	private TextView monthText;
	private OrderDateGridView dateGridView;
	private List<LeftTicket> leftTickets;
	/**
	 * Static, so the value outlives this activity and is shared by every instance;
	 * setAgreementChecked writes it.
	 */
	public static boolean agreementChecked = false;
	public static String lastSelectedDate = null;
	/**
	 * Static and therefore reset to 1 in onCreate; the ticket-layout click sets it to 2, and
	 * onActivityResult uses it to pick ticketTotal or the month price as the base for the voucher
	 * deduction.
	 */
	static int payMode = 1;	//支付方式 1：批量购票  2：月票
	String token;
	String voucherMoney = "";
	String voucherId = null;
	/**
	 * Sent to the voucher picker as "ticket_type"; set to "1" when month pricing is chosen.
	 */
	String ticketType = "0";	//当前选择的购票方式 0:未选 1:月票
	String userId = "";
	String lineType = "";		//用户选择线路类型
	String lineId = null;		//用户选择当前线路ID
	boolean needRefreshPay = false;
	/**
	 * Rounded to cents after every change; choosing month pricing overwrites it with payAmount, so
	 * it is not always a sum of dates.
	 */
	float ticketTotal = 0.0f;	//票价合计
	/**
	 * One map per selected date with keys "date" and "money", kept in selection order;
	 * fillCalendar reads it by the same position as selectedDateIndexes.
	 */
	List<Map<String, String>> selectedDates = new ArrayList<Map<String,String>>();	//已选日期及票价
	float lastTotal = 0.0f;		//上次选择后的订单合计
	int selectedPosition = -1;
	private ArrayList<View> dateViews = new ArrayList<View>();
	ArrayList<Vouchers> vouchers = null;
	/**
	 * Amount actually charged after any voucher; zero sends the pay click to the voucher-only
	 * confirmation.
	 */
	float payAmount = 0.0f;
	boolean voucherApplied = false;
	boolean monthTicketOpen = false;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	final Date now = new Date(System.currentTimeMillis());
	String nowToString = null;
	String openStartTime;
	String openEndTime;
	String startTime;
	String endTime;
	private HorizontalListView stationListView;
	private StationAdapter stationAdapter;
	private List<String> stationNames = new ArrayList<String>();
	private LinearLayout agreementLayout;
	private TextView stationCount;
	private TextView lineNumber;
	OrderResult orderResult;
	/**
	 * Leading nulls, then leftTickets, then trailing nulls; null cells are padding that
	 * onDateClicked ignores.
	 */
	List<LeftTicket> calendarCells = new ArrayList<LeftTicket>();
	private Button agreementButton;
	private CheckBox agreementCheckBox;
	String shareLink = "";

	String voucherId2 = "";
	private int voucherType = -1;
	/**
	 * Grid positions of selected cells, also handed to CalendarAdapter so it sees the same
	 * selection.
	 */
	private List<Integer> selectedDateIndexes = new ArrayList<Integer>();
	/**
	 * Cleared while a selection is applied and restored at the end of selectDate or on every
	 * rejected tap, so a second tap cannot start another selection midway.
	 */
	private boolean clickEnabled = true;

	/**
	 * Adds 7 days, moves to day 1 of that month, adds a month and steps back one day, giving the
	 * last day of the month that contains afterDate plus 7. For example, the 28th of a 30-day
	 * month lands in the next month, so the result is that next month's last day.
	 */
	private Date getLastCalendarDate(Date afterDate) {
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(afterDate);
		cal.add(Calendar.DATE, 7);
		cal.set(Calendar.DATE, 1);
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.DATE, -1);
		return cal.getTime();
	}

	/**
	 * A tap on an already selected index always deselects, even while clickEnabled is false; a new
	 * selection needs clickEnabled, a non-null cell and a left-ticket count above 0, and a
	 * non-numeric count throws NumberFormatException.
	 */
	final void onDateClicked(int i, View view, List<LeftTicket> cells) {
		if (selectedDateIndexes.contains(i)) {	// 取消选择
			deselectDate(selectedDateIndexes, i, view, cells);
		} else if (clickEnabled) {
			clickEnabled = false;
			LeftTicket item = cells.get(i);
			if (item != null) {
				if (Integer.valueOf(item.getLeft_ticket()) > 0) {
					selectDate(item.getDate(), i, view, selectedDateIndexes);
				} else {
					Toast.makeText(activity, "余票不足！", Toast.LENGTH_SHORT).show();
					clickEnabled = true;
				}
			} else {
				clickEnabled = true;
			}
		}
	}

	/**
	 * 选择日期
	 * @param date	日期
	 * @param i	日期在网格中的index
	 * @param view	该日期节点
	 * @param sItemList 已选日期index列表
	 */
	private void selectDate(String date, int i, View view, List<Integer> sItemList) {
		// Guards against listing the same grid position twice.
		if (!sItemList.contains(i)) {	// 加入选择集
			sItemList.add(i);
		}
		view.setBackgroundResource(2130837783);
		TextView dateText = (TextView) view.findViewById(2131034340);
		dateText.setTextColor(activity.getResources().getColor(2131099655));
		TextView priceText = (TextView) view.findViewById(2131034341);
		priceText.setTextColor(activity.getResources().getColor(2131099655));
		TextView suffixText = (TextView) view.findViewById(2131034342);
		suffixText.setTextColor(activity.getResources().getColor(2131099655));
		// The price comes from the cell's displayed text, so that text must parse as a float;
		// selecting cells showing 3.5 and 4.2 gives 7.7 after rounding.
		String price = priceText.getText().toString().trim();
		ticketTotal += Float.valueOf(price);
		ticketTotal = roundMoney(ticketTotal);
		totalView.setText(ticketTotal+"");
		lastTotal = ticketTotal;

		Map<String, String> selectedItem = new HashMap<String, String>();
		selectedItem.put("date", date);
		selectedItem.put("money", price);

		selectedDates.add(selectedItem);
		// Recomputes payAmount against any voucher and refreshes both total labels and the pay
		// button.
		updateTotalPrice();
		clickEnabled = true;
	}

	/**
	 * 取消选择
	 * @param selectedItems 已选日期列表
	 * @param i	当前日期在网格中的index
	 * @param view	当前日期view节点
	 * @param cells 日历格子数据
	 */
	private void deselectDate(List<Integer> selectedItems, int i, View view, List<LeftTicket> cells) {
		// Boxing i makes this remove by value; remove(int) would drop whatever sits at list
		// position i instead.
		selectedItems.remove(Integer.valueOf(i));
		view.setBackgroundResource(2131099655);
		TextView dateText = (TextView) view.findViewById(2131034340);
		dateText.setTextColor(activity.getResources().getColor(2131099656));
		TextView priceText = (TextView) view.findViewById(2131034341);
		priceText.setTextColor(activity.getResources().getColor(2131099656));
		TextView suffixText = (TextView) view.findViewById(2131034342);
		suffixText.setTextColor(activity.getResources().getColor(2131099651));
		// Subtracts the same displayed price that selectDate added, so the total returns to its
		// earlier value, rounded.
		ticketTotal -= Float.valueOf(priceText.getText().toString().trim());
		ticketTotal = roundMoney(ticketTotal);
		totalView.setText(ticketTotal+"");
		lastTotal = ticketTotal;
		updateTotalPrice();
		// Entries match on the date string; only the first match is removed, and breaking straight
		// after the removal keeps the loop from reading past the shortened list.
		String unselectedDate = cells.get(i).getDate();
		int size = selectedDates.size();
		for (int j=0; j<size; j++) {
			Map<String, String> selectedItem = selectedDates.get(j);
			if (selectedItem.get("date").equals(unselectedDate)) {
				selectedDates.remove(selectedItem);
				break;
			}
		}
	}

	/**设置是否同意购票协议*/
	public static void setAgreementChecked(boolean b) {
		agreementChecked = b;
	}
	
	/**
	 * Scans from the last character backwards and returns false at the first non-digit, true once
	 * the index drops below zero; "123" gives true, "-1" gives false, and an empty string gives
	 * true.
	 */
	public static boolean isNumeric(String str) {
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

	/**
	 * Scales to cents, rounds to the nearest whole cent and scales back; 7.699999 becomes
	 * 769.9999, rounds to 770 and returns 7.7.
	 */
	private float roundMoney(float amount) {
		return (float) (Math.round(amount*100) / 100.0);
	}

	/**
	 * Runs on every onResume, each time on a new thread.
	 */
	private void startLoadingTask() {
		new Thread(new TicketLoadTask(this)).start();
	}
	
	/**分享到微信
	 * @param flag   0:微信好友 1:微信朋友圈*/
	private void shareToWeChat(int flag) {
		// Builds a web-page message pointing at shareLink with a fixed title, description and
		// thumbnail.
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = shareLink;
		WXMediaMessage message = new WXMediaMessage(webPage);
		message.title = "邀请好友乘车，即领10元代金券";
		message.description = "注册就送300元优惠券，你来乘车我免单";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), 2130837646);
		ByteArrayOutputStream os;
		// Each pass quarters width and height, then PNG-encodes; it repeats until the bytes fall
		// under 32 KB, so a 400×400 image is first tried at 100×100. The first pass always scales,
		// and each dimension must stay above zero for createScaledBitmap.
		do {
			int width = thumb.getWidth();
			int height = thumb.getHeight();
			thumb = Bitmap.createScaledBitmap(thumb, width/4, height/4, true);
			os = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, os);
		} while(os.toByteArray().length >= 1024*32);	// 缩略图须小于32KB
		
		message.thumbData = os.toByteArray();
		Log.d("clickToShareButton", "bitmap size: "+ message.thumbData.length);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction tag for this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// A flag other than 0 or 1 leaves the scene at the request's default.
		if (flag == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (flag == 1) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		wxApi.sendReq(req);
	}
	
	/**
	 * One Toast is reused, so a new message replaces the text shown instead of queueing another
	 * toast.
	 */
	private void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	final void loadLineInfo() {
		new Thread(new LineInfoLoadTask(this)).start();
	}
	
	/**初始化并显示分享面板*/
	private void showSharePopup() {
		// Built once and reused; the height is set to a third of the screen, so a 1920-pixel-high
		// screen gives a 640-pixel panel.
		if (sharePopup == null) {
			View view = LayoutInflater.from(activity).inflate(2130903125, null);
			sharePopupTopLayout = (LinearLayout) view.findViewById(2131034490);
			sharePopupBottomLayout = (LinearLayout) view.findViewById(2131034491);
			sharePopupTopLayout.setOnClickListener(new SharePopupClickListener(this));
			sharePopupBottomLayout.setOnClickListener(new ShareCancelClickListener(this));
			sharePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			int thirdScreenHeight = screenHeight/3;
			sharePopup.setHeight(thirdScreenHeight);
			sharePopup.setTouchable(true);
			sharePopup.setFocusable(true);
			sharePopup.setBackgroundDrawable(getResources().getDrawable(2131099655));
			sharePopup.setAnimationStyle(2131296261);	// 动画效果
			sharePopup.setOnDismissListener(new PopupDismissListener(this));
		}
		// Showing is skipped while already visible; the window behind is dimmed to 0.3 alpha
		// before the panel slides in from the bottom.
		if (sharePopup != null && !sharePopup.isShowing()) {
			setWindowAlpha(0.3f);
			sharePopup.showAtLocation(findViewById(2131034121), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * The dialog is shown before the thread starts; bindLineInfo and onDestroy dismiss it through
	 * the static LoadingDialog.dismissDialog.
	 */
	private void showLoadingAndFetch() {
		loadingDialog = new LoadingDialog(this, "拼命加载中...", "连接超时");
		loadingDialog.showDialog();
		new Thread(new LineFetchTask(this)).start();
	}

	private void fetchLeftTickets() {
		new Thread(new LeftTicketFetchTask(this)).start();
	}

	private void initViews() {
		scrollView = (ScrollView) findViewById(2131034122);
		startTimeView = (TextView) findViewById(2131034358);
		startLocationView = (TextView) findViewById(2131034313);
		endLocationView = (TextView) findViewById(2131034314);
		lineTypeView = (TextView) findViewById(2131034361);
		monthPriceView = (TextView) findViewById(2131034369);
		// The WeChat API is created and registered here, before any share click calls
		// isWXAppInstalled on it.
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");	// 初始化微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		remainingView = (TextView) findViewById(2131034370);
		totalView = (TextView) findViewById(2131034162);
		openTimeView = (TextView) findViewById(2131034316);
		voucherButton = (Button) findViewById(2131034151);
		payButton = (TextView) findViewById(2131034164);
		monthTicketLayout = (LinearLayout) findViewById(2131034362);
		singleTicketLayout = (LinearLayout) findViewById(2131034365);
		monthTicketIcon = (ImageView) findViewById(2131034363);
		singleTicketIcon = (ImageView) findViewById(2131034366);
		shareIcon = (ImageView) findViewById(2131034354);
		shareIcon.setOnClickListener(this);
		totalPriceText = (TextView) findViewById(2131034364);
		stationCount = (TextView) findViewById(2131034359);
		lineNumber = (TextView) findViewById(2131034360);

		voucherButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		monthTicketLayout.setOnClickListener(this);
		singleTicketLayout.setOnClickListener(this);

		agreementButton = (Button) findViewById(2131034160);
		agreementCheckBox = (CheckBox) findViewById(2131034159);
		agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		agreementLayout = (LinearLayout) findViewById(2131034158);
		agreementButton.setOnClickListener(this);

		stationListView = (HorizontalListView) findViewById(2131034231);
		stationAdapter = new StationAdapter(this, stationNames);
		stationListView.setAdapter(stationAdapter);
		stationListView.setOnItemClickListener(new TicketItemClickListener(this));
		monthText = (TextView) findViewById(2131034210);
		dateGridView = (OrderDateGridView) findViewById(2131034219);
	}
	
	/**绑定线路信息到页面*/
	final void bindLineInfo() {
		LoadingDialog.dismissDialog();

		/*****根据线路开放状态显示购票协议*****/
		if (line != null && "2".equals(line.getLine_is_open()))	{
			agreementLayout.setVisibility(View.VISIBLE);
		} else {	// 如果不开放购票协议，隐藏
			agreementLayout.setVisibility(View.GONE);
		}

		startTimeView.setText(line.getLine_start_time());
		startLocationView.setText(line.getLine_start_location());
		endLocationView.setText(line.getLine_end_location());
		
		// Tries a comma, then the ideographic comma, then the em dash; the first separator giving
		// at least two parts wins, so "A,B,C" yields three stations, and with none the final split
		// result is used.
		String desc = line.getLine_desc();
		String[] temp = desc.split(",");
		if (temp == null || temp.length < 2) {
			temp = desc.split("\u3001");
			if (temp == null || temp.length < 2) {
				temp = desc.split("\u2014");
			}
		}
		List<String > stationList = new ArrayList<String>();
		for (int i=0; i<temp.length; i++) {
			stationList.add(temp[i]);
		}
		// The names are appended to the list the adapter already holds, then the adapter is told
		// to redraw.
		stationNames.addAll(stationList);
		stationAdapter.notifyDataSetChanged();
		monthPriceView.setText("¥" + line.getLine_month_price());
		if ("".equals(line.getLine_month_price())) {	// 如果没有月票
			monthPriceView.setText("¥0");
		}
		remainingView.setText("余" + remainingTickets);
		lineNumber.setText(line.getLine_code());
		// Shows the list size plus one, so three names display "4站".
		stationCount.setText((stationNames.size() + 1) + "站");
		totalPriceText.setText("¥"+totalView.getText().toString());

		openTimeView.setText("开放时间：" + openStartTime + " 至 " + openEndTime);
		// 如果月票不可用，颜色为灰色
		if (line.getLine_month_price() == null || "".equals(line.getLine_month_price())) {
			monthPriceView.setTextColor(Color.GRAY);
			remainingView.setTextColor(Color.GRAY);
		}
		// Posting defers the scroll until the view has been laid out.
		scrollView.post(new ScrollToBottomTask(this));
		// 显示购票协议时，按勾选状态刷新支付按钮
		if (agreementLayout.getVisibility() == View.VISIBLE && agreementCheckBox.isChecked() == true) {
			payButton.setEnabled(true);
			payButton.setBackgroundResource(2130837543);
		} else if (agreementLayout.getVisibility() == View.VISIBLE && agreementCheckBox.isChecked() == false) {
			payButton.setEnabled(false);
			payButton.setBackgroundResource(2130837542);
		}
		totalPriceText.setText("¥"+ticketTotal);

		if (!isMonthTicketOpen()) {
			singleTicketLayout.setClickable(false);
			openTimeView.setText("现在还不能买月票哦~");
			remainingView.setText("余0");
		}
		if (remainingTickets != null && "".equals(remainingTickets) && remainingTickets.compareTo("0") > 0) {
			singleTicketLayout.setClickable(false);
		} else {
			singleTicketLayout.setClickable(true);
		}
		updatePayButtonState();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
		String currentMonth = sdf.format(new Date());
		monthText.setText(currentMonth);
		// The calendar is built from this list, so it must be set before fillCalendar.
		leftTickets = line.getLeft_ticket();
		fillCalendar();
	}

	/**
	 * The button is disabled and relabelled before the order thread starts, so a second tap cannot
	 * send another order; resetPayButton restores it.
	 */
	final void doCreateOrder() {
		Logger.d("LineInfoActivity", "doCreateOrder begin");
		payButton.setText("支付中...");
		payButton.setEnabled(false);
		new Thread(new OrderCreateTask(this)).start();
	}
	
	final boolean isMonthTicketOpen() {	// 月票是否开放
		return monthTicketOpen;
	}
	/**
	 * With ticketTotal 12.5 and voucher "10", payAmount becomes 2.5; a voucher of 15 floors it at
	 * 0. A voucher string that is not a number throws NumberFormatException.
	 */
	final void updateTotalPrice() {
		if (voucherMoney != null && !"".equals(voucherMoney)) {	// 有代金券
			Float f = roundMoney(ticketTotal - Float.parseFloat(voucherMoney));
			if (f <= 0) {
				payAmount = 0;
				totalView.setText("0");
				totalPriceText.setText("¥"+totalView.getText().toString());
			} else {
				payAmount = f;	// 不为空则按使用代金券后的金额支付
				totalView.setText(payAmount+"");
				totalPriceText.setText("¥"+totalView.getText().toString());
			}
		} else {
			payAmount = ticketTotal;
			totalView.setText(ticketTotal+"");	// 为空则无需使用代金券支付
			totalPriceText.setText("¥"+totalView.getText().toString());
		}
		updatePayButtonState();
	}
	
	private int payEnabled = 0;	//支付按钮是否可点击
	private void updatePayButtonState() {
		// Scaling by 1000 and truncating treats any total under 0.001 as nothing selected. Only
		// the background and payEnabled change here; onClick checks payEnabled, not the view's
		// enabled state.
		if ((int) (ticketTotal * 1000) == 0) {	// 未选择车票
			payEnabled = 0;
			payButton.setBackgroundResource(2130837542);
		} else {
			payEnabled = 1;
			payButton.setBackgroundResource(2130837543);
		}
	}

	/**判断是否选择了车票*/
	private boolean checkTicketSelected() {
		// Uses the same threshold as updatePayButtonState, so the two agree on what counts as no
		// ticket.
		if ((int) (ticketTotal * 1000) == 0) {	// 没有选择余票
			Toast.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	final void resetPayButton() {
		payButton.setText("立即支付");
		payButton.setEnabled(true);	// 重置支付按钮
	}

	/**
	 * 填充日历
	 */
	private void fillCalendar() {
		try {
			Date date = dateFormat.parse(leftTickets.get(0).getDate());
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// 获取第一天是周几
			int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
			Logger.d("LineInfoActivity", "后台返回从星期" + firstDayOfWeek + "开始");
			for (int i=0; i<firstDayOfWeek; i++) {	// 前位填充
				calendarCells.add(null);
			}
			calendarCells.addAll(leftTickets);
			// 后位填充
			int r = 6 - firstDayOfWeek;
			for (int i=0; i<r; i++) {
				calendarCells.add(null);
			}
			CalendarAdapter adapter = new CalendarAdapter(activity, calendarCells, firstDayOfWeek, line, selectedDateIndexes);
			dateGridView.setAdapter(adapter);
			// Adds back the prices of dates already selected, reading selectedDates at the same
			// positions, so that list must be at least as long as selectedDateIndexes.
			for (int i=0; i<selectedDateIndexes.size(); i++) {
				String money = selectedDates.get(i).get("money");
				ticketTotal = ticketTotal + Float.valueOf(money);
				ticketTotal = roundMoney(ticketTotal);
				totalView.setText(ticketTotal+"");
			}
			// The tag carries the leading padding count for code that reads the grid.
			dateGridView.setTag(firstDayOfWeek);
			dateGridView.setOnItemClickListener(new CalendarItemClickListener(this));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * @param alpha
	 */
	public void setWindowAlpha(float alpha) {
		// Alpha on the activity's own window dims all of its content behind the share panel.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				voucherId2 = data.getStringExtra("voucherID");
				voucherMoney = data.getStringExtra("money");
				if (voucherMoney != null && !"".equals(voucherMoney)) {	//有代金券
					voucherApplied = true;
					voucherButton.setText("使用" + voucherMoney + "元代金券");
					if (payMode == 1) {	// 批量购票
						if (Float.parseFloat(voucherMoney) >= ticketTotal) {
							payAmount = 0;
							totalView.setText("0");
						} else {
							payAmount = ticketTotal - Float.parseFloat(voucherMoney);
							payAmount = roundMoney(payAmount);
							totalView.setText(payAmount+"");
						}
						totalPriceText.setText("¥"+totalView.getText().toString());
					} else if (payMode == 2) {	// 月票
						if (Float.parseFloat(voucherMoney) >= Float.parseFloat(line.getLine_month_price())) {
							payAmount = 0;
							totalView.setText("0");
						} else {
							payAmount = Float.parseFloat(line.getLine_month_price()) - Float.parseFloat(voucherMoney);
							payAmount = roundMoney(payAmount);
							totalView.setText(payAmount+"");
						}
					}
				} else {
					// An empty amount means the voucher was dropped, so the undiscounted price for
					// the current payMode is restored.
					voucherApplied = false;
					// 代金券为空 取消使用代金券
					if (payMode == 1) {
						totalView.setText(ticketTotal+"");// 支付金额为默认合计
						payAmount = ticketTotal;
						totalPriceText.setText("¥"+totalView.getText().toString());
					} else if (payMode == 2) {
						totalView.setText(line.getLine_month_price());
						payAmount = Float.parseFloat(line.getLine_month_price());
						totalPriceText.setText("¥"+totalView.getText().toString());
					}
					voucherButton.setText("您未选择代金券");
				}
				updatePayButtonState();
			}
			break;
		default:
			break;
		}
	}	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case 2131034160:
		    Intent intent = new Intent(this, PurchaseAgreement.class);
		    startActivity(intent);
		break;
			
		case 2131034151:	// 使用代金券 判断选票和登陆状态
			// The picker opens only when a ticket is chosen, the login check passes and the
			// voucher list has loaded; it receives the user, order total, ticket type and line
			// type.
			if (checkTicketSelected()) {// 是否选票
				if (LoginChecker.getInstance(activity).checkLogin()) {	// 是否登陆
					if (vouchers != null) {
						Intent voucherIntent = new Intent(this, MyVouchersActivity.class);
						voucherIntent.putExtra("userID", userId);
						voucherIntent.putExtra("type", 1);
						voucherIntent.putExtra("voucherType", voucherType);
						voucherIntent.putExtra("totalOrderMoney", ticketTotal);
						voucherIntent.putExtra("ticket_type", ticketType);
						voucherIntent.putExtra("line_type", lineType);
						startActivityForResult(voucherIntent, 1);
						Logger.d("LineInfoActivity", "voucherList not null");
					} else {
						Toast.makeText(this, "您暂时没有代金券", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;

		case 2131034164:	// 立即支付 判断是否选票和账号登陆
			if (payEnabled == 0) {
				Toast.makeText(activity, "请先选择车票！", Toast.LENGTH_SHORT).show();
				break;
			} else {
				if (LoginChecker.getInstance(activity).checkLogin()) {
					// Any positive amount opens the custom pay dialog; zero means the voucher
					// covers the whole order, so a plain confirmation is shown instead.
					if ((payAmount * 100) > 0) {
						View tipLayout = this.getLayoutInflater().inflate(2130903079, null);
						AlertDialog dialog = new AlertDialog.Builder(activity).setView(tipLayout).create();
						dialog.show();
						ImageView ivConfirm = (ImageView) tipLayout.findViewById(2131034300);
						ImageView ivCancel = (ImageView) tipLayout.findViewById(2131034301);
						ImageView ivClose = (ImageView) tipLayout.findViewById(2131034302);
						ivConfirm.setOnClickListener(new PayDialogOkListener(this, dialog));
						ivCancel.setOnClickListener(new PayDialogCancelListener2(this, dialog));
						ivClose.setOnClickListener(new PayDialogCloseListener2(this, dialog));
					} else {	// 使用代金券支付
						new AlertDialog.Builder(activity)
						.setTitle("确定用代金券支付 ￥" + payAmount + " ?")
						.setPositiveButton("确定", new ConfirmPayListener(this))
						.setNegativeButton("取消", null)
						.show();
					}
				}
			}
			break;
			
		case 2131034365:
			// A non-numeric remaining count throws here; a null or empty count skips the check.
			if (!"".equals(remainingTickets) && remainingTickets != null && Integer.valueOf(remainingTickets) <= 0) {
				Toast.makeText(activity, "余票不足", Toast.LENGTH_SHORT).show();
				return;
			}
			ticketType = "1";
			// Month pricing needs a non-empty month price and an open month ticket; otherwise only
			// ticketType changes.
			if (line.getLine_month_price() != null && !"".equals(line.getLine_month_price()) && isMonthTicketOpen()) {	// 如果开放月票
				payMode = 2;
				monthTicketIcon.setImageResource(2130837660);
				singleTicketIcon.setImageResource(2130837750);
				// 如果有代金券
				if (voucherMoney != null && !"".equals(voucherMoney)) {
					Float f = roundMoney(Float.parseFloat(line.getLine_month_price()) - Float.parseFloat(voucherMoney));
					if (f <= 0) {
						payAmount = 0;
						totalView.setText("0");
					} else {
						payAmount = f;	// 不为空则按使用代金券后的金额支付
						totalView.setText(payAmount+"");
					}
				} else {
					totalView.setText(line.getLine_month_price());
					payAmount = Float.parseFloat(line.getLine_month_price());
				}
				// Copying payAmount into ticketTotal makes the pay-button check and the voucher
				// picker use the month price, after any voucher already applied.
				ticketTotal = payAmount;
				openTimeView.setText("开放时间：" + openStartTime + " 至 " + openEndTime);
				openTimeView.setVisibility(View.VISIBLE);
			} 
			updatePayButtonState();
			break;
			
		case 2131034354:
			// Sharing is refused before the panel opens when WeChat is not installed.
			if (!wxApi.isWXAppInstalled()) {	//微信用户未安装提示
				Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
				return;
			}
			showSharePopup();
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903093);
		activity = this;
		SharedPreferences mPreference = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = mPreference.getString("token", "");
		TextView titleView = (TextView) findViewById(2131034177);
		titleView.setText(2131230740);
		LinearLayout backLayout = (LinearLayout) findViewById(2131034175);
		backLayout.setOnClickListener(new BackClickListener(this));
		Intent intent = getIntent();
		lineId = intent.getStringExtra("line_id");	// 获取上一界面标识ID
		lineType = intent.getStringExtra("lineType");
		voucherType = intent.getIntExtra("voucherType", -1);
		messageHandler = createHandler();
		ticketType = "0";	// 未选择购票方式
		// payMode is static, so it is reset here to keep a value left by an earlier instance from
		// carrying over.
		payMode = 1;
		initViews();
		showLoadingAndFetch();
		fetchLeftTickets();
		IntentFilter filter = new IntentFilter();//登出广播
		filter.addAction("com.package.ACTION_LOGOUT");
		this.registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}
		// Dismissing here keeps the static loading dialog from outliving the activity.
		LoadingDialog.dismissDialog();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The user ID and token are reread on every resume, because login may change while another
		// screen is open. Vouchers are fetched only when a user is stored and the list is null or
		// empty; with no user, message -5 goes to the handler.
		super.onResume();
		if (needRefreshPay && payButton != null) {	//返回刷新支付按钮状态
			resetPayButton();
			needRefreshPay = false;
		}
		SharedPreferences mPreference = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = mPreference.getString("userID", "");
		token = mPreference.getString("token", "");
		startLoadingTask();
		if (userId != null && !"".equals(userId) && ((vouchers == null) || (vouchers != null && vouchers.size() == 0))) {
			new Thread(new VoucherFetchTask(this)).start();
		} else {
			if (userId == null || "".equals(userId)) {
				messageHandler.sendEmptyMessage(-5);
			}
		}
	}
}
