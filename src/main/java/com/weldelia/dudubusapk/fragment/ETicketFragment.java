/*
 * Shows the user's current single-ride and monthly bus tickets in two tabs, and shows login
 * prompts when no user id is stored. On view creation the stored user id and token are read; when
 * an id is present, ticket loading starts, or a no-network panel with a retry hook appears
 * instead. Loaded tickets go through loadTicketDates, which uses findCurrentTicket to pick the
 * current ticket of each kind and its timing fields. updateTimes then derives deadlines and status
 * icons from currentTime, and updateViews fills the labels. Shared fields hold the chosen tickets,
 * the parsed times and the selected tab, which click handling reads when opening the station,
 * login and group screens.
 */
package com.weldelia.dudubusapk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.activity.JoinGroupActivity;
import com.weldelia.dudubusapk.activity.LoginActivity;
import com.weldelia.dudubusapk.activity.StationLocatedActivity;
import com.weldelia.dudubusapk.json.Order_Line;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.NetworkUtils;
import com.weldelia.dudubusapk.widget.NoNetLayout;
import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/* 车票Fragment界面 */
public class ETicketFragment extends Fragment implements View.OnClickListener {

	/* ----View界面---- */
	/* 顶部导航栏 */
	private LinearLayout headerLayout;
	/**
	 * Only the title text is set here; initViews then hides the whole header layout.
	 */
	private TextView titleText;
	private TextView ticketTabButton; // 单次票
	private TextView monthTabButton; // 月票
	private TextView ticketTabIndicator; // 单次票处的下划线
	private TextView monthTabIndicator; // 月票处的下划线
	/**
	 * Its click handler is a MyOrderClickListener built with this fragment, not the fragment's own
	 * onClick.
	 */
	private LinearLayout myOrderButton; // 我的订单按钮
	private TextView myOrderText;
	private FrameLayout ticketInfoPanel; // 单次票信息面板
	private FrameLayout monthInfoPanel; // 月票信息面板
	/**
	 * Shown in place of the single-ride panel both before login and when no current single ticket
	 * exists; onResume relabels it once a user id is stored.
	 */
	private TextView loginButton; // 单次票点我登录按钮
	private TextView monthLoginButton; // 月票点我登录按钮
	private TextView joinGroupButton; // 单次票加入群聊按钮
	private TextView monthJoinGroupButton; // 月票加入群聊按钮

	/* 内容页面视图 */
	LinearLayout contentLayout; // 内容布局
	private TextView ticketTimeText; // 单次票说明文字
	private LinearLayout ticketContent; // 单次票内容布局
	private LinearLayout monthContent; // 月票内容布局
	private TextView ticketNoteText;
	/**
	 * Package-private and rewritten in several places: the line code, the validity words for line
	 * type "5", or the fixed label for open type "3".
	 */
	TextView ticketCodeText; // 单次票线路编号
	
	// 单次票信息
	private TextView ticketStatusText; // 单次票乘车日期
	private TextView ticketDepartureText; // 发车时间
	private TextView ticketTimeRangeText; // 单次票乘车时间
	private TextView startLocationText; // 始发站
	private TextView endLocationText; // 终点站
	private TextView ticketCountText; // 单次票张数
	private TextView childCountText; // 单次票儿童票张数
	private TextView orderNumText; // 单次票订单号
	private ImageView ticketStatusIcon; // 单次票状态图标
	private TextView viewStationButton; // 查看站点按钮
	private LinearLayout ticketCountRow; // 单次票”次票数量“行
	private TextView ticketCountInfoText; // 单次票”次票数量”文本框

	// 月票信息
	private TextView monthTicketInfoText; // 月票说明文字
	private TextView monthLabelText;
	TextView monthCodeText; // 月票线路编号
	private TextView monthStatusText; // 月票日期范围
	private TextView monthTimeText; // 月票乘车时间
	private TextView monthStartLocationText; // 月票始发站
	private TextView monthEndLocationText; // 月票终点站
	private TextView monthOrderNumText; // 月票订单号
	private ImageView monthStatusIcon; // 月票状态图标
	/**
	 * Looked up in initViews but not changed anywhere else in this class.
	 */
	private LinearLayout monthInfoRow;
	private TextView monthViewStationButton; // 月票查看站点按钮

	/**
	 * Belongs to the single-ride panel, but the monthly branch of updateViews may also hide it.
	 */
	private LinearLayout childTicketRow; // “儿童票”行

	// 掉线时网络连接信息
	private NoNetLayout noNetLayout; // 提示无网络连接的界面

	// 数据
	List<Order_Line> ticketLines = new ArrayList<Order_Line>();
	/**
	 * Both lists start empty and are package-private; findCurrentTicket walks each in list order,
	 * so their ordering decides which entry wins.
	 */
	List<Order_Line> monthLines = new ArrayList<Order_Line>();

	/**
	 * An empty string means not logged in; onCreateView and onResume both reload it from the
	 * private preferences file.
	 */
	String userId = "";
	private boolean loggedIn = false;
	String token;

