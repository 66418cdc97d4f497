/*
 * Lets the user pick a travel or return day for a bus line from a month calendar, then a departure
 * on that day, and hands the choice back to the caller as an activity result. onCreate reads the
 * line and date extras and requests one month of calendar tickets. onData stores the response and
 * bindDateGrid lays the days out in a Sunday-first grid, preselecting a matching day. Tapping a
 * bookable day records its date, price and package flag and requests that day's departures, which
 * onTicketLeftData puts into the inner TicketLeftAdapter. Tapping a departure returns the values
 * with RESULT_OK; the static currentMonth ("yyyy-MM") drives the month buttons and every reload.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api2.CalendarTicketManager;
import com.weldelia.dudubusapk.api2.TicketLeftManager;
import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.OrderDateAdapter;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarChooseActivity extends LtbBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TicketLeftManager.TicketLeftListener,
		CalendarTicketManager.CalendarTicketListener {
	private static String TAG = CalendarChooseActivity.class.getSimpleName();
	private OrderDateGridView dateGridView;
	private CalendarTicketManager calendarTicketLoader;
	private TextView curDateView;
	private ImageView nextMonthButton;
	private ImageView prevMonthButton;
	/**
	 * Days of the month last loaded, replaced by onData with the response's data list; the first
	 * entry's date sets the grid's weekday offset.
	 */
	private List<TicketResponseModel.CalendarTicketResponse.Ticket> tickets = new ArrayList<TicketResponseModel.CalendarTicketResponse.Ticket>();
	private NestedListView ticketListView;
	private TicketLeftAdapter ticketLeftAdapter;
	private static final int PAGE_SIZE = 20;
	private Activity activity;
	private TicketLeftManager ticketLeftLoader;
	private LinearLayout backLayout;
	/**
	 * Static, so it belongs to the class rather than one screen and keeps its value between
	 * launches; onCreate only overwrites it when a non-empty "date" extra arrives.
	 */
	public static String currentMonth = "";
	private OrderDateAdapter calendarAdapter;
	private String lineId;

	private FrameWaitDialog loadingDialog;
	private TicketResponseModel.CalendarTicketResponse calendarResponse;
	/**
	 * Grid-ordered cells: one null for each weekday before the first day, then the month's
	 * tickets, then trailing nulls; grid positions index this list directly.
	 */
	List<TicketResponseModel.CalendarTicketResponse.Ticket> dateTickets = new ArrayList<TicketResponseModel.CalendarTicketResponse.Ticket>();
	private String defaultValue = "0";
	/**
	 * Price of the selected day, rounded to cents by toggleDate and reset to 0 whenever the
	 * selection is cleared or the grid is rebound.
	 */
	private float selectedPrice = 0;
	private String packageTicket = "";// 是否有套票
	private String date = "";// 传入的路线日期

	/**
	 * Blocks onDateTapped from starting a second selection; cleared there and set back by
	 * toggleDate after a selection, or when the day has no tickets left.
	 */
	private boolean clickEnabled = true;
	private List<Map<String, String>> dayInfos = new ArrayList<Map<String, String>>();
	/**
	 * Grid positions currently selected; bindDateGrid and toggleDate clear it before adding, so it
	 * holds at most one entry. The same list is handed to OrderDateAdapter.
	 */
	private List<Integer> selectedPositions = new ArrayList<Integer>();
	private String selectedDate = "";
	private String chooseType = "";// 选择日期的类型， 去程日期 / 返程日期  string -- > "travel"/"return"
	/**
	 * "yyyy-MM" of the incoming date; the month buttons hide the previous arrow when currentMonth
	 * is not later than this.
	 */
	private String minMonth;
	private String siteName = "";// 上车点
	private String lineCoordsId;// 线路坐标点Id
	private String goLineId;// 返程使用 ： 去程线路Id
	/**
	 * Departures for the selected day in row order; onItemClick maps a tapped row position to an
	 * entry here.
	 */
	ArrayList<TicketResponseModel.TicketLeftResponse.LineTicketLeft> lineTickets = new ArrayList<TicketResponseModel.TicketLeftResponse.LineTicketLeft>();
	/**
	 * False until the first bind; afterwards bindDateGrid preselects the user's last selectedDate
	 * instead of the incoming date.
	 */
	private boolean dateRestored = false;
	private String month2 = "";
	private String chooseStartDate = "";// 判断返程日期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tour_calendar_choose);
		this.lineId = getIntent().getStringExtra("lineId");
		date = getIntent().getStringExtra("date");
		// The date extra is split on '-' as "yyyy-MM-dd": the first two parts become the shown and
		// minimum month, the second alone goes into month2.
		if (date != null && !"".equals(date)) {
			String[] arr = date.split("-");
			String yearAndMonth = arr[0] + "-" + arr[1];
			month2 = arr[1];
			CalendarChooseActivity.currentMonth = yearAndMonth;
			minMonth = yearAndMonth;
		}
		this.chooseType = getIntent().getStringExtra("type");
		// Absent extras become empty strings so later string calls such as compareTo in the grid
		// click listener get a non-null value.
		if (getIntent().getStringExtra("choose_start_date") != null) {
			chooseStartDate = getIntent().getStringExtra("choose_start_date");
		} else {
			chooseStartDate = "";
		}

		if (getIntent().getStringExtra("siteName") != null) {
			siteName = getIntent().getStringExtra("siteName");
		} else {
			siteName = "";
		}
		if (getIntent().getStringExtra("line_coords_id") != null) {
			lineCoordsId = getIntent().getStringExtra("line_coords_id");
		} else {
			lineCoordsId = "";
		}

		if (getIntent().getStringExtra("go_line_id") != null) {
			goLineId = getIntent().getStringExtra("go_line_id");
		} else {
			goLineId = "";
		}
		// Stored because the manager singletons, the wait dialog and both adapters take this
		// activity as their context.
		activity = this;
		// Views must exist before the load starts, since the calendar callback binds the grid.
		this.initViews();
		this.loadCalendarData();
	}

	private void initViews() {
		TextView tv = (TextView) this.findViewById(R.id.title);
		TextView cancle_return_date = (TextView) this
				.findViewById(R.id.cancle_return_date);
		cancle_return_date.setOnClickListener(this);
		// The "cancel return date" button appears only when choosing a return day and the caller
		// passed isChooseReturnDate as "1".
		if (chooseType.equals("return")) {
			if ("1".equals(getIntent().getStringExtra("isChooseReturnDate"))) {
				cancle_return_date.setVisibility(View.VISIBLE);
			} else {
				cancle_return_date.setVisibility(View.GONE);
			}
		} else {
			cancle_return_date.setVisibility(View.GONE);
		}

		tv.setText("选择日期");
		this.prevMonthButton = ((ImageView) findViewById(R.id.iv_choose_date_front));
		this.nextMonthButton = ((ImageView) findViewById(R.id.iv_choose_date_next));
		this.curDateView = ((TextView) findViewById(R.id.tv_cur_date));
		// Turns "yyyy-MM" into "yyyy年MM月" for the header.
		if (!"".equals(CalendarChooseActivity.currentMonth)) {
			String[] dateArr = CalendarChooseActivity.currentMonth.split("-");
			this.curDateView.setText(dateArr[0] + "年" + dateArr[1] + "月");
		}

		this.dateGridView = ((OrderDateGridView) findViewById(R.id.gv_order_date));
		this.ticketListView = ((NestedListView) findViewById(R.id.lv_tickt_info));
		this.ticketListView.setDivider(null);
		this.ticketListView.setOnItemClickListener(this);
		this.prevMonthButton.setOnClickListener(this);
		this.nextMonthButton.setOnClickListener(this);
		this.backLayout = ((LinearLayout) findViewById(R.id.back_layout));
		this.backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 加载日期列表
	private void loadCalendarData() {
		// The wait dialog is dismissed by onData or onError, which also remove the listener added
		// below.
		this.loadingDialog = FrameWaitDialog.getInstance(this.activity);
		this.loadingDialog.show();
		this.calendarTicketLoader = CalendarTicketManager.getInstance(activity);
		this.calendarTicketLoader.addListener(this);
		// 去程 或者 返程 返回value 都是CalendarTicketResponse.class
		if (chooseType.equals("return")) {
			this.calendarTicketLoader.requestCalendarTicket(this.lineId,
					CalendarChooseActivity.currentMonth, goLineId);
		} else {
			this.calendarTicketLoader.requestCalendarTicket(this.lineId,
					CalendarChooseActivity.currentMonth, "");
		}
	}

	private void bindDateGrid() {

		try {
			// An empty or missing month clears the selection and removes the grid adapter, so no
			// stale days stay tappable.
			if (this.tickets == null || this.tickets.size() == 0) {
				this.dateTickets.clear();
				this.selectedPositions.clear();
				dateGridView.setAdapter(null);
				return;
			}
			// Parsing happens before any state is cleared, so a ParseException leaves the previous
			// grid and selection untouched.
			Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
					.parse(this.tickets.get(0).date);

			Calendar cd = Calendar.getInstance();
			cd.setTime(date);

			// DAY_OF_WEEK is 1 for Sunday, so len counts blank cells before the first day; a month
			// starting on Wednesday (4) gets 3 leading nulls.
			int len = cd.get(Calendar.DAY_OF_WEEK) - 1;
			// 重新绑定日期前清空选择状态
			this.dateTickets.clear();
			this.selectedPrice = 0;
			this.packageTicket = "";
			this.dayInfos.clear();
			this.selectedPositions.clear();

			for (int i = 0; i < len; i++) {
				this.dateTickets.add(null);
			}

			this.dateTickets.addAll(this.tickets);
			// A return choice never preselects from the incoming date; a travel choice switches to
			// the user's own selection once a grid has been bound before.
			if (chooseType.equals("return")) {
				this.date = "";
			} else if (dateRestored) {
				this.dateRestored = true;
				this.date = this.selectedDate;
			}

			// Nulls are appended after the last day when the cell count is not a multiple of 7,
			// giving blank cells at the end of the grid.
			if (this.dateTickets.size() % 7 != 0) {
				for (int i = 0; i < this.dateTickets.size() % 7; i++) {
					this.dateTickets.add(null);
				}
			}
			// The adapter gets the leading blank count, the raw response, the shared selection
			// list, the day to highlight, the choice type and the outbound start date.
			calendarAdapter = new OrderDateAdapter(this.activity,
					this.dateTickets, len,
					calendarResponse, this.selectedPositions,
					this.date, this.chooseType, chooseStartDate);
			dateGridView.setAdapter(calendarAdapter);
			this.dateRestored = true;
			// Finds the first cell whose date equals this.date, selects it, shows and loads its
			// departures and takes its price; unlike toggleDate the price is not rounded here.
			// BigDecimal throws NumberFormatException on a non-numeric ticket_price.
			for (int i = 0; i < dateTickets.size(); i++) {
				TicketResponseModel.CalendarTicketResponse.Ticket ticket = dateTickets.get(i);
				if (ticket == null) {
					continue;
				}
				if (this.date == null || "".equals(this.date)
						|| !this.date.equals(ticket.date)) {
					continue;
				}
				selectedDate = this.date;
				ticketListView.setVisibility(View.VISIBLE);
				loadTicketLeft(selectedDate);
				selectedPositions.add(i);
				String priceLabel = dateTickets.get(i).ticket_price;
				selectedPrice = new BigDecimal(priceLabel).floatValue();
				break;
			}
			// The leading blank count travels as the grid's tag and is read back in the click
			// listener.
			dateGridView.setTag(len);
			dateGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							TicketResponseModel.CalendarTicketResponse.Ticket itemForPosition = (TicketResponseModel.CalendarTicketResponse.Ticket) parent
									.getItemAtPosition(position);
							// A tap is handled only for a non-blank cell whose open_day and
							// ticket_left are not "0" and whose ticket_buy is "0".
							if (!(dateTickets.get(position) == null)
									&& !("0".equals(itemForPosition.open_day))
									&& !("0".equals(itemForPosition.ticket_left))
									&& ("0".equals(itemForPosition.ticket_buy))) {
								int dateSpaceCount = ((Integer) parent.getTag())
										.intValue();
								// return 如果返程日期比去程还早，让其不可点击
								if (chooseType.equals("return")) {
									LogUtil.debug(TAG, "return");
									int resultpart = chooseStartDate
											.compareTo(dateTickets
													.get(position).date);
									if (resultpart > 0) {
										return;
									}
								}
								onDateTapped(position, view, dateTickets);
							}
						}
					});

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scales to cents, rounds half up and scales back: 9.996 becomes 999.6, rounds to 1000 and
	 * returns 10.0.
	 */
	private float roundPrice(float price) {
		return (float) (Math.round(price * 100) / 100.00);

	}

	private void onDateTapped(int position, View view,
			List<TicketResponseModel.CalendarTicketResponse.Ticket> data) {
		// Tapping the selected cell deselects it: the highlight, departure list, date, price and
		// package flag are all cleared.
		if (this.selectedPositions.contains(position)) {// 点击已选中项
			this.ticketListView.setVisibility(View.GONE);
			calendarAdapter.setSelectedDate("");// 取消选中项
			selectedPositions.remove(Integer.valueOf(position));
			this.selectedDate = "";
			this.selectedPrice = 0;
			this.packageTicket = "";
		} else if (this.clickEnabled) {// 点击未选中项
			this.clickEnabled = false;
			TicketResponseModel.CalendarTicketResponse.Ticket ticket = data.get(position);
			if (ticket == null) {
				return;
			}
			// ticket_left must be a non-empty integer string above 0; otherwise the tap is dropped
			// and clicks are re-enabled.
			if (!"".equals(ticket.ticket_left)
					&& Integer.valueOf(ticket.ticket_left).intValue() > 0) {
				this.toggleDate(ticket.date, position, view, selectedPositions);
			} else {
				this.clickEnabled = true;
				return;
			}
		}
	}

	private void toggleDate(String date, int position, View view,
			List<Integer> selectedPosition) {

		// Replaces any earlier selection with this one day, since the list is cleared before the
		// new position is added.
		if (!selectedPositions.contains(Integer.valueOf(position))) { // 如果position没有被选中，加入selectedPosition 并选择该position

			calendarAdapter.setSelectedDate(date);
			ticketListView.setVisibility(View.VISIBLE);
			// 加载车次详情
			loadTicketLeft(date);

			selectedPositions.clear();
			selectedPositions.add(Integer.valueOf(position));
			selectedDate = date;
			// ticket_price is trimmed before BigDecimal parses it, then rounded to two decimals.
			selectedPrice = new BigDecimal(
					this.dateTickets.get(position).ticket_price.trim())
					.floatValue();
			selectedPrice = roundPrice(selectedPrice);
			// The day's package_ticket flag is kept for the return-trip result in onItemClick.
			packageTicket = this.dateTickets.get(position).package_ticket;
			LogUtil.error(TAG, "packageTicket = ", "跳票~~~~~" + packageTicket);
			clickEnabled = true;

		} else {// 如果position在已选中列表中，删除该position
			selectedDate = "";
			calendarAdapter.setSelectedDate(selectedDate);
			selectedPositions.clear();
			selectedPrice = 0;
			packageTicket = "";
			ticketListView.setVisibility(View.GONE);
		}
	}

	private void loadTicketLeft(String date) {

		// A fresh adapter per request empties the list so the previous day's departures don't show
		// while loading.
		ticketLeftAdapter = new TicketLeftAdapter(this);
		ticketListView.setAdapter(ticketLeftAdapter);
		// 加载内容
		ticketLeftLoader = TicketLeftManager.getInstance(activity);
		// The dialog and listener are released in onTicketLeftData or onTicketLeftError.
		loadingDialog = FrameWaitDialog.getInstance(this.activity);
		loadingDialog.show();
		ticketLeftLoader.addListener(this);
		LogUtil.error(TAG, "哈哈 chooseItem = ", lineId, "  " + lineCoordsId + "  "
				+ date);
		// The request sends the line id, boarding site name and day; lineCoordsId only appears in
		// the log.
		ticketLeftLoader.requestTicketLeft(lineId, siteName, date);

	}

	@Override
	public void onData(TicketResponseModel.CalendarTicketResponse ticketResponse) {
		// The listener is removed before anything else so this screen stops receiving calendar
		// callbacks until the next request registers it again.
		if (this.calendarTicketLoader != null) {
			this.calendarTicketLoader.removeListener(this);
		}
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
		if (ticketResponse == null) {
			return;
		}

		this.calendarResponse = ticketResponse;
		// A null data list keeps the old grid; otherwise bindDateGrid rebuilds it, which resets
		// the selection.
		this.tickets = ticketResponse.data;

		if (this.tickets == null) {
			return;
		}

		this.bindDateGrid();
	}

	@Override
	public void onError(String errMsg) {
		// Only releases the listener and dialog; the grid keeps what it showed before the request.
		if (this.calendarTicketLoader != null) {
			this.calendarTicketLoader.removeListener(this);
		}
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}

	// 显示时间和剩余票数
	@Override
	public void onTicketLeftData(TicketResponseModel.TicketLeftResponse ticketLeftResponse) {
		if (this.ticketLeftLoader != null) {
			this.ticketLeftLoader.removeListener(this);
		}
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
		if (ticketLeftResponse == null) {
			return;
		}
		// The activity keeps its own copy of the rows because onItemClick looks departures up here
		// by position.
		lineTickets.clear();
		if (ticketLeftResponse.data != null) {
			lineTickets.addAll(ticketLeftResponse.data);
		}
		this.ticketListView.setVisibility(View.VISIBLE);
		ticketLeftAdapter.updateTickets(ticketLeftResponse.data);
	}

	@Override
	public void onTicketLeftError(String errMsg) {
		if (this.ticketLeftLoader != null) {
			this.ticketLeftLoader.removeListener(this);
		}
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Travel results use "start_" keys and return results use "return_" keys plus the package
		// flag; any other choice type returns an empty Intent with RESULT_OK.
		Intent intent = new Intent();
		LogUtil.error(TAG, "选择的金额 = ", selectedPrice, "  开始时间 = ",
				this.lineTickets.get(position).line_start_time, " 日期 = ",
				this.selectedDate);
		if (chooseType.equals("travel")) {
			intent.putExtra("start_price", selectedPrice);
			intent.putExtra("start_time",
					this.lineTickets.get(position).line_start_time);
			intent.putExtra("start_tickt_left",
					this.lineTickets.get(position).left_ticket);
			LogUtil.error(TAG, "开始线路的的余票 = ",
					this.lineTickets.get(position).left_ticket);
			intent.putExtra("start_choose_id",
					this.lineTickets.get(position).ltb_line_id);
			intent.putExtra("start_date", selectedDate);
		} else if (chooseType.equals("return")) {
			intent.putExtra("return_price", selectedPrice);
			intent.putExtra("return_time",
					this.lineTickets.get(position).line_start_time);
			intent.putExtra("return_tickt_left",
					this.lineTickets.get(position).left_ticket);
			intent.putExtra("return_package_ticket", packageTicket);
			LogUtil.error(TAG, "返回的余票 = ",
					this.lineTickets.get(position).left_ticket);
			intent.putExtra("return_choose_id",
					this.lineTickets.get(position).ltb_line_id);
			intent.putExtra("return_date", selectedDate);
			LogUtil.error(TAG, "是否有套票    返回值 = ", packageTicket);
			LogUtil.error(TAG, "返回了 === ", selectedPrice + "  金额   ",
					this.lineTickets.get(position).line_start_time, "     "
							+ selectedDate);
		}
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Shows one row per departure with its start time and tickets left, from its own copy of the
	 * rows.
	 */
	class TicketLeftAdapter extends BaseAdapter {
		ArrayList<TicketResponseModel.TicketLeftResponse.LineTicketLeft> lineTickets = new ArrayList<TicketResponseModel.TicketLeftResponse.LineTicketLeft>();
		LayoutInflater inflater;
		Context context;

		public TicketLeftAdapter(Activity context) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
		}

		/**
		 * A null list is ignored, so the rows already shown remain.
		 */
		public void updateTickets(
				ArrayList<TicketResponseModel.TicketLeftResponse.LineTicketLeft> lineTickets) {
			if (lineTickets == null) {
				return;
			}
			this.lineTickets.clear();
			this.lineTickets.addAll(lineTickets);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.lineTickets.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and reused; the holder kept in the view's tag saves repeated
			// findViewById calls.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ticketleft_item, parent,
						false);
				holder = new ViewHolder();
				holder.timeText = ((TextView) convertView
						.findViewById(R.id.tv_drivetime));
				holder.ticketNumText = ((TextView) convertView
						.findViewById(R.id.tv_ticket_num));
				holder.chooseIcon = ((ImageView) convertView
						.findViewById(R.id.iv_drivetime_choose));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Out-of-range positions return the recycled view unchanged instead of throwing.
			if (lineTickets == null || position < 0
					|| lineTickets.size() <= position) {
				return convertView;
			}
			TicketResponseModel.TicketLeftResponse.LineTicketLeft ticketLeft = lineTickets
					.get(position);
			holder.timeText.setText(ticketLeft.line_start_time);
			holder.ticketNumText.setText(ticketLeft.left_ticket);
			return convertView;

		}

		class ViewHolder {
			TextView timeText;
			TextView ticketNumText;
			ImageView chooseIcon;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Steps back one month, wrapping month 1 to 12 of the previous year, then reloads that
		// month.
		case R.id.iv_choose_date_front:
			if (!"".equals(CalendarChooseActivity.currentMonth)) {
				String[] dateArr = CalendarChooseActivity.currentMonth
						.split("-");
				String curYear = dateArr[0];
				String curMonth = dateArr[1];
				int month;
				int year;
				// 月份带前导0（"01" ... "09"）时取第二位
				if ("0".equals(curMonth.charAt(0))) {
					month = Integer.parseInt(curMonth.charAt(1) + "");
				} else {
					month = Integer.parseInt(curMonth);
				}
				if (month == 1) {
					month = 12;
					year = Integer.parseInt(curYear) - 1;
				} else {
					month = month - 1;
					year = Integer.parseInt(curYear);
				}
				// Months are padded back to two digits so "yyyy-MM" strings compare correctly
				// against minMonth.
				String mon = month + "";
				if (month < 10) {
					mon = "0" + month;
				}
				String yea = year + "";
				CalendarChooseActivity.currentMonth = yea + "-" + mon;
				// The previous arrow hides once the new month is at or before the minimum month.
				if (minMonth != null
						&& minMonth.compareTo(CalendarChooseActivity.currentMonth) >= 0) {
					prevMonthButton.setVisibility(View.INVISIBLE);
				} else {
					prevMonthButton.setVisibility(View.VISIBLE);
				}
				this.curDateView.setText(yea + "年" + mon + "月");
				// The departure list is hidden at once; the selection itself is reset when
				// bindDateGrid handles the new month.
				this.ticketListView.setVisibility(View.GONE);
				this.loadingDialog = FrameWaitDialog.getInstance(this.activity);
				this.loadingDialog.show();
				this.calendarTicketLoader = CalendarTicketManager
						.getInstance(activity);
				this.calendarTicketLoader.addListener(this);
				if ("return".equals(chooseType)) {
					this.calendarTicketLoader.requestCalendarTicket(this.lineId,
							CalendarChooseActivity.currentMonth, goLineId);
				} else {
					this.calendarTicketLoader.requestCalendarTicket(this.lineId,
							CalendarChooseActivity.currentMonth, "");
				}
			}
			break;
		// Steps forward one month, wrapping month 12 to 1 of the next year, then reloads that
		// month.
		case R.id.iv_choose_date_next:
			if (CalendarChooseActivity.currentMonth != null
					&& !"".equals(CalendarChooseActivity.currentMonth)) {
				LogUtil.error(TAG, "增加了月份 = ", CalendarChooseActivity.currentMonth);
				String[] dateArr = CalendarChooseActivity.currentMonth
						.split("-");
				String curYear = dateArr[0];
				String curMonth = dateArr[1];
				int month;
				int year;
				// 月份带前导0（"01" ... "09"）时取第二位
				if ("0".equals(curMonth.charAt(0))) {
					month = Integer.parseInt(curMonth.charAt(1) + "");
				} else {
					month = Integer.parseInt(curMonth);
				}

				LogUtil.error(TAG, "curYear = ", curYear + "  年" + curMonth
						+ "  月");
				if (month == 12) {
					year = Integer.parseInt(curYear) + 1;
					month = 1;
				} else {
					year = Integer.parseInt(curYear);
					month = month + 1;
				}
				String mon = month + "";
				if (month < 10) {
					mon = "0" + month;
				}
				String yea = year + "";
				CalendarChooseActivity.currentMonth = yea + "-" + mon;
				// The arrow is made visible first and then re-checked against minMonth, which
				// matters when the forward step lands on the minimum month.
				this.prevMonthButton.setVisibility(View.VISIBLE);
				if (minMonth != null
						&& minMonth.compareTo(CalendarChooseActivity.currentMonth) >= 0) {
					prevMonthButton.setVisibility(View.INVISIBLE);
				} else {
					prevMonthButton.setVisibility(View.VISIBLE);
				}
				this.curDateView.setText(yea + "年" + mon + "月");
				this.ticketListView.setVisibility(View.GONE);
				this.loadingDialog = FrameWaitDialog.getInstance(this.activity);
				this.loadingDialog.show();
				this.calendarTicketLoader = CalendarTicketManager
						.getInstance(activity);
				this.calendarTicketLoader.addListener(this);
				if ("return".equals(chooseType)) {
					this.calendarTicketLoader.requestCalendarTicket(this.lineId,
							CalendarChooseActivity.currentMonth, goLineId);
				} else {
					this.calendarTicketLoader.requestCalendarTicket(this.lineId,
							CalendarChooseActivity.currentMonth, "");
				}
			}
			break;
		// Returns RESULT_OK with "return_cancel" set to "cancel" and empty time, date and package
		// values, so the caller can drop the return trip; return_price still carries the current
		// selectedPrice.
		case R.id.cancle_return_date:
			Intent intent = new Intent();
			selectedDate = "";
			intent.putExtra("return_price", selectedPrice);
			intent.putExtra("return_time", "");
			intent.putExtra("return_tickt_left", "");
			intent.putExtra("return_date", "");
			intent.putExtra("return_cancel", "cancel");
			intent.putExtra("return_package_ticket", "");
			this.setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}

	}
}
