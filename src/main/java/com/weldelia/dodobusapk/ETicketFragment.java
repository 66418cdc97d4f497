/*
 * Shows the user's nearest single-ride and monthly bus e-tickets in two tabs, with a status look
 * that follows a clock held in nowMillis. onCreateView reads the user id and token from shared
 * preferences, and initViews then either shows login prompts or calls loadOrderData. loadOrderData
 * starts LoadOrdersTask when the network is up, or shows a retry layout when it is not. The fields
 * singleLines, monthlyLines, nowMillis and the chosen lines are shared with that task and with the
 * runnables. pickClosestLines must run before refreshDueStatus, and refreshDueStatus before
 * refreshViews, because each reads values the one before it sets (the due strings and offsets,
 * then dueDateText and monthlyRange).
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.json.Order_Line;
import com.weldelia.utils.Logger;
import com.weldelia.utils.NetworkUtils;
import com.weldelia.views.NoNetLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the tabs, join-group links, login hints and station links that
 * initViews registers; onClick dispatches on the view id.
 */
public class ETicketFragment extends Fragment implements OnClickListener {

	private TextView tabSingle, tabMonthly, tabSingleIndicator,
			tabMonthlyIndicator;
	private FrameLayout frameSingleContent;
	private FrameLayout frameMonthlyContent;
	private LinearLayout layoutSingle;
	private LinearLayout layoutMonthly;
	private ImageView ivSingleStatus, ivMonthlyStatus;
	private LinearLayout layoutTicketNumber;
	TextView tvSingleStatus;
	private TextView tvSingleValidity;
	private TextView tvSingleStartTime;
	private TextView tvSingleTicketHint;
	private TextView tvSingleUseDate;
	private TextView tvOrderNum;
	private TextView tvSingleDepartHint;
	private TextView tvStartLocation;
	private TextView tvTicketNum;
	private TextView tvTicketCountText;
	TextView tvMonthlyStatus;
	private TextView tvMonthlyRange;
	private TextView tvMonthlyStartTime;
	private LinearLayout layoutLoading;
	private LinearLayout layoutTicketCounts;
	private TextView tvTitle;
	private TextView tvChildNum;

	Activity activity;
	private NoNetLayout noNetLayout;

	private TextView tvJoinGroupSingle;
	private TextView tvJoinGroupMonthly;
	private TextView tvMonthlyStartLocation;
	private TextView tvMonthlyEndLocation;

	private TextView tvMonthlyOrderNum;
	private TextView tvMonthlyDetail;
	private TextView tvMonthlyTitle;
	private TextView tvLoginHintSingle;

	private TextView tvSingleDepartTime;
	private TextView tvLoginHintMonthly;

	private TextView tvStationLinkSingle;
	private TextView tvStationLinkMonthly;

	private String monthlyRange;

	LinearLayout layoutContent;
	private LinearLayout layoutMyOrders;
	private TextView tvMyOrders;

	// 次票
	List<Order_Line> singleLines = new ArrayList<Order_Line>();
	/**
	 * Single-ride order chosen from singleLines by findClosestLine. It is null when no entry
	 * qualifies, and then refreshViews and the tab click show the hint text instead of the ticket.
	 */
	Order_Line singleLine;

	// 次票的日期
	private String dueDateText;

	// 月票
	List<Order_Line> monthlyLines = new ArrayList<Order_Line>();
	/**
	 * Monthly order chosen from monthlyLines by findClosestLine; null has the same effect on the
	 * monthly tab.
	 */
	Order_Line monthlyLine;

	/**
	 * Use date of monthlyLine in yyyy-MM-dd HH:mm:ss form. refreshDueStatus skips the monthly
	 * status while it is null or empty, and refreshViews cuts substrings out of it.
	 */
	private String dueDateMonth;
	String token;

	/**
	 * An empty id means not logged in; initViews and onResume both test it after reading it from
	 * preferences.
	 */
	String userId = "";
	private boolean loggedIn = false;

	/**
	 * Runs the tick and due-check runnables on the thread that creates the fragment; each runnable
	 * reposts itself only while this is non-null.
	 */
	Handler handler = new Handler();

	/**
	 * 当前时间（毫秒）
	 */
	long nowMillis = 0;

	/**
	 * Parsed use date of singleLine in epoch milliseconds, set by refreshDueStatus.
	 */
	private long dueMillis = 0;

	/**
	 * 距逾期的秒数
	 */
	long delaySeconds = 0;
	private Intent pendingIntent = null;

	/**
	 * 延时时间（秒）
	 */
	int delayTime = 0;

	/**
	 * 提前时间（秒）
	 */
	int preTime = 0;
	/**
	 * Window edges for the single ticket: preDeadline is due minus preTime seconds and
	 * delayDeadline is due plus delayTime seconds. For example, due 08:00:00 with preTime 600 and
	 * delayTime 300 gives 07:50:00 and 08:05:00.
	 */
	private long delayDeadline = 0;
	private long preDeadline = 0;

	/**
	 * 月票的年、月、时、分
	 */
	private int monthlyYear = 0;
	private int monthlyMonth = 0;
	private int monthlyHour = 0;
	private int monthlyMinute = 0;

	/**
	 * Parsed use date of monthlyLine in epoch milliseconds.
	 */
	private long dueMillisMonth = 0;

	/**
	 * 逾期秒数
	 */
	long delaySecondsMonth = 0;

	/**
	 * 延时时间
	 */