	// 车票参数
	String orderType;
	/**
	 * Epoch milliseconds that every deadline comparison uses; onResume fills it only by parsing
	 * currentDateTime, so it stays 0 until that text is set.
	 */
	long currentTime = 0;
	/**
	 * dueTime, delayDeadline and preDeadline are epoch milliseconds, while delayTime, preTime and
	 * remainTime are seconds; the code multiplies or divides by 1000 where they meet.
	 */
	private long dueTime = 0; // 车票乘车时间
	long remainTime = 0; // 车票剩余时间
	private Intent pendingIntent = null;
	int delayTime = 0; // 最近一次车票 延迟时间
	int preTime = 0; // 最近一次车票 提前时间
	private long delayDeadline = 0; // 延迟截止时间
	private long preDeadline = 0; // 提前截止时间
	private int monthYear = 0; // 月票乘车时间的年
	private int monthMonth = 0; // 月票乘车时间的月
	private int monthHour = 0; // 月票乘车时间的小时
	private int monthMinute = 0; // 月票乘车时间的分钟
	private long monthDueTime = 0; // 月票乘车时间
	long monthRemainTime = 0; // 月票剩余时间
	int monthDelayTime = 0; // 最近一次月票延迟时间
	int monthPreTime = 0; // 最近一次月票提前时间
	private long monthDelayDeadline = 0; // 月票延迟截止时间
	private long monthPreDeadline = 0; // 月票提前截止时间

	int extraCounterA = 0;
	int extraCounterB = 0;

	/**
	 * The "yyyy-MM-dd HH:mm:ss" pattern is the layout that every use_date string and
	 * currentDateTime are expected to follow; the substring steps in loadTicketDates and
	 * updateViews rely on its '-', ' ' and ':' positions.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");
	/**
	 * Stays empty unless code outside this class assigns it; it must have the dateTimeFormat
	 * layout before loadTicketDates runs with a monthly ticket.
	 */
	String currentDateTime = "";
	private String useDate; // 单次票最近日期
	private String dueDateText; // 文字描述日期
	Order_Line ticketLine; // 最近的一张单次票
	private String monthRangeText; // 月票日期范围
	private String monthUseDate; // 最后一次月票日期
	Order_Line monthlyLine; // 最后一张月票
	/**
	 * 1 is the single-ride tab and 2 is the monthly tab; -1 until setTab first runs. The station
	 * button uses it to choose which ticket's line to pass on.
	 */
	private int selectedTab = -1;
	/**
	 * It starts at 1 because initViews already calls loadTickets for a logged-in user, and the
	 * first onResume follows it. After that the counter is 0, so every later resume reloads.
	 */
	private int resumeCount = 1; // 首次onResume时不重新加载车票

	Activity activity;

	int[] lineColors = { Color.GREEN, Color.YELLOW, Color.WHITE, Color.RED };

	/* 单次票刷新 */
	int tempIndexA = 0;
	/**
	 * The refresh task objects receive this fragment itself, so anything they change lands in the
	 * fields above.
	 */
	int tempIndexB = 0;
	Handler refreshHandler = new Handler();
	Runnable refreshTask = new RefreshTask(this);

	/* 月票刷新 */
	int tempIndexC = 0;
	int tempIndexD = 0;
	Handler monthRefreshHandler = new Handler();
	Runnable monthRefreshTask = new MonthRefreshTask(this);

	/* 查找当前的车票 */
	private Order_Line findCurrentTicket(List<Order_Line> lines) {
		// Returns the first entry in list order that still counts as current, or null for an empty
		// list or when nothing matches. Type "0" entries count while currentTime is before the due
		// time plus the delay. Type "1" entries count when their due month is the present month or
		// a later one. Entries of any other order type are skipped. A non-numeric delay or
		// pre-time string makes Integer.parseInt throw out of this method.
		LogUtil.log("ETicketFragment", "eTicketsTmp.size()" + " = " + lines.size());

		int index = 0;
		// 用于判断是否有相应类型的车票
		boolean found = false;

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTime);
		int curMonth = calendar.get(Calendar.MONTH);
		int curYear = calendar.get(Calendar.YEAR);// 获得当前的年份
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		int curMinute = calendar.get(Calendar.MINUTE);

		// index is declared outside the loop so that, after a break, the return statement can
		// still use it.
		for (index = 0; index < lines.size(); index++) {
			Order_Line eTicketTmp = lines.get(index);
			String strDelayTmp = eTicketTmp.getDelateTime();
			String strPreTimeTmp = eTicketTmp.getPretime();
			int delayTimeTmp = Integer.parseInt(strDelayTmp);
			int preTimeTmp = Integer.parseInt(strPreTimeTmp);
			String useDateTmp = eTicketTmp.getUse_date();
			String orderTypeTmp = eTicketTmp.getOrder_type();

			// If use_date fails to parse, the entry keeps this freshly created Date, so its due
			// time becomes the moment of the call.
			Date dueTimeTmp = new Date();
			try {
				dueTimeTmp = dateTimeFormat.parse(useDateTmp);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Long dueDeadlineTmp = dueTimeTmp.getTime();
			LogUtil.log("ETicketFragment", "dueTime" + " = " + dueDeadlineTmp);
			LogUtil.log("ETicketFragment", "curTime" + " = " + currentTime);
			// Delays are in seconds. Example: a due time of T ms with a delay of "600" gives a
			// deadline of T + 600000; a currentTime of T + 300000 is earlier, so the entry is
			// returned.
			Long delayDeadlineTmp = dueDeadlineTmp + delayTimeTmp * 1000;
			Long preDeadlineTmp = dueDeadlineTmp - preTimeTmp * 1000;
			LogUtil.log("ETicketFragment", "delayDeadline" + " = " + delayDeadlineTmp);
			LogUtil.log("ETicketFragment", "preDeadline" + " = " + preDeadlineTmp);

			// The pre-deadline computed above is only logged; type "0" selection depends on the
			// delay deadline alone.
			if ("0".equals(orderTypeTmp)) {
				if (currentTime < delayDeadlineTmp) {
					found = true;
					LogUtil.log("ETicketFragment", "!!!!!");
					break;
				} else {
					if (index == lines.size() - 1) {
						found = false;
					}
				}

			} else if ("1".equals(orderTypeTmp)) {
				// Monthly tickets are matched by calendar month rather than by exact time, using
				// the same default time zone as the present-time Calendar above.
				Calendar dueTimeCalTmp = Calendar.getInstance();
				dueTimeCalTmp.setTime(dueTimeTmp);

				int dueMonthTmp = dueTimeCalTmp.get(Calendar.MONTH);
				int dueYearTmp = dueTimeCalTmp.get(Calendar.YEAR);// 获得乘车的年份
				int dueHourTmp = dueTimeCalTmp.get(Calendar.HOUR_OF_DAY);
				int dueMinuteTmp = dueTimeCalTmp.get(Calendar.MINUTE);
				if (dueYearTmp == curYear && dueMonthTmp == curMonth) {
					if ((dueHourTmp * 60 + dueMinuteTmp) * 60 + monthDelayTime - (curHour * 60 - curMinute) * 60 > 0) {
						found = true;
						break;
					} else {
						// 当月的月票即使今日乘车时间已过也返回
						found = true;
						break;
					}
				} else {
					// Months are flattened to year*12+month to compare across years. Example:
					// month 0 of year Y+1 against month 11 of year Y gives 12(Y+1) - (12Y+11) = 1,
					// which is greater than 0, so the ticket is kept.
					int timeLimit = dueYearTmp * 12 + dueMonthTmp - (curYear * 12 + curMonth);
					if (timeLimit > 0) {
						found = true;
						break;
					} else {
						if (index == lines.size() - 1) {
							found = false;
						}
					}
				}
			}
		}

		// After a break index still points at the matching entry; the flag is true only on that
		// path.
		if (found) {
			return lines.get(index);
		} else {
			return null;
		}

	}

