/*
 * Shows one bus ticket from the extras of the launching Intent and from stored preferences, and
 * marks it as not yet valid, valid or expired by comparing the ticket's departure time with the
 * current time passed in the Intent. onCreate reads the extras, starts a background status request
 * for the order number, finds the views, computes the validity window and picks a display state,
 * then calls bindTicketData. That order matters because bindTicketData reads validDateText and
 * ticketHour, which the time step sets. After setup, updateThread is posted on the handler and a
 * logout receiver is registered until onDestroy. Clicks go back, open the station list, open the
 * QR code screen behind a loading dialog, or open group joining.
 */
package com.weldelia.dodobusapk;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.utils.LoadingDialog;
import com.weldelia.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class E_Ticket extends LtbBaseActivity implements View.OnClickListener {
	private LinearLayout backLayout;
	private TextView titleView;
	private TextView titleText;
	private TextView subtitleText;
	TextView lineCodeText;
	private TextView ticketNumView;
	private TextView validDateView;
	private TextView startTimeView;
	private TextView startLocationView;
	private TextView endLocationView;
	private TextView orderNumView;
	private LinearLayout headerLayout;
	private LinearLayout childrenLayout;
	private TextView childrenTicketView;
	private ImageView statusImage;
	private TextView joinGroupButton;
	private String userId;
	private ImageView typeImage;
	private String ticketDate;
	String token = null;
	Bitmap qrBitmap = null;
	String ticketToken = null;
	ImageView qrCodeButton;
	private TextView stationButton;
	private String ticketType;
	private String lineId;
	String lineOpen;
	private String validDateText;
	private String lineStartTime = "";
	private String nowTime = "";
	private String lineType = "";
	private Intent intent = null;
	String ticketNum = "0";
	/**
	 * Epoch millis of the now_time extra, used instead of the device clock for every validity
	 * comparison; it stays 0 if parsing throws ParseException.
	 */
	private long nowTimeMillis = 0;
	private long dueTimeMillis = 0;
	// 剩余时间(s)
	long secondsLeft = 0;
	// 票到点后仍视为有效的时长(s)
	int delay_time = 0;
	// 提前多少秒至有效状态(s)
	int pre_time = 0;
	// 延迟之后的过期时间
	private long dueTimeDelayed = 0;
	// 提前之后的开始时间
	private long dueTimeForward = 0;

	private int ticketHour = 0;
	private int ticketMinute = 0;
	private int year = 0;
	private int month = 0;
	/**
	 * Parses both now_time and ticket_date; format 2 renders a single-ride valid date and format 3
	 * renders the "MM-dd" ends of a monthly range.
	 */
	SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
	SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("MM-dd");
	private String orderNum = null;
	private LinearLayout ticket_num_layout;
	private TextView ticket_num_view;
	String orderId;
	String childrenTicket = null;

	int[] ticketOpenBGs = { Color.GREEN, Color.YELLOW, Color.WHITE, Color.RED };

	int motaiFlag = 0;

	int retryCount = 0;

	private LoadingDialog loadingDialog;

	/**
	 * Registered at the end of onCreate and unregistered in onDestroy, so both calls stay paired.
	 */
	private ETicketLogoutReceiver logoutReceiver = new ETicketLogoutReceiver(this);

	Handler handler = new ETicketHandler(this);
	/**
	 * Posted once on handler at the end of onCreate, with a 1 ms delay.
	 */
	Runnable updateThread = new ETicketUpdateRunnable(this);

	/**
	 * Not-yet-valid state: the grey background and the visible status image are shared with
	 * showExpiredTicket, which differs only in the image resource.
	 */
	private void showInvalidTicket() {
		lineCodeText.setBackgroundResource(R.drawable.e_ticket_date_bg_def);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(2130837770);
		updateValidityText(0);
	}

	/**
	 * Changes the text only for lineType "5", where bindTicketData leaves lineCodeText unset; 0
	 * gives the invalid label, 1 the valid label, and any other value changes nothing.
	 */
	private void updateValidityText(int valid) {
		if ("5".equals(lineType) && 0 == valid) {
			lineCodeText.setText("无效票");
		} else if ("5".equals(lineType) && 1 == valid) {
			lineCodeText.setText("有效票");
		}
	}

	/**
	 * Runs the status lookup on a new thread so onCreate does not wait on it.
	 */
	private void requestTicketStatus(String order_num) {
		new Thread(new TicketStatusRunnable(this, order_num)).start();
	}

	final void showValidTicket() {
		lineCodeText.setBackgroundResource(R.drawable.e_ticket_date_bg);
		statusImage.setVisibility(View.GONE);
		updateValidityText(1);
	}


	final void showExpiredTicket() {
		lineCodeText.setBackgroundResource(R.drawable.e_ticket_date_bg_def);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(2130837621);
		updateValidityText(0);
	}

	/**
	 * Must run before any show* method, because those dereference lineCodeText and statusImage.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_e_ticket);
		titleText = (TextView) findViewById(R.id.e_ticket_type);
		subtitleText = (TextView) findViewById(R.id.e_ticket_type_sub);
		lineCodeText = (TextView) findViewById(R.id.e_line_code);
		ticketNumView = (TextView) findViewById(R.id.ticket_number);
		childrenTicketView = (TextView) findViewById(R.id.children_ticket);
		validDateView = (TextView) findViewById(R.id.e_valid_date);
		startTimeView = (TextView) findViewById(R.id.e_start_time);
		startLocationView = (TextView) findViewById(R.id.e_start_location);
		endLocationView = (TextView) findViewById(R.id.e_end_location);
		orderNumView = (TextView) findViewById(R.id.e_order_num);
		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		childrenLayout = (LinearLayout) findViewById(R.id.children_layout);
		statusImage = (ImageView) findViewById(R.id.e_ticket_status_image);
		typeImage = (ImageView) findViewById(R.id.e_train_type_image);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);

		qrCodeButton = (ImageView) findViewById(R.id.qr_code_button);
		qrCodeButton.setOnClickListener(this);
		stationButton = (TextView) findViewById(R.id.station_button);
		stationButton.setOnClickListener(this);
		joinGroupButton = (TextView) findViewById(R.id.join_button);
		joinGroupButton.setOnClickListener(this);

		ticket_num_layout = (LinearLayout) findViewById(R.id.ticket_num_layout);
		ticket_num_view = (TextView) findViewById(R.id.ticket_num_view);
	}

	/**
	 * Reads intent, lineOpen, lineType, validDateText, ticketDate and ticketHour, all set in
	 * onCreate. For lineType "5" the line code is not written here, so the validity label from
	 * updateValidityText is kept.
	 */
	private void bindTicketData() {
		orderNumView.setText(intent.getStringExtra("order_num"));
		// 不是石岩专线车
		if (!"3".equals(lineOpen)) {
			if (!"5".equals(lineType)) {
				lineCodeText.setText(intent.getStringExtra("line_code"));
			}

			validDateView.setText(validDateText);
			lineStartTime = intent.getStringExtra("line_start_time");
			startTimeView.setText(lineStartTime);

			// 是石岩专线
		} else if ("3".equals(lineOpen)) {
			lineCodeText.setText("石岩专线");
			lineCodeText.setTextColor(getResources().getColor(R.color.date_button_bg_selected));
			validDateView.setText(validDateText + "有效");
			startTimeView.setVisibility(View.GONE);
			childrenLayout.setVisibility(View.GONE);
		}

		startLocationView.setText(intent.getStringExtra("line_start_location"));
		endLocationView.setText(intent.getStringExtra("line_end_location"));
		if ("0".equals(ticketType)) {
			// Cutting between the first "-" and the first space turns a "yyyy-MM-dd HH:mm:ss" date
			// into "MM-dd".
			StringBuilder title = new StringBuilder();
			// 06-03 上班次票
			title.append(ticketDate.substring(ticketDate.indexOf("-") + 1, ticketDate.indexOf(" "))).append(" ");
			// 区分是否为石岩专线,是就不显示“上班|下班”
			if (!"3".equals(lineOpen)) {
				// Departure hours 0 through 12 get "上班", so a 12:45 departure still counts as 上班
				// and 13:00 gets "下班".
				if (ticketHour <= 12) {
					title = title.append("上班");
				} else {
					title.append("下班");
				}
			}
			title.append("次票");
			titleText.setText(title.toString());
			typeImage.setBackgroundResource(R.drawable.e_ticket_type_ticket);
			if ("5".equals(lineType)) {
				childrenLayout.setVisibility(View.VISIBLE);
				ticketNumView.setText(ticketNum);
				childrenTicketView.setText(childrenTicket);
			}

			// lineType "3" shows the ride count line instead of the adult/children block used for
			// lineType "5".
			if ("3".equals(lineType)) {
				ticket_num_layout.setVisibility(View.VISIBLE);
				ticket_num_view.setText("▪次票数量" + ticketNum + "张；");
			}

		} else if ("1".equals(ticketType)) {
			// Cutting at the last "-" keeps "yyyy-MM" for the monthly title.
			StringBuilder title = new StringBuilder();
			// 2015-06 上班月票
			title.append(ticketDate.substring(0, ticketDate.lastIndexOf("-"))).append(" ");
			// 区分是否为石岩专线,是就不显示“上班|下班”
			if (!"3".equals(lineOpen)) {
				if (ticketHour <= 12) {
					title = title.append("上班");
				} else {
					title.append("下班");
				}
			}
			title.append("月票");
			titleText.setText(title.toString());
			typeImage.setBackgroundResource(R.drawable.e_ticket_type_monthly);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 二维码
		if (requestCode == 110 && resultCode == 20) {
			if (loadingDialog != null) {
				LoadingDialog.dismissLoading();
				loadingDialog = null;
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.back_layout:
				finish();
				break;

			case R.id.station_button:
				// lineStartTime is still "" here for a line "3" ticket, because bindTicketData
				// sets it only for other lines.
				Intent stationLocatedListIntent = new Intent();
				stationLocatedListIntent.setClass(E_Ticket.this, StationLocatedActivity.class);
				stationLocatedListIntent.putExtra("lineID", lineId);
				stationLocatedListIntent.putExtra("startTime", lineStartTime);
				startActivity(stationLocatedListIntent);
				break;

			case R.id.qr_code_button:
				// The dialog stays up until onActivityResult sees result 20 or the activity is
				// destroyed.
				loadingDialog = new LoadingDialog(this, "拼命加载中...", "连接超时");
				loadingDialog.showLoading();

				Intent codeIntent = new Intent(E_Ticket.this, MyTicketQRCodeActivity.class);
				codeIntent.putExtra("ticket_token", ticketToken);
				startActivityForResult(codeIntent, 110);
				break;

			case R.id.join_button:
				Intent joinIntent = new Intent(E_Ticket.this, JoinGroupActivity.class);
				joinIntent.putExtra("userID", userId);
				joinIntent.putExtra("lineID", lineId);
				startActivity(joinIntent);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.e_ticket);

		// Both values default to "" when the preference is absent.
		SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		token = preferences.getString("token", "");
		userId = preferences.getString("userID", "");
		intent = getIntent();
		lineType = intent.getStringExtra("lineType");
		ticketDate = intent.getStringExtra("ticket_date");
		ticketType = intent.getStringExtra("ticket_type");
		// Absent extras leave the window offsets at 0; a non-numeric value makes Integer.parseInt
		// throw NumberFormatException.
		if (intent.getStringExtra("delayTime") != null) {
			delay_time = Integer.parseInt(intent.getStringExtra("delayTime"));
		}
		if (intent.getStringExtra("preTime") != null) {
			pre_time = Integer.parseInt(intent.getStringExtra("preTime"));
		}

		//小孩票数量
		childrenTicket = intent.getStringExtra("childrenTicket");

		lineOpen = intent.getStringExtra("line_is_open");
		lineId = intent.getStringExtra("lineID");
		orderId = intent.getStringExtra("order_id");

		orderNum = intent.getStringExtra("order_num");

		nowTime = intent.getStringExtra("now_time");
		ticketNum = intent.getStringExtra("ticket_num");

		try {
			if (nowTime == null) {
				Logger.d("E_Ticket", "linmoxuan");
			}
			nowTimeMillis = simpleDateFormat1.parse(nowTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Starts the status request before the views exist.
		requestTicketStatus(orderNum);

		initViews();

		try {
			Date date = simpleDateFormat1.parse(ticketDate);
			dueTimeMillis = date.getTime();
			Logger.d("E_Ticket", "dueTime = " + dueTimeMillis);
			// For example, a departure 600 s after now with delay_time 300 gives secondsLeft 900;
			// the two bounds below shift the departure by the delay and pre offsets converted to
			// ms.
			secondsLeft = (dueTimeMillis - nowTimeMillis) / 1000 + delay_time;
			dueTimeDelayed = dueTimeMillis + delay_time * 1000;
			dueTimeForward = dueTimeMillis - pre_time * 1000;

			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			ticketHour = cal.get(Calendar.HOUR_OF_DAY);
			ticketMinute = cal.get(Calendar.MINUTE);

			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH);

			if (!"3".equals(lineOpen)) {
				if ("0".equals(ticketType)) {
					validDateText = simpleDateFormat2.format(date);
					// Valid from dueTimeForward up to but not including dueTimeDelayed: with
					// pre_time 600 and delay_time 300, a 07:30 departure is valid from 07:20 to
					// just before 07:35, shows as invalid earlier and as expired later.
					if (nowTimeMillis < dueTimeForward) {
						showInvalidTicket();
					} else if (nowTimeMillis < dueTimeDelayed) {
						showValidTicket();
					} else {
						showExpiredTicket();
					}
				} else if ("1".equals(ticketType)) {
					String end_day = simpleDateFormat3.format(date);
					// The range runs from the first day of the ticket's month through the ticket's
					// own day.
					cal.set(Calendar.DAY_OF_MONTH, 1);
					String start_day = simpleDateFormat3.format(cal.getTime());
					validDateText = start_day + "至" + end_day;

					Calendar nowCalendar = Calendar.getInstance();
					nowCalendar.setTime(new Date(nowTimeMillis));
					int year_now = nowCalendar.get(Calendar.YEAR);
					int month_now = nowCalendar.get(Calendar.MONTH);
					int daytime_now = nowCalendar.get(Calendar.HOUR_OF_DAY);
					int mintime_now = nowCalendar.get(Calendar.MINUTE);

					// 同一个月内按当天的发车时刻与当前时刻之差(s)判断
					if (year == year_now && month == month_now) {
						if (ticketHour * 3600 + ticketMinute * 60 - daytime_now * 3600 - mintime_now * 60 > pre_time) {
							showInvalidTicket();
						} else if (ticketHour * 3600 + ticketMinute * 60 - daytime_now * 3600 - mintime_now * 60 < pre_time
								&& ticketHour * 3600 + ticketMinute * 60 - daytime_now * 3600 - mintime_now * 60 > -delay_time) {
							showValidTicket();
						} else if (ticketHour * 3600 + ticketMinute * 60 - daytime_now * 3600 - mintime_now * 60 < -delay_time) {
							showInvalidTicket();
						}
					} else if (year * 12 + month - year_now * 12 - month_now > 0) {
						showInvalidTicket();
					} else {
						showExpiredTicket();
					}


				}
			} else if ("3".equals(lineOpen)) {
				// Line "3" tickets get only the date text and are always shown as valid, whatever
				// the time.
				if ("0".equals(ticketType)) {
					validDateText = simpleDateFormat2.format(date);
				} else if ("1".equals(ticketType)) {
					String end_day = simpleDateFormat3.format(date);
					cal.set(Calendar.DAY_OF_MONTH, 1);
					String start_day = simpleDateFormat3.format(cal.getTime());
					validDateText = start_day + "至" + end_day;
				}
				showValidTicket();

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Runs after the time step so validDateText and ticketHour are already filled.
		bindTicketData();

		handler.postDelayed(updateThread, 1);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Covers the case where the QR code screen never returned result 20.
		if (loadingDialog != null) {
			LoadingDialog.dismissLoading();
			loadingDialog = null;
		}
		Logger.i("E_Ticket", "onDestroy()");
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

}