	int delayTimeMonth = 0;

	/**
	 * 提前时间
	 */
	int preTimeMonth = 0;
	/**
	 * Computed alongside the single deadlines, but the monthly status itself compares hour and
	 * minute offsets within the month instead.
	 */
	private long delayDeadlineMonth = 0;
	private long preDeadlineMonth = 0;
	int singleState = 0;
	int monthlyState = 0;
	/**
	 * Use date of singleLine, copied by pickClosestLines and parsed again on every tick.
	 */
	private String dueDateTime;
	/**
	 * When both lines exist this holds the monthly line's type, because pickClosestLines assigns
	 * it second.
	 */
	private String orderType;
	/**
	 * Every use date is read with this pattern. In findClosestLine and the sort comparator, a
	 * parse failure is printed and the current wall-clock Date is used instead.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Produces dueDateText, the date-only form shown on the single ticket.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Formats both ends of monthlyRange.
	 */
	SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

	/**
	 * When not empty, onResume reseeds nowMillis from this value; while it stays empty, the clock
	 * is left as it was.
	 */
	String lastResumeTime = "";

	/**
	 * Holds -1 until switchTab is first called, then 1 for single or 2 for monthly; the station
	 * link reads it to choose which line's extras to send.
	 */
	private int selectedTab = -1;

	// 切换月票单次票tab
	private void switchTab(int which) {
		// Records the tab, then recolours. The active tab gets orange text and an orange
		// indicator, the other gets grey text and a white indicator, and only the active layout is
		// visible. Values other than 1 and 2 only set selectedTab.
		selectedTab = which;
		switch (which) {
		case 1:
			tabSingle.setTextColor(0xffff5809);
			tabSingleIndicator.setBackgroundColor(0xffff5809);
			tabMonthly.setTextColor(0xff7b7b7b);
			tabMonthlyIndicator.setBackgroundColor(0xffffffff);
			layoutSingle.setVisibility(View.VISIBLE);
			layoutMonthly.setVisibility(View.GONE);
			break;
		case 2:
			tabMonthly.setTextColor(0xffff5809);
			tabMonthlyIndicator.setBackgroundColor(0xffff5809);
			tabSingle.setTextColor(0xff7b7b7b);
			tabSingleIndicator.setBackgroundColor(0xffffffff);

			layoutMonthly.setVisibility(View.VISIBLE);
			layoutSingle.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 初始化控件
	private void initViews(View v) {

		// Binds every view from the inflated layout. The login branch at the end relies on userId
		// having been read from preferences before this call, which onCreateView does.
		tvTitle = (TextView) v.findViewById(R.id.tv_title);
		tvTitle.setText(R.string.tab_text_eticket);
		layoutLoading = (LinearLayout) v.findViewById(R.id.lay_loading);

		// INVISIBLE keeps the loading layout's space in the layout, unlike GONE.
		layoutLoading.setVisibility(View.INVISIBLE);
		tabSingle = (TextView) v.findViewById(R.id.tv_eticket_single);
		tabMonthly = (TextView) v.findViewById(R.id.tv_eticket_month);

		tvJoinGroupSingle = (TextView) v
				.findViewById(R.id.tv_eticket_join_group_of_single);
		tvJoinGroupMonthly = (TextView) v
				.findViewById(R.id.tv_eticket_join_group_of_month);

		tvJoinGroupSingle.setOnClickListener(this);
		tvJoinGroupMonthly.setOnClickListener(this);

		tabSingle.setOnClickListener(this);
		tabMonthly.setOnClickListener(this);

		tabSingleIndicator = (TextView) v.findViewById(R.id.tv_single_indicator);
		tabMonthlyIndicator = (TextView) v
				.findViewById(R.id.tv_monthly_indicator);
		frameSingleContent = (FrameLayout) v
				.findViewById(R.id.frame_content_single);
		frameMonthlyContent = (FrameLayout) v
				.findViewById(R.id.frame_content_monthly);

		// 次票布局
		layoutSingle = (LinearLayout) v.findViewById(R.id.lay_single_ticket);
		tvSingleTicketHint = (TextView) v.findViewById(R.id.tv_single_ticket);
		tvSingleUseDate = (TextView) v.findViewById(R.id.tv_use_date);
		tvSingleStatus = (TextView) v.findViewById(R.id.tv_status);
		tvSingleValidity = (TextView) v.findViewById(R.id.tv_order_validity);
		tvSingleStartTime = (TextView) v.findViewById(R.id.tv_order_start_time);
		tvSingleDepartHint = (TextView) v.findViewById(R.id.tv_single_depart);
		tvStartLocation = (TextView) v.findViewById(R.id.tv_start_location);
		tvSingleDepartTime = (TextView) v.findViewById(R.id.tv_depart_time);
		tvTicketNum = (TextView) v.findViewById(R.id.tv_ticket_number);
		tvChildNum = (TextView) v.findViewById(R.id.tv_child_ticket_number);
		tvOrderNum = (TextView) v.findViewById(R.id.tv_order_id);
		ivSingleStatus = (ImageView) v.findViewById(R.id.iv_status);

		// 月票布局
		layoutMonthly = (LinearLayout) v.findViewById(R.id.lay_month_ticket);
		layoutTicketCounts = (LinearLayout) v
				.findViewById(R.id.lay_ticket_counts);
		tvMonthlyDetail = (TextView) v.findViewById(R.id.tv_month_ticket);
		tvMonthlyTitle = (TextView) v.findViewById(R.id.tv_month_title);
		tvMonthlyStatus = (TextView) v.findViewById(R.id.tv_month_status);

		tvMonthlyRange = (TextView) v.findViewById(R.id.tv_month_range);
		tvMonthlyStartTime = (TextView) v.findViewById(R.id.tv_month_startTime);
		tvMonthlyStartLocation = (TextView) v
				.findViewById(R.id.tv_month_startAddress);
		tvMonthlyEndLocation = (TextView) v
				.findViewById(R.id.tv_month_endAddress);

		tvMonthlyOrderNum = (TextView) v.findViewById(R.id.tv_month_order_id);

		layoutBusRide = (LinearLayout) v.findViewById(R.id.lay_bus_ride);
		ivMonthlyStatus = (ImageView) v.findViewById(R.id.iv_month_status);

		layoutMyOrders = (LinearLayout) v.findViewById(R.id.lay_my_tickets);
		tvMyOrders = (TextView) v.findViewById(R.id.tv_my_orders);
		tvMyOrders.setText("我的订单");
		// Opens the order history screen, passing the current user id under "userID".
		layoutMyOrders.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入历史乘车数据页面
				Intent intent = new Intent(getView().getContext(),
						HistoryActivity.class);
				intent.putExtra("userID", userId);
				startActivity(intent);
			}
		});