	// 根据当前时间计算并更新车票状态
	final void updateTimes() {
		// loadTicketDates must have run first, because it supplies useDate, monthUseDate, the
		// delay and pre-times and the chosen tickets. Both parts sit in one try block, so a parse
		// failure on the single-ride date also skips the monthly part. Empty or null dates skip
		// their part without touching the views.
		try {
			if (useDate != null && !"".equals(useDate)) {
				Date dueTimeTmp = dateTimeFormat.parse(useDate);
				dueTime = dueTimeTmp.getTime();
				LogUtil.log("ETicketFragment", "dueTime" + " = " + dueTime);

				// remainTime is in seconds. Example: a due time 1200000 ms ahead with a delay of
				// 600 gives 1200 + 600 = 1800.
				remainTime = (dueTime - currentTime) / 1000 + delayTime;
				delayDeadline = dueTime + delayTime * 1000;
				preDeadline = dueTime - preTime * 1000;

				dueDateText = dateFormat.format(dueTimeTmp);

				// Example with preTime 1800 and delayTime 600: the icon shows waiting until 30
				// minutes before the due time, countdown until 10 minutes after it, and expired
				// from then on. Open type "3" skips this and always shows countdown.
				if (ticketLine != null && !"3".equals(ticketLine.getLine_is_open())) {
					if (currentTime < preDeadline) {
						showWaitingTicket();
					} else if (currentTime < delayDeadline) {
						showCountDownTicket();
					} else {
						showExpiredTicket();
					}
				} else if (ticketLine != null && "3".equals(ticketLine.getLine_is_open())) {
					showCountDownTicket();
				}
			}

			// The same derivation as for the single ride, but the status below is judged by time
			// of day within the ticket's month rather than by the absolute deadlines.
			if (monthUseDate != null && !"".equals(monthUseDate)) {
				Date dueTimeTmp2 = dateTimeFormat.parse(monthUseDate);
				monthDueTime = dueTimeTmp2.getTime();
				LogUtil.log("ETicketFragment", "dueTimeMonth" + " = " + monthDueTime);

				monthRemainTime = (monthDueTime - currentTime) / 1000 + monthDelayTime;
				LogUtil.log("ETicketFragment", "judge里的：" + "remainTimeMonth" + "：" + monthRemainTime + "," + "dueTimeMonth"
						+ "：" + monthDueTime + "," + "curTime" + "：" + currentTime);
				monthDelayDeadline = monthDueTime + monthDelayTime * 1000;
				monthPreDeadline = monthDueTime - monthPreTime * 1000;

				LogUtil.log("ETicketFragment", "judge里的：" + "remainTimeMonth" + "：" + monthRemainTime + "," + "delayTimeMonth"
						+ "：" + monthDelayTime + "," + "preTimeMonth" + "：" + monthPreTime);

				// 计算月票有效第一天和最后一天日期
				Calendar dueTimeCal = Calendar.getInstance();
				dueTimeCal.setTime(dueTimeTmp2);
				monthYear = dueTimeCal.get(Calendar.YEAR);
				monthMonth = dueTimeCal.get(Calendar.MONTH);
				monthHour = dueTimeCal.get(Calendar.HOUR_OF_DAY);
				monthMinute = dueTimeCal.get(Calendar.MINUTE);

				// Moving to the last day first and then to day 1 keeps the year and month, so the
				// range always spans exactly that calendar month, for example 28 to 31 days.
				dueTimeCal.set(Calendar.DAY_OF_MONTH, dueTimeCal.getActualMaximum(Calendar.DAY_OF_MONTH)); // 月票最后一天
				String dateTo = shortDateFormat.format(dueTimeCal.getTime());

				dueTimeCal.set(Calendar.DAY_OF_MONTH, 1); // 月票第一天
				Date dateFrom = dueTimeCal.getTime();

				// Gives text such as "MM-01至MM-30" in the shortDateFormat layout; updateViews
				// shows it on the monthly panel.
				monthRangeText = shortDateFormat.format(dateFrom) + "至" + dateTo;

				// 比较当前时间
				Calendar currentTimeCal = Calendar.getInstance();
				currentTimeCal.setTime(new Date(currentTime));

				int curYear2 = currentTimeCal.get(Calendar.YEAR);
				int curMonth2 = currentTimeCal.get(Calendar.MONTH);
				int curHour2 = currentTimeCal.get(Calendar.HOUR_OF_DAY);
				int curMinute2 = currentTimeCal.get(Calendar.MINUTE);

				// 在获得月票的第一天和最后一天的基础上，获取开放时间
				if (monthlyLine != null && !"3".equals(monthlyLine.getLine_is_open())) {
					if (monthYear == curYear2 && monthMonth == curMonth2) {
						// diff = ticket seconds-of-day minus current seconds-of-day. Example: a
						// ticket at 8:00 and a current time of 7:50 give 28800 - 28200 = 600. With
						// monthPreTime 1800 and any positive delay, 600 is below 1800 and above
						// minus the delay, so countdown shows.
						if (monthHour * 3600 + monthMinute * 60 - curHour2 * 3600 - curMinute2 * 60 > monthPreTime) {
							showWaitingMonthTicket();
						} else if (monthHour * 3600 + monthMinute * 60 - curHour2 * 3600 - curMinute2 * 60 < monthPreTime
								&& monthHour * 3600 + monthMinute * 60 - curHour2 * 3600 - curMinute2 * 60 > (-monthDelayTime)) {
							showCountDownMonthTicket();
						} else if (monthHour * 3600 + monthMinute * 60 - curHour2 * 3600 - curMinute2 * 60 < (-monthDelayTime)) {
							showWaitingMonthTicket();
						}
					} else {
						// Same year*12+month flattening as in findCurrentTicket: a later month
						// shows waiting, an earlier one shows expired.
						int timeLimit = monthYear * 12 + monthMonth - (curYear2 * 12 + curMonth2);
						if (timeLimit > 0) {
							showWaitingMonthTicket();
						} else {
							showExpiredMonthTicket();
						}
					}
				} else if (monthlyLine != null && "3".equals(monthlyLine.getLine_is_open())) {
					showCountDownMonthTicket();
				}

			}

		} catch (ParseException e) {
			// A failed parse is only printed, so the fields keep their previous values.
			e.printStackTrace();
		}
	}

