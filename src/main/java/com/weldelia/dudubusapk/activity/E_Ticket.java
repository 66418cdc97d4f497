/*
 * Shows one bus ticket's details and marks it as waiting, valid (countdown) or timed out. onCreate
 * reads the ticket, line and timing extras and turns the ticket time and now_time into millisecond
 * window bounds. It picks a state through showWaiting, showCountDown or showOverTime, then fills
 * the text views; fillTicketInfo must run after bindViews and after dateText and hour are set. A
 * message posted one millisecond later reruns the single-ticket test in handler. Buttons open the
 * QR code, station and group screens, and a logout receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.LoadingDialog2;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class E_Ticket extends LtbBaseActivity implements OnClickListener {

	private LoadingDialog2 loadingDialog;
	private LinearLayout countLayout, ticketCountLayout;
	private TextView countText;
	private TextView joinGroupView;

	/**
	 * Ticket count text. onCreate replaces it with the ticket_num extra, which is null when
	 * absent; it is shown only for line types 5 and 3.
	 */
	String ticketNum = "0";

	/**
	 * Registered in onCreate for the logout action and unregistered in onDestroy, so the two calls
	 * must stay paired.
	 */
	private TicketLogoutReceiver logoutReceiver = new TicketLogoutReceiver(E_Ticket.this);

	Bitmap qrBitmap = null;

	/**
	 * Sent as the ticket_token extra when the QR button opens MyTicketQRCodeActivity.
	 */
	String ticketToken = null;

	private TextView ticketTypeText, lineNameText, ticketNumText, childrenText, validityText,
			timeText, startLocationText, endLocationText, orderNumText;
	TextView lineCodeText;

	private LinearLayout statusLayout;
	private ImageView statusImage;
	private ImageView iconImage;// 竖线图标
	private LinearLayout backLayout;
	private TextView titleText;
	ImageView qrButton;

	private TextView stationButton;

	private String lineId;
	String orderId;

	private String orderNum = null;

	/**
	 * All values are epoch milliseconds. startMillis is the parsed now_time and stays 0 if parsing
	 * fails, dueMillis is the ticket time, and earlyMillis and overTimeMillis open and close the
	 * boarding window around it.
	 */
	private long startMillis = 0, dueMillis = 0, overTimeMillis = 0, earlyMillis = 0;
	long durationSeconds = 0;
	/**
	 * Outside line_is_open "3", a value other than "0" or "1" gets no state and no type label.
	 */
	String ticketType;// 判断是哪一种类型的票 月票，次票

	private String dateText;// 年月日或者 5月6日至5月31日
	private String ticketDate;
	private String lineStartTime = "", lineType = "";
	String nowTime = "", lineOpen;

	private String userId;

	private Intent intent = null;
	String token = null;

	int overTime = 0;
	int ahead = 0;
	/**
	 * Hour and minute of the ticket time. An hour up to 12 labels the trip as going to work, a
	 * later hour as going home.
	 */
	private int hour = 0, minute = 0;
	/**
	 * Calendar year and zero-based month of the ticket date, compared with those of now in the
	 * monthly test.
	 */
	private int year, month;
	/**
	 * Parses now_time and ticket_date. Text that does not match this pattern sends the parse into
	 * its catch, which skips the steps after it.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");
	String childrenTicket = null;
	/**
	 * Year-month prefixes that tell whether a monthly ticket is for the current month.
	 */
	String ticketDate_year_month = "", nowTime_year_month = "";

	int[] lineColors = { Color.GREEN, Color.YELLOW, Color.WHITE, Color.RED };
	// 00FF00 绿色,ffff00 黄色

	int preTime = 0, delayTime = 0;

	/**
	 * Message 1 reruns the window test on startMillis, earlyMillis and overTimeMillis for single
	 * tickets on lines whose open flag is not "3". Other tickets keep the state onCreate chose.
	 * startMillis is set only in onCreate, so the outcome does not move with the clock.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				// Monthly tickets and line_is_open "3" tickets are not rechecked here.
				if (!"0".equals(ticketType) || "3".equals(lineOpen)) {
					break;
				}
				if (hour <= 12) {
					if (startMillis < earlyMillis) {
						showWaiting();
					} else if (earlyMillis <= startMillis
							&& startMillis < overTimeMillis) {
						showCountDown();
					} else if (startMillis >= overTimeMillis) {
						showOverTime();
					}
				} else {
					if (startMillis < earlyMillis) {
						showWaiting();
					} else if (earlyMillis <= startMillis
							&& startMillis < overTimeMillis) {
						showCountDown();
					} else if (startMillis >= overTimeMillis) {
						showOverTime();
					}
				}

				break;

			default:
				break;
			}

		}
	};

	/**
	 * Waiting state: plain line background and the line drawing as the status image. On line type
	 * 5 the text reads invalid.
	 */
	final void showWaiting() {
		LogUtil.debug("E_Ticket", "waiting");
		lineCodeText.setBackgroundResource(R.drawable.line_flag_back);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.ticket_line);

		updateTicketStatus(0);
		

	}

	/**
	 * Only line type 5 shows a text status: mark 0 writes invalid and 1 writes valid. Any other
	 * line or mark leaves lineCodeText alone. fillTicketInfo skips the line code for type 5, so
	 * this text survives it.
	 */
	private void updateTicketStatus(int mark) {

		if ("5".equals(lineType) && mark == 0) {
			lineCodeText.setText("无效票");
		} else if ("5".equals(lineType) && mark == 1) {
			lineCodeText.setText("有效票");
		}

	}

	/**
	 * Starts OrderLoadTask2 on a new thread with this activity and the order id; onCreate calls it
	 * before bindViews.
	 */
	private void loadOrder(String orderId) {
		new Thread(new OrderLoadTask2(E_Ticket.this, orderId)).start();
	}

	/**
	 * Valid state: countdown background with the status image hidden. On line type 5 the text
	 * reads valid.
	 */
	final void showCountDown() {
		LogUtil.debug("E_Ticket", "countDown");
		lineCodeText.setBackgroundResource(R.drawable.launch_count_bg);
		statusImage.setVisibility(View.GONE);
		updateTicketStatus(1);
	}

	/**
	 * Timed-out state: plain background and the timeout image. On line type 5 the text reads
	 * invalid.
	 */
	final void showOverTime() {
		LogUtil.debug("E_Ticket", "overTime");
		lineCodeText.setBackgroundResource(R.drawable.line_flag_back);
		statusImage.setVisibility(View.VISIBLE);
		statusImage.setImageResource(R.drawable.ticket_timeout);
		updateTicketStatus(0);
	}

	/**
	 * Looks up the views and sends back, QR, station and group clicks to onClick. It must run
	 * before any show method or fillTicketInfo touches a view.
	 */
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.topbar_title);
		titleText.setText(R.string.title_ticket_detail);
		ticketTypeText = (TextView) findViewById(R.id.e_ticket_type);
		lineNameText = (TextView) findViewById(R.id.line_name_text);
		lineCodeText = (TextView) findViewById(R.id.line_code_text);
		ticketNumText = (TextView) findViewById(R.id.e_ticket_num_text);
		childrenText = (TextView) findViewById(R.id.children_ticket_text);
		validityText = (TextView) findViewById(R.id.ticket_validity_text);
		timeText = (TextView) findViewById(R.id.line_time_text);
		startLocationText = (TextView) findViewById(R.id.star_location_text);
		endLocationText = (TextView) findViewById(R.id.end_location_text);
		orderNumText = (TextView) findViewById(R.id.e_ticket_id);
		statusLayout = (LinearLayout) findViewById(R.id.line_val);
		ticketCountLayout = (LinearLayout) findViewById(R.id.ticketCountLayout);
		statusImage = (ImageView) findViewById(R.id.line_code_image);
		iconImage = (ImageView) findViewById(R.id.line_icon);

		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);
		qrButton = (ImageView) findViewById(R.id.qr);
		qrButton.setOnClickListener(this);
		stationButton = (TextView) findViewById(R.id.orientation);
		stationButton.setOnClickListener(this);
		joinGroupView = (TextView) findViewById(R.id.joinGroupView);
		joinGroupView.setOnClickListener(this);
		countLayout = (LinearLayout) findViewById(R.id.countLayout);
		countText = (TextView) findViewById(R.id.countText);

	}

	/**
	 * Copies the extras and the fields computed in onCreate into the views. Lines with
	 * line_is_open "3" get a fixed line label and an "有效" suffix, with the time and count rows
	 * hidden; other lines show the line code (except on type 5), the validity text and the start
	 * time.
	 */
	private void fillTicketInfo() {

		orderNumText.setText(intent.getStringExtra("order_num"));

		if (!"3".equals(lineOpen)) {

			if (!"5".equals(lineType)) {
				lineCodeText.setText(intent.getStringExtra("line_code"));
			}
			validityText.setText(dateText);
		
			lineStartTime = intent.getStringExtra("line_start_time");
			timeText.setText(lineStartTime);

		} else if ("3".equals(lineOpen)) {
			lineCodeText.setText("石岩专线");
			lineCodeText.setTextColor(getResources().getColor(
					R.color.shiyan_color));
			validityText.setText(dateText + "有效");
			timeText.setVisibility(View.GONE);
			ticketCountLayout.setVisibility(View.GONE);
		}

		startLocationText.setText(intent.getStringExtra("line_start_location"));
		endLocationText.setText(intent.getStringExtra("line_end_location"));

		if ("0".equals(ticketType)) {
			StringBuilder builder = new StringBuilder();
			// The single-ticket label starts with the MM-dd part of ticketDate, which is the text
			// between the first '-' and the first space of a "yyyy-MM-dd HH:mm:ss" value.
			builder.append(
					ticketDate.substring(ticketDate.indexOf("-") + 1,
							ticketDate.indexOf(" "))).append(" ");
			if (!"3".equals(lineOpen)) {
				if (hour <= 12) {
					builder.append("上班");
				} else {
					builder.append("下班");
				}
			}
			ticketTypeText.setText(builder.append("次票").toString());
			iconImage.setBackgroundResource(R.drawable.single_ticket_icon);

			// Line type 5 shows the ticket and children counts; line type 3 shows a one-line count
			// sentence.
			if ("5".equals(lineType)) {
				ticketCountLayout.setVisibility(View.VISIBLE);
				ticketNumText.setText(ticketNum);
				childrenText.setText(childrenTicket);
			}

			if ("3".equals(lineType)) {
				countLayout.setVisibility(View.VISIBLE);
				countText.setText("▪次票数量" + ticketNum + "张；");
			}
		} else if ("1".equals(ticketType)) {
			StringBuilder builder = new StringBuilder();
			// The monthly label uses the yyyy-MM part, which is everything before the last '-'.
			builder.append(
					ticketDate.substring(0, ticketDate.lastIndexOf("-")))
					.append(" ");
			if (!"3".equals(lineOpen)) {
				if (hour <= 12) {
					builder.append("上班");
				} else {
					builder.append("下班");
				}
			}
			ticketTypeText.setText(builder.append("月票").toString());
			iconImage.setBackgroundResource(R.drawable.month_ticket_icon);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 110 is the request code used when opening the QR screen; only result code 20 from it
		// closes the loading dialog shown on the click.
		if (requestCode == 110 && resultCode == 20) {
			LoadingDialog2.dismissDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			E_Ticket.this.finish();
			break;

		case R.id.qr:

			// The dialog stays up until onActivityResult or onDestroy dismisses it.
			loadingDialog = new LoadingDialog2(this, "拼命加载中...","连接超时");
			loadingDialog.showDialog();
			
			Intent qrIntent = new Intent(this, MyTicketQRCodeActivity.class);
			qrIntent.putExtra("ticket_token", ticketToken);
			startActivityForResult(qrIntent, 110);
			break;

		case R.id.orientation:

			Intent stationIntent = new Intent();
			stationIntent.setClass(E_Ticket.this, StationLocatedActivity.class);
			// lineStartTime is still empty for line_is_open "3", because fillTicketInfo sets it
			// only on the other branch.
			stationIntent.putExtra("lineID", lineId);
			stationIntent.putExtra("startTime", lineStartTime);
			startActivity(stationIntent);

			break;
		case R.id.joinGroupView:

			Intent joinGroupIntent = new Intent(E_Ticket.this, JoinGroupActivity.class);
			joinGroupIntent.putExtra("userID", userId);
			joinGroupIntent.putExtra("lineID", lineId);
			startActivity(joinGroupIntent);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ticket_e);
		SharedPreferences sharedPreferences = this.getSharedPreferences("com.weldelia.dodobusapk",
				MODE_PRIVATE);
		// Missing entries read as empty strings.
		token = sharedPreferences.getString("token", "");
		userId = sharedPreferences.getString("userID", "");

		intent = getIntent();
		lineType = intent.getStringExtra("lineType");
		ticketType = intent.getStringExtra("ticket_type");
		nowTime = intent.getStringExtra("now_time");
		ticketDate = intent.getStringExtra("ticket_date");
		
		if ("1".equals(ticketType)) {
			
			// Takes the text up to two characters after the first '-', the year and month, from
			// both strings, so only the same month of the same year matches.
			int x = ticketDate.indexOf("-");
			ticketDate_year_month = ticketDate.substring(0, x + 3);
			LogUtil.debug("E_Ticket", "票上的月份=" + ticketDate_year_month);

			int y = nowTime.indexOf("-");
			nowTime_year_month = nowTime.substring(0, y + 3);
			LogUtil.debug("E_Ticket", "今日所在的月份=" + nowTime_year_month);

			// 月票在本月内时，日期改为今天
			if (ticketDate_year_month.equals(nowTime_year_month)) {
				String today = nowTime.substring(0, nowTime.indexOf(" "));
				LogUtil.debug("E_Ticket", "月票，今天=" + today);

				// Keeps the ticket's time of day but puts today's date in front of it, so the
				// window test below measures against today's trip.
				ticketDate = today+" "+ticketDate.substring(ticketDate.indexOf(" ")+1);
				LogUtil.debug("E_Ticket", "今天买票时间=" + ticketDate);
			}
			
		}

		// Window widths in seconds. Absent extras leave them at 0, and present ones must be
		// integer text for parseInt.
		if (intent.getStringExtra("delayTime") != null) {
			delayTime = Integer.parseInt(intent.getStringExtra("delayTime"));
		}
		if (intent.getStringExtra("preTime") != null) {
			preTime = Integer.parseInt(intent.getStringExtra("preTime"));
		}
		childrenTicket = intent.getStringExtra("childrenTicket");
		lineOpen = intent.getStringExtra("line_is_open");
		lineId = intent.getStringExtra("lineID");
		orderId = intent.getStringExtra("order_id");
		orderNum = intent.getStringExtra("order_num");
		ticketNum = intent.getStringExtra("ticket_num");
		try {
			// If parsing fails, startMillis stays 0, which puts now at the epoch and therefore
			// before any ticket window.
			startMillis = dateTimeFormat.parse(nowTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		loadOrder(orderId);

		bindViews();

		try {
			// If ticket_date fails to parse, the whole state block is skipped, and dateText, hour
			// and the window bounds keep their defaults.
			Date date = dateTimeFormat.parse(ticketDate);
			dueMillis = date.getTime();
			LogUtil.debug("E_Ticket", "dueTime = " + dueMillis);
			// Example: preTime 600 and delayTime 300 open the window 10 minutes before the ticket
			// time and close it 5 minutes after. delayTime * 1000 and preTime * 1000 are int
			// products, so values above 2147483 seconds wrap before widening to long.
			durationSeconds = (dueMillis - startMillis) / 1000 + delayTime;// 接受延时的参数
			overTimeMillis = dueMillis + delayTime * 1000;// 超时
			earlyMillis = dueMillis - preTime * 1000;// 最早刷票时间

			// hour and minute feed both the monthly test below and the work/home label in
			// fillTicketInfo.
			Calendar ca = Calendar.getInstance();
			ca.setTime(date);
			hour = ca.get(Calendar.HOUR_OF_DAY);
			minute = ca.get(Calendar.MINUTE);
			year = ca.get(Calendar.YEAR);
			month = ca.get(Calendar.MONTH);

			if(!"3".equals(lineOpen)){
				if ("0".equals(ticketType)) {// 次票

					dateText = dateFormat.format(date);

					// Example: a ticket at 08:00 with preTime 600 and delayTime 300. Now 07:45 is
					// before 07:50 and waits, 07:55 is inside the window and counts down, and
					// 08:05 or later is timed out.
					if (startMillis < earlyMillis) {
						showWaiting();
					} else if (startMillis < overTimeMillis) {
						showCountDown();
					} else {
						showOverTime();
					}

				} else if ("1".equals(ticketType)) {// 月票

					// Builds the "first to last day" span of the ticket month in MM-dd form;
					// getActualMaximum gives 28 to 31 depending on the month.
					ca.set(Calendar.DAY_OF_MONTH,
							ca.getActualMaximum(Calendar.DAY_OF_MONTH));
					String last = shortDateFormat.format((ca.getTime()));
					ca.set(Calendar.DAY_OF_MONTH, 1);
					Date firstDay = ca.getTime();
					String first = shortDateFormat.format(firstDay);
					dateText = first + "至" + last;

					Calendar calendar = Calendar.getInstance();
					calendar.setTime(new Date(startMillis));
					int year1 = calendar.get(Calendar.YEAR);
					int month1 = calendar.get(Calendar.MONTH);
					int hour1 = calendar.get(Calendar.HOUR_OF_DAY);
					int minute1 = calendar.get(Calendar.MINUTE);

					// Same month: compares times of day only, as the ticket's seconds minus now's
					// seconds. Example: ticket 07:30 and now 07:20 give 600; with preTime 900 and
					// delayTime 300 that lies between 900 and -300, so countdown. A difference
					// above preTime, or below -delayTime, shows waiting.
					if (year == year1 && month == month1) {// 同一个月
						if (hour * 3600 + minute * 60 - hour1 * 3600 - minute1
								* 60 > preTime) {
							showWaiting();
						} else if ((hour * 3600 + minute * 60 - hour1 * 3600 - minute1
								* 60 < preTime)
								&& (hour * 3600 + minute * 60 - hour1 * 3600 - minute1
										* 60 > -delayTime)) {
							showCountDown();
						} else if ((hour * 3600 + minute * 60 - hour1 * 3600 - minute1
								* 60 < -delayTime)) {
							showWaiting();
						}

					} else if ((year * 12 + month - year1 * 12 - month1) > 0) {
						showWaiting();
					} else {
						showOverTime();
					}

				}
			}else if ("3".equals(lineOpen)) {
				if ("0".equals(ticketType)) {// 次票
					dateText = dateFormat.format(date);
				} else if ("1".equals(ticketType)) {// 月票
					ca.set(Calendar.DAY_OF_MONTH,
							ca.getActualMaximum(Calendar.DAY_OF_MONTH));
					String last = shortDateFormat.format((ca.getTime()));
					ca.set(Calendar.DAY_OF_MONTH, 1);
					Date firstDay = ca.getTime();
					String first = shortDateFormat.format(firstDay);
					dateText = first + "至" + last;
				}

				showCountDown();

			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Runs after the state choice, which matters for line type 5: the valid or invalid text
		// set there is not overwritten.
		fillTicketInfo();

		// Posts the runnable once, so the single-ticket check in handler runs one more time
		// shortly after creation.
		handler.postDelayed(runnable, 1);

		IntentFilter filter = new IntentFilter();
		// 接收登出
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	/**
	 * Sends message 1 to handler; onCreate is the only place that schedules it.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	@Override
	protected void onDestroy() {
		// 销毁对话框
		if (loadingDialog != null) {
			LoadingDialog2.dismissDialog();
			loadingDialog = null;
		}
		LogUtil.info("E_Ticket", "onDestroy()");
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

}