		tvLoginHintSingle = (TextView) v.findViewById(R.id.tv_login_hint_single);
		tvLoginHintMonthly = (TextView) v
				.findViewById(R.id.tv_login_hint_monthly);

		// 如果断网
		noNetLayout = (NoNetLayout) v.findViewById(R.id.no_net_layout);

		layoutContent = (LinearLayout) v.findViewById(R.id.lay_content);

		tvStationLinkSingle = (TextView) v.findViewById(R.id.tv_station_link);
		tvStationLinkMonthly = (TextView) v
				.findViewById(R.id.tv_station_link_monthly);
		tvStationLinkSingle.setOnClickListener(this);
		tvStationLinkMonthly.setOnClickListener(this);

		layoutTicketNumber = (LinearLayout) v.findViewById(R.id.lay_ticket_num);
		tvTicketCountText = (TextView) v.findViewById(R.id.tv_curr_ticket_num);

		// 如果未登录
		if (userId == null || "".equals(userId)) {

			// Without a user id, the single tab shows only the login prompt. Both hints route to
			// LoginActivity through onClick, because loggedIn is false.
			switchTab(1);
			frameSingleContent.setVisibility(View.GONE);
			tvSingleTicketHint.setVisibility(View.GONE);
			tvLoginHintSingle.setVisibility(View.VISIBLE);
			tvLoginHintSingle.setText("点我登录");
			tvLoginHintSingle.setOnClickListener(this);
			tvLoginHintMonthly.setText("点我登录");
			tvLoginHintMonthly.setOnClickListener(this);

			loggedIn = false;
		} else {
			// Both ticket layouts stay hidden until switchTab is called by refreshViews or by a
			// tab click.
			layoutSingle.setVisibility(View.GONE);
			layoutMonthly.setVisibility(View.GONE);

			loggedIn = true;
			loadOrderData();
		}

	}

	private LinearLayout layoutBusRide;

	/**
	 * Sorts the given list in place by use date, earliest first, and returns the same list object.
	 * An unparsable date is treated as the moment of comparison.
	 */
	private List<Order_Line> sortLinesByTime(List<Order_Line> eTicketsTmp) {

		// 按发车的时间做排序

		Collections.sort(eTicketsTmp, new Comparator<Order_Line>() {

			@Override
			public int compare(Order_Line lhs, Order_Line rhs) {

				Date ltm = new Date();
				Date rtm = new Date();
				try {
					ltm = dateTimeFormat.parse(lhs.getUse_date());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				try {
					rtm = dateTimeFormat.parse(rhs.getUse_date());
				} catch (ParseException e) {
					e.printStackTrace();
				}

				long lhsTime = ltm.getTime();
				long rhsTime = rtm.getTime();

				// A negative result puts lhs first; for example, a 07:30 departure sorts ahead of
				// an 08:00 one.
				return (int) (lhsTime - rhsTime);
			}
		});

		return eTicketsTmp;
	}

	/**
	 * Re-entered from the retry listener, so every retry checks connectivity again before starting
	 * a new LoadOrdersTask.
	 */
	private void loadOrderData() {

		// 判断网络的连通性
		if (!NetworkUtils.isConnected(activity)) {
			// While offline, the content is replaced by the no-network layout, and tapping that
			// layout retries the whole load.
			noNetLayout.setVisibility(View.VISIBLE);
			layoutContent.setVisibility(View.GONE);

			// 点击重新加载
			noNetLayout
					.setOnClickToRefreshListener(new NoNetLayout.RefreshClickListener() {

						@Override
						public void onClickToRefresh() {

							loadOrderData();

						}
					});
		} else {
			new LoadOrdersTask(ETicketFragment.this).execute();
		}

	}

	/**
	 * Tag 0 writes the invalid-ticket text and tag 1 the valid-ticket text, only for line type
	 * "5"; any other tag or line type leaves the label unchanged.
	 */
	private void updateTicketValidityText(int tag) {

		// 只有线路类型为5时才更新次票的文字
		if (tag == 0) {
			if (singleLine != null) {

				String lineType = singleLine.getLine_type();
				if ("5".equals(lineType)) {
					tvSingleStatus.setText("无效票");
				}
			}

		} else if (tag == 1) {
			if (singleLine != null) {

				String lineType = singleLine.getLine_type();
				if ("5".equals(lineType)) {
					tvSingleStatus.setText("有效票");

				}
			}

		}

	}

	/**
	 * 得到最近有效的票
	 */
	private Order_Line findClosestLine(List<Order_Line> eTicketsTmp) {

		// Walks the list in its given order and returns the first entry that is still usable.
		// Single orders (type "0") are judged by their delay deadline; monthly orders (type "1")
		// are judged by year and month, then by time of day. If no monthly entry lies ahead, it
		// falls back to the first one whose time has already passed this month.
		Order_Line infoNow = null;

		Logger.log("ETicketFragment", "eTicketsTmp.size() = "
				+ eTicketsTmp.size());

		// Time fields come from nowMillis, the fragment's own clock, not from the system time.
		Calendar calCurrTime = Calendar.getInstance();
		calCurrTime.setTimeInMillis(nowMillis);
		int yNow = calCurrTime.get(Calendar.YEAR);
		int mNow = calCurrTime.get(Calendar.MONTH);
		int hNow = calCurrTime.get(Calendar.HOUR_OF_DAY);
		int minNow = calCurrTime.get(Calendar.MINUTE);

		// Index of the first monthly entry in the current month whose time of day has already
		// passed; -1 means none has been seen.
		int foundIndex = -1;

		for (int i = 0; i < eTicketsTmp.size(); i++) {

			Order_Line info = eTicketsTmp.get(i);
			String stringDelayTime = info.getDelateTime();
			String stringPreTime = info.getPretime();

			// A non-numeric offset string makes Integer.parseInt throw NumberFormatException,
			// which nothing here catches.
			int delayTime = Integer.parseInt(stringDelayTime);
			int preTime = Integer.parseInt(stringPreTime);
			String stringUseDate = info.getUse_date();
			String orderType = info.getOrder_type();
			Date dueDate = new Date();

			try {
				dueDate = dateTimeFormat.parse(stringUseDate);
			} catch (ParseException e) {

				e.printStackTrace();
			}
			Long dueTime = dueDate.getTime();
			Logger.log("ETicketFragment", "dueTime = " + dueTime);

			Logger.log("ETicketFragment", "curTime = " + nowMillis);

			Long delayDeadlineTime = dueTime + (delayTime * 1000);
			Long preDeadlineTime = dueTime - (preTime * 1000);

			Logger.log("ETicketFragment", "delayDeadline = "
					+ delayDeadlineTime);
			Logger.log("ETicketFragment", "preDeadline = " + preDeadlineTime);

			// 如果订单类型为单次票
			if ("0".equals(orderType)) {
				// 如果当前时间小于逾期时刻
				if (nowMillis < delayDeadlineTime) {
					// A single ticket counts while now is before its due time plus its delay. For
					// example, due 08:00 with a 300 s delay is still chosen at 08:03. If the list
					// is sorted by use date, this is the earliest ticket still usable.
					infoNow = eTicketsTmp.get(i);
					Logger.log("ETicketFragment", "!!!!!");

					return infoNow;
				} else {
					// Reaching the last entry without a match returns null here, before the
					// foundIndex fallback after the loop is consulted.
					if (i == eTicketsTmp.size() - 1) {

						return infoNow;
					}
				}

				// 如果是月票订单
			} else if ("1".equals(orderType)) {

				// Monthly tickets are compared by calendar fields, so seconds and the day of month
				// play no part.
				Calendar calLineTime = Calendar.getInstance();
				calLineTime.setTime(dueDate);

				int yLine = calLineTime.get(Calendar.YEAR);
				int mLine = calLineTime.get(Calendar.MONTH);
				int hLine = calLineTime.get(Calendar.HOUR_OF_DAY);
				int minLine = calLineTime.get(Calendar.MINUTE);

				// 若年+月都相等
				if ((yLine == yNow) && (mLine == mNow)) {

					// 若线路时间（排除秒数）大于当前时间（排除秒数）
					int timeInv = (hLine * 60 + minLine) - (hNow * 60 + minNow);
					// timeInv is in minutes: a line at 08:15 with now 07:50 gives 25, which is
					// greater than 0, so this ticket is chosen.
					if (timeInv > 0) {
						infoNow = eTicketsTmp.get(i);
						return infoNow;

					} else {

						// 记下第一张当月时刻已过的票
						if (foundIndex == -1) {
							// Only the first passed entry is kept, so a later passed entry never
							// replaces it.
							foundIndex = i;
						}

					}

				} else {

					// 若票的年月晚于当前年月
					int monthInv = (yLine * 12 + mLine) - (yNow * 12 + mNow);

					// Months are counted as year*12+month; a ticket in the month after now gives 1
					// and is chosen, while an earlier month gives a negative value.
					if (monthInv > 0) {

						infoNow = eTicketsTmp.get(i);
						return infoNow;

					} else {

						// If the last entry lies in an earlier month, null is returned here even
						// when foundIndex was set earlier.
						if (i == eTicketsTmp.size() - 1) {
							return infoNow;
						}
					}
				}
			}
		}

		// Used only when the loop ends without returning, which happens when the last entry took
		// the current-month passed branch.
		if (foundIndex != -1) {
			infoNow = eTicketsTmp.get(foundIndex);
		}

		return infoNow;
	}

	/**
	 * Recomputes both validity windows from nowMillis and picks each status look; TimeTickRunnable
	 * calls it on every tick. A parse error on the single date also skips the monthly block,
	 * because both share one try.
	 */
	final void refreshDueStatus() {

		try {

			if (dueDateTime != null && !"".equals(dueDateTime)) {

				Date dueDate = dateTimeFormat.parse(dueDateTime);

				dueMillis = dueDate.getTime();
				Logger.log("ETicketFragment", "dueTime = " + dueMillis);
				// Seconds until the delay deadline: due in 120 s with a 300 s delay gives 420.
				delaySeconds = (dueMillis - nowMillis) / 1000;
				delaySeconds += delayTime;
				delayDeadline = dueMillis + delayTime * 1000;
				preDeadline = dueMillis - preTime * 1000;

				// refreshViews shows this date, so refreshDueStatus must have run before it.
				dueDateText = dateFormat.format(dueDate);

				// 重设有效期状态
				if (singleLine != null
						&& !"3".equals(singleLine.getLine_is_open())) {

					// There are three bands: before preDeadline the ticket is not yet valid, until
					// delayDeadline it is normal, and after that it is expired. Lines whose open
					// flag is "3" skip the clock and always look normal.
					if (nowMillis < preDeadline) {
						showNotYetValidSingleStatus();

					} else if (nowMillis < delayDeadline) {
						showNormalSingleStatus();
					} else {

						showExpiredSingleStatus();

					}
				} else if (singleLine != null
						&& "3".equals(singleLine.getLine_is_open())) {
					showNormalSingleStatus();
				}

			}

			if (dueDateMonth != null && !"".equals(dueDateMonth)) {

				Date dueDate = dateTimeFormat.parse(dueDateMonth);

				dueMillisMonth = dueDate.getTime();
				Logger.log("ETicketFragment", "dueTimeMonth = " + dueMillisMonth);
				// Same arithmetic as the single ticket, using the monthly offsets.
				delaySecondsMonth = (dueMillisMonth - nowMillis) / 1000;
				delaySecondsMonth += delayTimeMonth;
				delayDeadlineMonth = dueMillisMonth + delayTimeMonth * 1000;

				preDeadlineMonth = dueMillisMonth - preTimeMonth * 1000;

				// 得到月票的年月、时分

				Calendar calMonthly = Calendar.getInstance();
				calMonthly.setTime(dueDate);
				monthlyYear = calMonthly.get(Calendar.YEAR);
				monthlyMonth = calMonthly.get(Calendar.MONTH);
				monthlyHour = calMonthly.get(Calendar.HOUR_OF_DAY);
				monthlyMinute = calMonthly.get(Calendar.MINUTE);

				String monthDayEnd = monthDayFormat.format(dueDate);
				// Setting the day to 1 gives the first day of the ticket's month, so a due date of
				// 03-20 yields the range "03-01至03-20".
				calMonthly.set(Calendar.DAY_OF_MONTH, 1);
				Date firstDay = calMonthly.getTime();
				String monthDayStart = monthDayFormat.format(firstDay);
				monthlyRange = monthDayStart + "至" + monthDayEnd;

				// 得到当前时间的年月日时分
				Calendar calCurr = Calendar.getInstance();
				Date dateNow = new Date(nowMillis);
				calCurr.setTime(dateNow);

				int yNow = calCurr.get(Calendar.YEAR);
				int mNow = calCurr.get(Calendar.MONTH);
				int hNow = calCurr.get(Calendar.HOUR_OF_DAY);
				int minuteNow = calCurr.get(Calendar.MINUTE);

				// 重设有效期状态
				if (monthlyLine != null
						&& !"3".equals(monthlyLine.getLine_is_open())) {

					// 若票与当前时间同年同月
					if (monthlyYear == yNow && monthlyMonth == mNow) {

						int invSeconds = monthlyHour * 3600 + monthlyMinute * 60
								- hNow * 3600 - minuteNow * 60;

						// 将要到期
						if (invSeconds > preTimeMonth) {
							showNotYetValidMonthlyStatus();
						} else if ((invSeconds < preTimeMonth)
								&& (invSeconds > -delayTimeMonth)) {
							showNormalMonthlyStatus();
						} else if (invSeconds < -delayTimeMonth) {

							showNotYetValidMonthlyStatus();

						}

					} else {

						// 年+月大于当前年+月
						if ((monthlyYear * 12 + monthlyMonth - yNow * 12 - mNow) > 0) {
							// A ticket for a later month shows as not yet valid, and one for an
							// earlier month shows as expired.
							showNotYetValidMonthlyStatus();
						} else {

							showExpiredMonthlyStatus();
						}
					}
				} else if (monthlyLine != null
						&& "3".equals(monthlyLine.getLine_is_open())) {
					// Open flag "3" always shows the normal look, whatever the clock says.
					showNormalMonthlyStatus();

				}

			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	// 取出最近的次票和月票及其时间
	final void pickClosestLines() {
		// Both lists are searched with the same clock. Offsets and due strings are updated only
		// for a non-null result, so a null search keeps the previous values.
		singleLine = findClosestLine(singleLines);
		monthlyLine = findClosestLine(monthlyLines);

		if (singleLine != null) {
			dueDateTime = singleLine.getUse_date();
			orderType = singleLine.getOrder_type();
			// Integer.parseInt throws on a non-numeric offset, which ends this method before the
			// monthly values are set.
			delayTime = Integer.parseInt(singleLine.getDelateTime());
			preTime = Integer.parseInt(singleLine.getPretime());
		}

		if (monthlyLine != null) {
			dueDateMonth = monthlyLine.getUse_date();
			orderType = monthlyLine.getOrder_type();
			delayTimeMonth = Integer.parseInt(monthlyLine.getDelateTime());
			preTimeMonth = Integer.parseInt(monthlyLine.getPretime());
		}

		Logger.log("ETicketFragment", "delayTime = " + delayTime);
		Logger.log("ETicketFragment", "preTime = " + preTime);
		Logger.log("ETicketFragment", "dueStr = " + dueDateTime);
		Logger.log("ETicketFragment", "delayTimeMonth = " + delayTimeMonth);
		Logger.log("ETicketFragment", "preTimeMonth = " + preTimeMonth);
		Logger.log("ETicketFragment", "dueStrMonth = " + dueDateMonth);
	}

	// 更新线路具体的信息
	final void refreshViews() {

		// Each refresh returns to the single tab, whichever tab the user had open.
		switchTab(1);
		// 设置单次票号数
		if (singleLine != null) {
			tvOrderNum.setText(singleLine.getOrder_num());

			// For ordinary lines the status label shows the line code, except for type "5", whose
			// label gets valid or invalid text from the status methods.
			if (!"3".equals(singleLine.getLine_is_open())) {
				if (!"5".equals(singleLine.getLine_type())) {
					tvSingleStatus.setText(singleLine.getLine_code());
				}
				tvSingleValidity.setText(dueDateText);

				tvSingleStartTime.setText(singleLine.getLine_start_time());
				tvSingleDepartTime.setText(singleLine.getLine_start_time());

			} else if ("3".equals(singleLine.getLine_is_open())) {
				// Open flag "3" gets a fixed red label and "date + valid" text, and both time
				// fields are hidden.
				tvSingleStatus.setText("石岩专线");
				tvSingleStatus.setTextColor(getResources().getColor(
						R.color.red_header));
				tvSingleValidity.setText(dueDateText + "有效");
				tvSingleStartTime.setVisibility(View.GONE);
				tvSingleDepartTime.setVisibility(View.GONE);
			}

			// 设置起始地址
			tvStartLocation.setText(singleLine.getLine_start_location());
			// 设置下车地址
			tvSingleDepartHint.setText(singleLine.getLine_end_location());
			// 显示次票类型

			StringBuilder bufTypeOfLine = new StringBuilder();

			String full = dueDateTime;

			// For a value in yyyy-MM-dd HH:mm:ss form, this takes the part between the first '-'
			// and the space, i.e. MM-dd.
			bufTypeOfLine.append(full.substring(full.indexOf("-") + 1,
					full.indexOf(" ")))
					.append(" ");

			// 如果是非专线
			if (!"3".equals(singleLine.getLine_is_open())) {
				// Type "1" adds the to-work wording and type "2" the off-work wording; other types
				// add nothing before the ticket suffix.
				if ("1".equals(singleLine.getLine_type())) {
					bufTypeOfLine.append("上班");
				} else if ("2".equals(singleLine.getLine_type())) {
					bufTypeOfLine.append("下班");
				}

				// Type "5" shows separate adult and child counts; every other type hides that row.
				if ("5".equals(singleLine.getLine_type())) {
					layoutTicketCounts.setVisibility(View.VISIBLE);

					// 显示成人票和儿童票的数量
					tvTicketNum.setText(singleLine.getTicket_num());

					tvChildNum.setText(singleLine.getChild_num());

				} else {
					layoutTicketCounts.setVisibility(View.GONE);
				}

				bufTypeOfLine.append("次票");
				tvSingleTicketHint.setText(bufTypeOfLine.toString());

				frameSingleContent.setVisibility(View.VISIBLE);
				tvSingleTicketHint.setVisibility(View.VISIBLE);
				tvLoginHintSingle.setVisibility(View.GONE);

			} else {
				// For open flag "3" lines, the single content is hidden and the hint is shown
				// instead.
				frameSingleContent.setVisibility(View.GONE);
				tvSingleTicketHint.setVisibility(View.GONE);
				tvLoginHintSingle.setVisibility(View.VISIBLE);

			}

			// 线路类型为3时显示次票数量
			if ("3".equals(singleLine.getLine_type())) {

				// Only shown for type "3"; nothing in this method hides it again for other types.
				layoutTicketNumber.setVisibility(View.VISIBLE);
				tvTicketCountText.setText("▪次票数量" + singleLine.getTicket_num()
						+ "张；");

			}

		} else {
			frameSingleContent.setVisibility(View.GONE);
			tvSingleTicketHint.setVisibility(View.GONE);
			tvLoginHintSingle.setVisibility(View.VISIBLE);
		}

		// 设置月票卡号
		if (monthlyLine != null) {

			// The monthly block does not change the monthly tab's visibility; that happens when
			// the tab is clicked.
			tvMonthlyOrderNum.setText(monthlyLine.getOrder_num());

			if (!"3".equals(monthlyLine.getLine_is_open())) {
				tvMonthlyStatus.setText(monthlyLine.getLine_code());
				tvMonthlyRange.setText(monthlyRange);
				tvMonthlyStartTime.setText(monthlyLine.getLine_start_time());

			} else if ("3".equals(monthlyLine.getLine_is_open())) {
				tvMonthlyStatus.setText("石岩专线");
				tvMonthlyStatus.setTextColor(getResources().getColor(
						R.color.red_header));

				// This text uses the yyyy-MM-dd part of the monthly ticket's use date.
				tvMonthlyRange.setText(dueDateMonth.substring(0,
						dueDateMonth.indexOf(" ")) + "有效");
				tvMonthlyStartTime.setVisibility(View.GONE);
			}
			// The counts layout belongs to the single ticket, so it stays visible only when
			// singleLine exists and is type "5".
			if (singleLine == null || !"5".equals(singleLine.getLine_type())) {
				layoutTicketCounts.setVisibility(View.GONE);
			}

			tvMonthlyStartLocation.setText(monthlyLine.getLine_start_location());
			tvMonthlyEndLocation.setText(monthlyLine.getLine_end_location());

			// 显示月票类型

			StringBuilder bufTypeOfLine = new StringBuilder();

			String full = dueDateMonth;

			// Keeps everything before the last '-', i.e. the yyyy-MM part of the use date.
			bufTypeOfLine.append(full.substring(0, full.lastIndexOf("-")))
					.append("  ");

			if (singleLine == null) {
				Logger.log("ETicketFragment", "closest is null");
			}

			// 如果是非专线

			if (!"3".equals(monthlyLine.getLine_is_open())) {
				if ("1".equals(monthlyLine.getLine_type())) {
					bufTypeOfLine.append("上班");
				} else if ("2".equals(monthlyLine.getLine_type())) {
					bufTypeOfLine.append("下班");
				}

			}

			// The monthly label ends with the monthly-ticket suffix, with the to-work or off-work
			// wording before it only for ordinary lines.
			bufTypeOfLine.append("月票");
			tvMonthlyDetail.setText(bufTypeOfLine);
		}

	}

	// 未到乘车时间
	private void showNotYetValidSingleStatus() {
		// Shows the warning icon on the plain bar background, and for type "5" switches the label
		// to the invalid text.
		tvSingleStatus.setBackgroundResource(R.drawable.bar_bg);
		ivSingleStatus.setVisibility(View.VISIBLE);
		ivSingleStatus.setImageResource(R.drawable.icon_excalmatory_point);
		updateTicketValidityText(0);
	}

	// 处于乘车时间内
	final void showNormalSingleStatus() {
		// Uses the boarding-code background with no icon, and type "5" labels read as valid.
		tvSingleStatus.setBackgroundResource(R.drawable.boarding_code_button);
		ivSingleStatus.setVisibility(View.GONE);

		if (singleLine != null) {
			String lineType = singleLine.getLine_type();
			if ("5".equals(lineType)) {
				tvSingleStatus.setText("有效票");
			}
		}
	}

	// 逾期太久
	final void showExpiredSingleStatus() {
		// Shows the cancel icon on the plain bar background, and type "5" labels read as invalid.
		tvSingleStatus.setBackgroundResource(R.drawable.bar_bg);
		ivSingleStatus.setVisibility(View.VISIBLE);
		ivSingleStatus.setImageResource(R.drawable.icon_cancel);
		if (singleLine != null) {
			String lineType = singleLine.getLine_type();
			if ("5".equals(lineType)) {
				tvSingleStatus.setText("无效票");
			}
		}
	}

	// 未到乘车时间
	private void showNotYetValidMonthlyStatus() {
		// The monthly status helpers change only the background and icon, never the label text.
		tvMonthlyStatus.setBackgroundResource(R.drawable.bar_bg);
		ivMonthlyStatus.setVisibility(View.VISIBLE);
		ivMonthlyStatus.setImageResource(R.drawable.icon_excalmatory_point);
	}

	// 处于乘车时间内
	final void showNormalMonthlyStatus() {
		tvMonthlyStatus.setBackgroundResource(R.drawable.boarding_code_button);
		ivMonthlyStatus.setVisibility(View.GONE);
	}

	// 逾期太久
	final void showExpiredMonthlyStatus() {
		tvMonthlyStatus.setBackgroundResource(R.drawable.bar_bg);
		ivMonthlyStatus.setVisibility(View.VISIBLE);
		ivMonthlyStatus.setImageResource(R.drawable.icon_cancel);

	}

	@Override
	public void onClick(View v) {
		// The join-group and station cases pass the line id of the chosen ticket to the next
		// screen.
		switch (v.getId()) {
		case R.id.tv_eticket_join_group_of_single:

			// 进入拼团页面
			Intent intentPg = new Intent(getView().getContext(),
					JoinGroupActivity.class);
			intentPg.putExtra("userID", userId);
			intentPg.putExtra("lineID", singleLine.getLtb_line_id());
			startActivity(intentPg);
			break;

		case R.id.tv_eticket_join_group_of_month:

			Intent intent = new Intent(getView().getContext(),
					JoinGroupActivity.class);
			intent.putExtra("userID", userId);
			intent.putExtra("lineID", monthlyLine.getLtb_line_id());
			startActivity(intent);
			break;

		case R.id.tv_eticket_single:
			// Tab clicks recompute content visibility from whether that tab has a chosen line.
			switchTab(1);
			if (singleLine != null) {
				frameSingleContent.setVisibility(View.VISIBLE);
				tvSingleTicketHint.setVisibility(View.VISIBLE);
				tvLoginHintSingle.setVisibility(View.GONE);
			} else {
				frameSingleContent.setVisibility(View.GONE);
				tvSingleTicketHint.setVisibility(View.GONE);
				tvLoginHintSingle.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_eticket_month:
			switchTab(2);
			if (monthlyLine != null) {
				frameMonthlyContent.setVisibility(View.VISIBLE);
				tvMonthlyDetail.setVisibility(View.VISIBLE);
				tvLoginHintMonthly.setVisibility(View.GONE);
			} else {
				frameMonthlyContent.setVisibility(View.GONE);
				tvMonthlyDetail.setVisibility(View.GONE);
				tvLoginHintMonthly.setVisibility(View.VISIBLE);
			}
			break;

		// 若未登录，进入登录页面
		case R.id.tv_login_hint_single:
			// Login hints act only while loggedIn is false; after onResume finds a user id they do
			// nothing.
			if (!loggedIn) {
				startActivity(new Intent(getView().getContext(),
						LoginActivity.class));
			}
			break;

		case R.id.tv_login_hint_monthly:
			if (!loggedIn) {
				startActivity(new Intent(getView().getContext(),
						LoginActivity.class));
			}
			break;

		case R.id.tv_station_link:
		case R.id.tv_station_link_monthly:

			// Extras come from the line of the currently selected tab. With no chosen line, the
			// screen starts without extras.
			Intent stationIntent = new Intent();
			stationIntent.setClass(activity, StationLocatedActivity.class);
			if (selectedTab == 1 && singleLine != null) {
				stationIntent.putExtra("lineID", singleLine.getLtb_line_id());
				stationIntent.putExtra("startTime",
						singleLine.getLine_start_time());
			}

			if (selectedTab == 2 && monthlyLine != null) {
				stationIntent.putExtra("lineID", monthlyLine.getLtb_line_id());
				stationIntent.putExtra("startTime",
						monthlyLine.getLine_start_time());
			}

			startActivity(stationIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * 每一秒刷新票的状态
	 */
	private class TimeTickRunnable implements Runnable {

		/**
		 * The clock advances only after it has been seeded with a nonzero value, one second per
		 * run, followed by a status refresh. The runnable reposts every second either way.
		 */
		@Override
		public void run() {

			if (nowMillis != 0) {

				nowMillis += 1000;
				refreshDueStatus();

			}

			if (handler != null) {
				handler.postDelayed(this, 1000);
			}

		}
	}

	// 扫描所有的线路的订单过期时刻
	private class DueCheckRunnable implements Runnable {

		/**
		 * Every 2 seconds, parses each order's offsets and use date from both lists. A non-numeric
		 * offset throws NumberFormatException, and a parse failure is printed and skipped.
		 */
		@Override
		public void run() {

			// 查看所有单次票订单
			for (int i = 0; i < singleLines.size(); i++) {

				Order_Line tk = singleLines.get(i);
				String delayWith = tk.getDelateTime();
				String preWith = tk.getPretime();

				int delayTime = Integer.parseInt(delayWith);
				int preTime = Integer.parseInt(preWith);

				String timeStr = tk.getUse_date();
				Date dateLine;
				try {
					dateLine = dateTimeFormat.parse(timeStr);
					long dueTimeMs = dateLine.getTime();
					// 判断逾期时间
					long expiredMillis = dueTimeMs + delayTime * 1000;
					long willExpiredMillis = dueTimeMs - preTime * 1000;

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

			// 查看所有月票订单

			for (int i = 0; i < monthlyLines.size(); i++) {

				Order_Line tk = monthlyLines.get(i);
				String delayWith = tk.getDelateTime();

				int delayTime = Integer.parseInt(delayWith);

				String timeStr = tk.getUse_date();
				Date dateLine;
				try {
					dateLine = dateTimeFormat.parse(timeStr);
					long dueTimeMs = dateLine.getTime();

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			if (handler != null) {
				handler.postDelayed(this, 2000);
			}
		}
	}

	TimeTickRunnable timeTickRunnable = new TimeTickRunnable();
	DueCheckRunnable dueCheckRunnable = new DueCheckRunnable();
	String token2;
	int singleColorIndex;
	int monthlyColorIndex;
	int singleCheckCount;
	int monthlyCheckCount;
	int[] colors = new int[] { 0xff00ff00, 0xffffff00, 0xffffffff, 0xffff0000 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored here for the connectivity check, the preference reads and the station intent.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_eticket_main, container,
				false);

		// The preferences must be read before initViews, whose login branch tests userId.
		SharedPreferences preferences = activity.getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = preferences.getString("userID", "");
		token = preferences.getString("token", "");
		initViews(v);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		// 取一下开始时间
		if (!"".equals(lastResumeTime)) {
			// Restores the clock from the last saved resume time, so ticking continues from there
			// instead of from zero.
			try {
				Date lastDate = dateTimeFormat.parse(lastResumeTime);
				nowMillis = lastDate.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		SharedPreferences preferences = activity.getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = preferences.getString("userID", "");
		token = preferences.getString("token", "");

		// After login, the hints switch to the no-ticket wording and stop opening LoginActivity.
		if (userId != null && !"".equals(userId)) {
			loggedIn = true;
			tvLoginHintSingle.setText("暂无可用次票");
			tvLoginHintMonthly.setText("暂无可用月票");
		}

		// Orders are reloaded on every resume, including the first one after initViews has already
		// loaded them.
		loadOrderData();
	}

}