	/**
	 * Any index other than 1 or 2 only records selectedTab and leaves colours and visibility
	 * unchanged. The chosen tab gets the highlight colour on both its text and its underline; the
	 * other tab's underline is set to white.
	 */
	private void setTab(int idx) {
		selectedTab = idx;
		switch (idx) {
		case 1:
			ticketTabButton.setTextColor(0xffff5809);
			ticketTabIndicator.setBackgroundColor(0xffff5809);
			monthTabButton.setTextColor(0xff7b7b7b);
			monthTabIndicator.setBackgroundColor(0xffffffff);

			ticketContent.setVisibility(View.VISIBLE);
			monthContent.setVisibility(View.GONE);
			break;
		case 2:
			ticketTabButton.setTextColor(0xff7b7b7b);
			ticketTabIndicator.setBackgroundColor(0xffffffff);
			monthTabButton.setTextColor(0xffff5809);
			monthTabIndicator.setBackgroundColor(0xffff5809);

			ticketContent.setVisibility(View.GONE);
			monthContent.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Must run before any other view method, since every view field used elsewhere is assigned
	 * only here. For a logged-in user both tab contents stay hidden until updateViews calls
	 * setTab(1). Otherwise tab 1 is shown with login buttons wired to this fragment's onClick.
	 */
	private void initViews(View view) {

		// View界面的初始化
		titleText = (TextView) view.findViewById(R.id.text_title);
		titleText.setText(R.string.menu_tab_ticket);
		headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
		headerLayout.setVisibility(View.INVISIBLE);

		ticketTabButton = (TextView) view.findViewById(R.id.ticket_tab_button);
		monthTabButton = (TextView) view.findViewById(R.id.month_tab_button);
		joinGroupButton = (TextView) view.findViewById(R.id.user_join);
		monthJoinGroupButton = (TextView) view.findViewById(R.id.user_join_month);
		joinGroupButton.setOnClickListener(this);
		monthJoinGroupButton.setOnClickListener(this);
		ticketTabButton.setOnClickListener(this);
		monthTabButton.setOnClickListener(this);

		ticketTabIndicator = (TextView) view.findViewById(R.id.ticket_tab_indicator);
		monthTabIndicator = (TextView) view.findViewById(R.id.month_tab_indicator);

		ticketInfoPanel = (FrameLayout) view.findViewById(R.id.ticket_info_panel);
		monthInfoPanel = (FrameLayout) view.findViewById(R.id.month_info_panel);

		ticketContent = (LinearLayout) view.findViewById(R.id.ticket_content);
		ticketTimeText = (TextView) view.findViewById(R.id.ticket_time_text);
		ticketNoteText = (TextView) view.findViewById(R.id.ticket_note_text);

		ticketCodeText = (TextView) view.findViewById(R.id.ticket_code_text);

		ticketStatusText = (TextView) view.findViewById(R.id.ticket_status_text);
		ticketTimeRangeText = (TextView) view.findViewById(R.id.ticket_time_range_text);

		ticketDepartureText = (TextView) view.findViewById(R.id.ticket_departure_text);

		startLocationText = (TextView) view.findViewById(R.id.start_location_text);
		endLocationText = (TextView) view.findViewById(R.id.end_location_text);
		ticketCountText = (TextView) view.findViewById(R.id.ticket_count_text);
		childCountText = (TextView) view.findViewById(R.id.child_count_text);
		orderNumText = (TextView) view.findViewById(R.id.order_num_text);
		ticketStatusIcon = (ImageView) view.findViewById(R.id.ticket_state_icon);

		monthContent = (LinearLayout) view.findViewById(R.id.month_content);
		childTicketRow = (LinearLayout) view.findViewById(R.id.child_ticket_row);
		monthTicketInfoText = (TextView) view.findViewById(R.id.month_info_text);
		monthLabelText = (TextView) view.findViewById(R.id.month_label_text);
		monthCodeText = (TextView) view.findViewById(R.id.month_code_text);
		monthStatusText = (TextView) view.findViewById(R.id.month_status_text);
		monthTimeText = (TextView) view.findViewById(R.id.month_time_text);
		monthStartLocationText = (TextView) view.findViewById(R.id.month_start_location_text);
		monthEndLocationText = (TextView) view.findViewById(R.id.month_end_location_text);
		monthOrderNumText = (TextView) view.findViewById(R.id.month_order_num_text);
		monthInfoRow = (LinearLayout) view.findViewById(R.id.month_info_row);
		monthStatusIcon = (ImageView) view.findViewById(R.id.month_state_icon);

		myOrderButton = (LinearLayout) view.findViewById(R.id.right_btn);
		myOrderText = (TextView) view.findViewById(R.id.right_title);
		myOrderText.setText("我的订单");
		myOrderButton.setOnClickListener(new MyOrderClickListener(this));

		loginButton = (TextView) view.findViewById(R.id.login_button);
		monthLoginButton = (TextView) view.findViewById(R.id.month_login_button);
		noNetLayout = (NoNetLayout) view.findViewById(R.id.no_net_layout);
		contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);

		viewStationButton = (TextView) view.findViewById(R.id.view_station_button);
		monthViewStationButton = (TextView) view.findViewById(R.id.month_view_station_button);
		viewStationButton.setOnClickListener(this);
		monthViewStationButton.setOnClickListener(this);

		// 次票
		ticketCountRow = (LinearLayout) view.findViewById(R.id.ticket_count_row);
		ticketCountInfoText = (TextView) view.findViewById(R.id.ticket_count_info_text);

		// Relies on onCreateView having read userId from preferences before calling this method.
		if (userId != null && !"".equals(userId)) {
			ticketContent.setVisibility(View.GONE);
			monthContent.setVisibility(View.GONE);

			loggedIn = true;
			loadTickets();
		} else {
			setTab(1);
			ticketInfoPanel.setVisibility(View.GONE);
			ticketTimeText.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);

			loginButton.setText("点我登录");
			loginButton.setOnClickListener(this);
			monthLoginButton.setText("点我登录");
			monthLoginButton.setOnClickListener(this);
			loggedIn = false;
		}
	}

	// 车票按时间的排序
	private List<Order_Line> sortTickets(List<Order_Line> lines) {
		// Sorts the given list in place with a TicketTimeComparator built from this fragment, and
		// returns that same list.
		Collections.sort(lines, new TicketTimeComparator(this));
		return lines;
	}

	// 加载车票数据，无网络时显示提示界面
	private void loadTickets() {
		// When there is no network, content is swapped for the no-network layout and a retry
		// listener built with this fragment is attached; no load task is started.
		boolean networkAvailable = NetworkUtils.isNetworkAvailable(activity);
		if (!networkAvailable) {
			noNetLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			noNetLayout.setOnClickToRefreshListener(new RefreshClickListener(this));
			return;
		}

		// A new task object is created on each call, so every load, including one from onResume,
		// gets its own instance.
		LoadTicketsTask task = new LoadTicketsTask(this);
		task.execute();
	}

	/**
	 * Affects only line type "5" tickets: 0 writes the invalid wording and 1 the valid wording;
	 * any other status or line type leaves the text as it is.
	 */
	private void setTicketValidity(int status) {
		if (status == 0 && ticketLine != null && "5".equals(ticketLine.getLine_type())) {
			ticketCodeText.setText("无效票");
		} else if (status == 1 && ticketLine != null && "5".equals(ticketLine.getLine_type())) {
			ticketCodeText.setText("有效票");
		}
	}

	// 单次和月票初始值的加载
	final void loadTicketDates() {
		// Both searches use currentTime, so it should already be set, as onResume does from
		// currentDateTime.
		ticketLine = findCurrentTicket(ticketLines);

		monthlyLine = findCurrentTicket(monthLines);

		LogUtil.log("ETicketFragment", "月票：" + monthlyLine);

		// 单次票
		if (ticketLine != null) {
			// orderType is shared by both ticket kinds; when a monthly ticket also exists, the
			// block below overwrites it with the monthly value.
			useDate = ticketLine.getUse_date();
			orderType = ticketLine.getOrder_type();
			delayTime = Integer.parseInt(ticketLine.getDelateTime()); // 秒
			preTime = Integer.parseInt(ticketLine.getPretime());
			LogUtil.log("ETicketFragment", "最近次票使用日期：" + useDate + "," + "延迟时间delayTime：" + delayTime + "," + "提前时间preTime："
					+ preTime);
		}

		// 月票
		if (monthlyLine != null) {
			// monthUseDate may be rewritten below, so updateTimes and updateViews see the adjusted
			// value, while monthlyLine keeps the original use_date.
			monthUseDate = monthlyLine.getUse_date();
			LogUtil.log("ETicketFragment", "月票的最后一天" + "=" + monthUseDate);
			// 判断是否为当月日期
			int MMStartPos = monthUseDate.indexOf("-");// “-”的位置
			String monthUseDate_temp = monthUseDate.substring(0, MMStartPos + 3); // 获取票上的月份
			LogUtil.log("ETicketFragment", "票上的月份" + "=" + monthUseDate_temp);

			// If currentDateTime is still empty here, this substring throws
			// StringIndexOutOfBoundsException, so currentDateTime must already be set when a
			// monthly ticket is found.
			int MMStartPos_currentTime = currentDateTime.indexOf("-"); // 获取当前时间的月份
			String currentDateTime_temp = currentDateTime.substring(0,
					MMStartPos_currentTime + 3);
			LogUtil.log("ETicketFragment", "今日所在的月份" + "=" + currentDateTime_temp);

			// A monthly ticket of the present month is moved onto today's date, keeping its own
			// time of day, so the due time and deadlines computed in updateTimes refer to today.
			// The year and the two month digits after the first '-' are compared.
			if (monthUseDate_temp.equals(currentDateTime_temp)) {
				// 乘车日期使用当天的日期，乘车时间使用票本身的时间
				int yyyyEndPos = currentDateTime.indexOf(" "); // 获取当天的日期
				String currentDateTime_temp1 = currentDateTime.substring(0, yyyyEndPos);
				LogUtil.log("ETicketFragment", "月票，今天" + "=" + currentDateTime_temp1);

				int HHStartPos = monthUseDate.indexOf(" "); // 获取票上的时间
				String monthUseDate_temp2 = monthUseDate.substring(HHStartPos + 1);

				monthUseDate = currentDateTime_temp1 + " " + monthUseDate_temp2;
				LogUtil.log("ETicketFragment", "今天买票时间" + "=" + monthUseDate);
			}

			// Delays and pre-times are in seconds, like the single-ride values; updateTimes
			// multiplies them by 1000 for deadlines.
			orderType = monthlyLine.getOrder_type();
			monthDelayTime = Integer.parseInt(monthlyLine.getDelateTime()); // 秒
			monthPreTime = Integer.parseInt(monthlyLine.getPretime());
			LogUtil.log("ETicketFragment", "最近月票使用日期：" + monthUseDate + "," + "延迟时间delayTimeMonth：" + monthDelayTime + ","
					+ "提前时间preTimeMonth：" + monthPreTime);
		}
	}

	// 显示
	final void updateViews() {

		// Reads dueDateText and monthRangeText, which only updateTimes sets, so updateTimes must
		// run before this method or those labels show stale or null text.
		setTab(1);
		// 单次票
		if (ticketLine != null) {
			orderNumText.setText(ticketLine.getOrder_num());
			// Open type "3" marks the special line: it gets a fixed label and colour and no
			// departure time. All other types show the line code, except type "5", whose validity
			// wording comes from the status methods.
			if (!"3".equals(ticketLine.getLine_is_open())) {
				if (!"5".equals(ticketLine.getLine_type())) {
					ticketCodeText.setText(ticketLine.getLine_code());
				}
				ticketStatusText.setText(dueDateText);
				String lineStartTime = ticketLine.getUse_date();
				String show_time = null;

				// Shows the text between the first space and the last colon. For example, a
				// use_date ending "07:30:00" gives "07:30". Without a space, the line's own start
				// time is used instead.
				if (lineStartTime.indexOf(" ") != -1) {
					if (lineStartTime.lastIndexOf(":") != -1) {
						show_time = lineStartTime.substring(lineStartTime.indexOf(" ") + 1,
								lineStartTime.lastIndexOf(":"));
					} else {
						show_time = lineStartTime.substring(lineStartTime.indexOf(" ") + 1);
					}
				} else {
					show_time = ticketLine.getLine_start_time();
				}

				ticketTimeRangeText.setText(show_time);
				ticketDepartureText.setText(show_time);
			} else if ("3".equals(ticketLine.getLine_is_open())) {
				ticketCodeText.setText("石岩专线");
				ticketCodeText.setTextColor(getResources().getColor(R.color.shiyan));
				ticketStatusText.setText(dueDateText + "有效");
				ticketTimeRangeText.setVisibility(View.GONE);
				ticketDepartureText.setVisibility(View.GONE);
			}
			startLocationText.setText(ticketLine.getLine_start_location());
			endLocationText.setText(ticketLine.getLine_end_location());

			StringBuilder remarks = new StringBuilder();
			// Requires useDate to contain both '-' and a space. For "yyyy-MM-dd HH:mm:ss" it
			// yields "MM-dd", which is followed by a space, the commute wording and the ticket
			// suffix.
			remarks.append(useDate.substring(useDate.indexOf("-") + 1, useDate.indexOf(" "))).append(" ");

			// For open type "3" the panel stays hidden and the login button shows instead; after
			// login that button reads the no-ticket text set in onResume.
			if ("3".equals(ticketLine.getLine_is_open())) {
				ticketInfoPanel.setVisibility(View.GONE);
				ticketTimeText.setVisibility(View.GONE);
				loginButton.setVisibility(View.VISIBLE);
			} else {
				if ("1".equals(ticketLine.getLine_type())) {
					remarks.append("上班");
				} else if ("2".equals(ticketLine.getLine_type())) {
					remarks.append("下班");
				}
				
				// 显示儿童票
				if ("5".equals(ticketLine.getLine_type())) {
					childTicketRow.setVisibility(View.VISIBLE);
					ticketCountText.setText(ticketLine.getTicket_num());
					childCountText.setText(ticketLine.getChild_num());
				} else {
					childTicketRow.setVisibility(View.GONE);
				}

				remarks.append("次票");
				ticketTimeText.setText(remarks.toString());
				ticketInfoPanel.setVisibility(View.VISIBLE);
				ticketTimeText.setVisibility(View.VISIBLE);
				loginButton.setVisibility(View.GONE);
			}

			// 一次票的次票数量
			if ("3".equals(ticketLine.getLine_type())) {
				ticketCountRow.setVisibility(View.VISIBLE);
				String buf = "▪次票数量" + ticketLine.getTicket_num() + "张；";
				ticketCountInfoText.setText(buf);
			}
		} else {
			// With no current single ticket, the login button takes the panel's place; its label
			// depends on whether onResume found a stored user id.
			ticketInfoPanel.setVisibility(View.GONE);
			ticketTimeText.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		}

		// 月票
		if (monthlyLine != null) {
			monthOrderNumText.setText(monthlyLine.getOrder_num());
			// Same time extraction as for the single ride, here applied to the unmodified use_date
			// of the monthly ticket.
			if (!"3".equals(monthlyLine.getLine_is_open())) {
				monthCodeText.setText(monthlyLine.getLine_code());
				monthStatusText.setText(monthRangeText);
				String lineStartTime = monthlyLine.getUse_date();
				String show_time = null;

				if (lineStartTime.indexOf(" ") != -1) {
					if (lineStartTime.lastIndexOf(":") != -1) {
						show_time = lineStartTime.substring(lineStartTime.indexOf(" ") + 1,
								lineStartTime.lastIndexOf(":"));
					} else {
						show_time = lineStartTime.substring(lineStartTime.indexOf(" ") + 1);
					}
				} else {
					show_time = monthlyLine.getLine_start_time();
				}
				monthTimeText.setText(show_time);
			} else if ("3".equals(monthlyLine.getLine_is_open())) {
				monthCodeText.setText("石岩专线");
				monthCodeText.setTextColor(getResources().getColor(R.color.shiyan));
				// monthDueTime comes from updateTimes, so the shown date may be today's date when
				// loadTicketDates moved a present-month ticket onto today.
				monthStatusText.setText(dateFormat.format(new Date(monthDueTime)) + "有效");
				monthTimeText.setVisibility(View.GONE);
			}
			// 月票不显示儿童票
			if (ticketLine == null || !"5".equals(ticketLine.getLine_type())) {
				childTicketRow.setVisibility(View.GONE);
			}
			monthStartLocationText.setText(monthlyLine.getLine_start_location());
			monthEndLocationText.setText(monthlyLine.getLine_end_location());

			StringBuilder remarks = new StringBuilder();
			// Cutting at the last '-' leaves "yyyy-MM", followed by two spaces and the commute
			// wording, for all open types.
			remarks.append(monthUseDate.substring(0, monthUseDate.lastIndexOf("-"))).append("  ");
			if ("3".equals(monthlyLine.getLine_is_open())) {
			} else {
				if ("1".equals(monthlyLine.getLine_type())) {
					remarks.append("上班");
				} else if ("2".equals(monthlyLine.getLine_type())) {
					remarks.append("下班");
				}
			}
			remarks.append("月票");
			monthTicketInfoText.setText(remarks);

		}
	}

	// 更新显示状态
	private void showWaitingTicket() {
		// Sets the waiting icon and then, for line type "5" only, the invalid wording.
		ticketCodeText.setBackgroundResource(R.drawable.icon_countdown_panel);
		ticketStatusIcon.setVisibility(View.VISIBLE);
		ticketStatusIcon.setImageResource(R.drawable.ticket_waiting_icon);
		setTicketValidity(0);
	}

	/**
	 * Unlike showWaitingTicket, this sets the valid wording directly instead of through
	 * setTicketValidity.
	 */
	final void showCountDownTicket() {
		ticketCodeText.setBackgroundResource(R.drawable.icon_countdown_panel_show);
		ticketStatusIcon.setVisibility(View.GONE);
		if (ticketLine != null && "5".equals(ticketLine.getLine_type())) {
			ticketCodeText.setText("有效票");
		}
	}

	final void showExpiredTicket() {
		ticketCodeText.setBackgroundResource(R.drawable.icon_countdown_panel);
		ticketStatusIcon.setVisibility(View.VISIBLE);
		ticketStatusIcon.setImageResource(R.drawable.ticket_overdue_icon);
		if (ticketLine != null && "5".equals(ticketLine.getLine_type())) {
			ticketCodeText.setText("无效票");
		}
	}

	// 设置月票状态
	final void showWaitingMonthTicket() {
		// The monthly status methods change only the background and the icon; the monthly label
		// text is never rewritten here.
		monthCodeText.setBackgroundResource(R.drawable.icon_countdown_panel);
		monthStatusIcon.setVisibility(View.VISIBLE);
		monthStatusIcon.setImageResource(R.drawable.ticket_waiting_icon);
		LogUtil.log("ETicketFragment", "waitingMonth");
	}

	final void showCountDownMonthTicket() {
		monthCodeText.setBackgroundResource(R.drawable.icon_countdown_panel_show);
		monthStatusIcon.setVisibility(View.GONE);
		LogUtil.log("ETicketFragment", "countDownMonth");
	}

	final void showExpiredMonthTicket() {
		monthCodeText.setBackgroundResource(R.drawable.icon_countdown_panel);
		monthStatusIcon.setVisibility(View.VISIBLE);
		monthStatusIcon.setImageResource(R.drawable.ticket_overdue_icon);
		LogUtil.log("ETicketFragment", "overTimeMonth");
	}

	/**
	 * Both login buttons open the login screen only while loggedIn is false. The join-group
	 * buttons pass the stored user id and the line id of the chosen ticket for their tab.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 标签切换
		case R.id.ticket_tab_button:
			setTab(1);
			// Tab clicks repeat the panel-versus-login-button choice, because setTab alone only
			// switches contents and colours.
			if (ticketLine != null) {
				ticketInfoPanel.setVisibility(View.VISIBLE);
				ticketTimeText.setVisibility(View.VISIBLE);
				loginButton.setVisibility(View.GONE);
			} else {
				ticketInfoPanel.setVisibility(View.GONE);
				ticketTimeText.setVisibility(View.GONE);
				loginButton.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.month_tab_button:
			setTab(2);
			if (monthlyLine != null) {
				monthInfoPanel.setVisibility(View.VISIBLE);
				monthTicketInfoText.setVisibility(View.VISIBLE);
				monthLoginButton.setVisibility(View.GONE);
			} else {
				monthInfoPanel.setVisibility(View.GONE);
				monthTicketInfoText.setVisibility(View.GONE);
				monthLoginButton.setVisibility(View.VISIBLE);
			}
			break;

		// Both station buttons share this case; selectedTab decides which ticket's line id and
		// start time go into the extras. With no ticket for that tab, the screen opens with no
		// extras.
		case R.id.view_station_button: // 查看站点
		case R.id.month_view_station_button:
			Intent intent = new Intent();
			intent.setClass(activity, StationLocatedActivity.class);
			if (selectedTab == 1 && ticketLine != null) {
				String lineID = ticketLine.getLtb_line_id();
				intent.putExtra("lineID", lineID);
				String lineStartTime = ticketLine.getUse_date();
				String show_time = null;
				if (lineStartTime.indexOf(" ") != -1) {
					if (lineStartTime.lastIndexOf(":") != -1) {
						show_time = lineStartTime.substring(lineStartTime.indexOf(" ") + 1,
								lineStartTime.lastIndexOf(":"));
					} else {
						show_time = lineStartTime.substring(lineStartTime.indexOf(" ") + 1);
					}
				} else {
					show_time = ticketLine.getLine_start_time();
				}
				intent.putExtra("startTime", show_time);
			}
			if (selectedTab == 2 && monthlyLine != null) {
				String lineID = monthlyLine.getLtb_line_id();
				intent.putExtra("lineID", lineID);
				String lineStartTime = monthlyLine.getUse_date();
				String show_time = null;
				if (lineStartTime.indexOf(" ") != -1) {
					if (lineStartTime.lastIndexOf(":") != -1) {
						show_time = lineStartTime.substring(lineStartTime.indexOf(" ") + 1,
								lineStartTime.lastIndexOf(":"));
					} else {
						show_time = lineStartTime.substring(lineStartTime.indexOf(" ") + 1);
					}
				} else {
					show_time = monthlyLine.getLine_start_time();
				}
				intent.putExtra("startTime", show_time);
			}
			startActivity(intent);

			break;

		case R.id.login_button:
			if (!loggedIn) {
				startActivity(new Intent(getView().getContext(), LoginActivity.class));
			}
			break;

		case R.id.month_login_button:
			if (!loggedIn) {
				startActivity(new Intent(getView().getContext(), LoginActivity.class));
			}
			break;

		// Reads the line id from ticketLine without checking it, so it uses whatever single ticket
		// was last chosen.
		case R.id.user_join:
			Intent joinIntent = new Intent(getView().getContext(), JoinGroupActivity.class);
			joinIntent.putExtra("userID", userId); // 设置要发送的数据
			String lineID = ticketLine.getLtb_line_id();
			joinIntent.putExtra("lineID", lineID);
			startActivity(joinIntent);

			break;

		case R.id.user_join_month:
			Intent monthJoinIntent = new Intent(getView().getContext(), JoinGroupActivity.class);
			monthJoinIntent.putExtra("userID", userId); // 设置要发送的数据
			String lineID_month = monthlyLine.getLtb_line_id();
			monthJoinIntent.putExtra("lineID", lineID_month);
			startActivity(monthJoinIntent);
			break;

		}
	}

	/* 生命周期回调 */

	@Override
	public void onCreate(Bundle savedState) {
		// The activity is cached here and used later by preferences, the network check and
		// intents, so it is set before onCreateView runs.
		super.onCreate(savedState);

		// getActivity() is read once, in onCreate, and that reference is kept for the lifetime of
		// the fragment.
		activity = getActivity();

		TCAgent.onPageStart(activity, "ETicketFragment");
		 
	}

	/**
	 * The user id and token must be read before initViews, because initViews decides from userId
	 * whether to load tickets or show login prompts.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_e_ticket, container, false);

		// The preferences file name must match the one the login side writes; a missing key gives
		// an empty string, which counts as logged out.
		SharedPreferences read = activity.getSharedPreferences("com.weldelia.dodobusapk",
				android.content.Context.MODE_PRIVATE);
		userId = read.getString("userID", "");
		token = read.getString("token", "");

		initViews(view);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs after every return to the fragment: it refreshes currentTime, rereads the login state
	 * and, after the first resume, reloads tickets.
	 */
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onResume(activity);
		// An empty currentDateTime leaves currentTime unchanged; a parse failure is only printed.
		if (!"".equals(currentDateTime)) {
			try {
				currentTime = dateTimeFormat.parse(currentDateTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// 重新读取用户信息
		SharedPreferences read = activity.getSharedPreferences("com.weldelia.dodobusapk",
				android.content.Context.MODE_PRIVATE);
		// Rereading here picks up a login completed in the login screen opened from this fragment.
		userId = read.getString("userID", "");
		token = read.getString("token", "");

		// Only relabels the buttons; the reload below fetches tickets for the newly stored user.
		if (userId != null && !"".equals(userId)) {
			loggedIn = true;
			loginButton.setText("暂无可用次票");
			monthLoginButton.setText("暂无可用月票");

		}		

		// The first resume is skipped because the check above comes before the counter is cleared.
		if (resumeCount == 0) {
			loadTickets();
		}
		resumeCount = 0;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
