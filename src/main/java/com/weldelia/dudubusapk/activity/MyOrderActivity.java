/*
 * Shows the user's orders in three tabbed lists, split by pay status. onCreate reads a token from
 * shared preferences and a user ID from the intent, builds the three lists with one adapter each,
 * then shows a loading dialog and starts OrderLoadTask3 on a new thread. refreshAdapters merges
 * the paid, refunded and unpaid lists and hands each one to its tab's adapter. onOrderChanged
 * marks an order refunded and puts it at the top of the refunded tab. After a successful payment
 * that carries an alarm time, a dialog offers a departure reminder; a logout receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.adapter.OrderChangeListener;
import com.weldelia.dudubusapk.adapter.OrderListAdapter;
import com.weldelia.dudubusapk.json.Order_Line;
import com.weldelia.dudubusapk.utils.LoadingDialog2;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// 我的订单Activity
public class MyOrderActivity extends LtbBaseActivity implements
		View.OnClickListener, OrderChangeListener {

	/**
	 * Read from shared preferences in onCreate; it is an empty string when no token is stored.
	 */
	String token;
	TextView titleText;
	LinearLayout backLayout;
	Activity activity;
	TextView tabUnexpiredText, tabExpiredText, tabCanceledText;
	TextView tabUnexpiredBg, tabExpiredBg, tabCanceledBg;
	ListView unexpiredListView, expiredListView, canceledListView;
	TextView emptyView;

	/**
	 * Per refreshAdapters, unexpiredAdapter shows paidList, expiredAdapter shows refundedList and
	 * canceledAdapter shows unpaidList.
	 */
	private OrderListAdapter unexpiredAdapter, expiredAdapter, canceledAdapter;
	ListView listView = null;
	/**
	 * refreshAdapters only checks this for null; the adapters show the three status lists below
	 * instead.
	 */
	ArrayList<Order_Line> orderList = new ArrayList<Order_Line>();

	// 按支付状态分类的订单列表
	ArrayList<Order_Line> paidList = new ArrayList<Order_Line>(); // 支付完成
	ArrayList<Order_Line> refundedList = new ArrayList<Order_Line>(); // 已退票
	ArrayList<Order_Line> unpaidList = new ArrayList<Order_Line>(); // 未支付
	/**
	 * Rebuilt by refreshAdapters in a fixed order: paid, then refunded, then unpaid.
	 */
	ArrayList<Order_Line> mergedList = new ArrayList<Order_Line>(); // 所有订单

	private static String cachedValue = null;
	String userId = null;
	Handler handler;
	private LoadingDialog2 loadingDialog;
	/**
	 * Created with the activity at construction, so it is always ready when onCreate registers it.
	 */
	private LogoutReceiver8 logoutReceiver = new LogoutReceiver8(this);
	/**
	 * Parsed from the TICKET_TYPE extra, and only when PAY_STATUS is "SUCCESS".
	 */
	int ticketType;
	/**
	 * Stays null if ALARM_TIME is missing or cannot be parsed.
	 */
	Date alarmTime;
	/**
	 * ALARM_TIME must match this pattern exactly, or parse throws ParseException.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	
	private Handler createHandler() {
		return new OrderHandler(this);
	}

	// 将paidList、refundedList、unpaidList合并到mergedList中，并刷新各列表
	final void refreshAdapters() {
		// The else branch runs only when orderList is null and shows the empty view without
		// touching the adapters.
		if (orderList != null) {
			// Clearing first keeps mergedList from growing on repeated calls. The three source
			// lists are not cleared here, and classifyOrders only appends, so classifying the same
			// orders twice lists each order twice.
			mergedList.clear();
			mergedList.addAll(paidList);
			mergedList.addAll(refundedList);
			mergedList.addAll(unpaidList);
			// The log labels follow the tabs, not the list names: paidList is logged as
			// unexpiredList, unpaidList as canceledList and refundedList as expiredList.
			LogUtil.logValues("MyOrderActivity", " unexpiredList = ", paidList.size(),
					"canceledList = ", unpaidList.size(),
					"  expiredList = ", refundedList.size());
			// 刷新未过期列表
			unexpiredAdapter.setOrders(paidList);
			// 刷新已失效列表
			expiredAdapter.setOrders(refundedList);
			// 刷新已取消列表
			canceledAdapter.setOrders(unpaidList);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	// 根据每个订单的订单状态进行分类
	private void classifyOrders(ArrayList<Order_Line> orderList) {
		// A null or empty list resets the tabs and shows the empty view. Otherwise each order is
		// sorted by pay_status. For example, statuses 1, 3, 0 and 5 give two paid orders, one
		// refunded order and one unpaid order.
		if (orderList != null && orderList.size() > 0) {

			for (Order_Line order_Line : orderList) {
				// Comparing with "1".equals(status) lets a null status fall through to the unpaid
				// branch without an exception.
				String status = order_Line.getPay_status();
				if ("1".equals(status) || "5".equals(status)) { // 已支付
					paidList.add(order_Line);
					LogUtil.logValues("MyOrderActivity", "支付完成");
				} else if ("3".equals(status)) { // 退票
					refundedList.add(order_Line);
					LogUtil.logValues("MyOrderActivity", "已退票");
				} else {
					// 未支付
					unpaidList.add(order_Line);
					LogUtil.logValues("MyOrderActivity", "未支付");
				}
			}

		} else {
			// selectTab(4) makes the first list visible, so the three INVISIBLE calls below must
			// run after it.
			selectTab(4);
			unexpiredListView.setVisibility(View.INVISIBLE);
			expiredListView.setVisibility(View.INVISIBLE);
			canceledListView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	// 加载订单列表
	private void loadOrders() {
		// The dialog is shown before the thread starts, so it is already on screen while the
		// background task runs.
		loadingDialog = new LoadingDialog2(this, "拼命加载中...",
				"连接超时");
		loadingDialog.show();
		new Thread(new OrderLoadTask3(this)).start();
	}

	/**
	 * Looks up every view, attaches a hidden header and footer, wires the three adapters and tab
	 * listeners, and opens on the first tab.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText(R.string.my_order_text);

		backLayout = (LinearLayout) findViewById(R.id.title_left);
		backLayout.setOnClickListener(new BackClickListener5(this));
		emptyView = (TextView) findViewById(R.id.txt_empty);

		tabUnexpiredText = (TextView) findViewById(R.id.txt_unexpired);
		tabExpiredText = (TextView) findViewById(R.id.txt_expired);
		tabCanceledText = (TextView) findViewById(R.id.txt_canceled);
		tabUnexpiredBg = (TextView) findViewById(R.id.view_bg_unused);
		tabExpiredBg = (TextView) findViewById(R.id.view_bg_used);
		tabCanceledBg = (TextView) findViewById(R.id.view_bg_canceled);
		unexpiredListView = (ListView) findViewById(R.id.listview_unexpired);
		expiredListView = (ListView) findViewById(R.id.listview_expired);
		canceledListView = (ListView) findViewById(R.id.listview_canceled);

		// Headers and footers are added before setAdapter, because older Android versions throw
		// IllegalStateException when addHeaderView comes after it. This step uses the activity
		// field, so onCreate must set that field first.
		addListHeaderFooter(activity, unexpiredListView);
		addListHeaderFooter(activity, expiredListView);
		addListHeaderFooter(activity, canceledListView);

		unexpiredAdapter = new OrderListAdapter(MyOrderActivity.this);
		unexpiredListView.setAdapter(unexpiredAdapter);
		// Only the first-tab adapter gets this activity as its OrderChangeListener.
		unexpiredAdapter.setOrderChangeListener(this);
		expiredAdapter = new OrderListAdapter(MyOrderActivity.this);
		expiredListView.setAdapter(expiredAdapter);
		canceledAdapter = new OrderListAdapter(MyOrderActivity.this);
		canceledListView.setAdapter(canceledAdapter);

		tabUnexpiredText.setOnClickListener(this);
		tabExpiredText.setOnClickListener(this);
		tabCanceledText.setOnClickListener(this);
		selectTab(1);
	}

	// 订单状态变化回调
	@Override
	public void onOrderChanged(Order_Line order_Line) {
		// The order is set to status "3" and inserted at index 0 of refundedList, and only
		// expiredAdapter is refreshed. paidList is not changed here, and unexpiredAdapter is not
		// told about the change.
		LogUtil.logValues("MyOrderActivity",
				"order_Line.getLine_start_location="
						+ order_Line.getLine_start_location());

		// 将该订单标记为已退票，并加入已退票列表
		order_Line.setPay_status("3");
		refundedList.add(0, order_Line); // 列表中刷新的条目显示在最靠前的位置
		LogUtil.logValues("MyOrderActivity", " unexpiredList = ", paidList.size(),
				"canceledList = ", unpaidList.size(),
				"  expiredList = ", refundedList.size());
		expiredAdapter.setOrders(refundedList);
	}

	/**
	 * Positions 1 to 3 show the matching list and underline that tab in orange (0xFFFF5809).
	 * Position 4 clears every underline but still shows the first list. Any other value changes
	 * nothing.
	 */
	private void selectTab(int position) {
		switch (position) {
		case 1:
			tabUnexpiredText.setTextColor(0xFF444444);
			tabUnexpiredBg.setBackgroundColor(0xFFFF5809);
			tabExpiredText.setTextColor(0xFF444444);
			tabExpiredBg.setBackgroundColor(0xFFFFFFFF);
			tabCanceledText.setTextColor(0xFF444444);
			tabCanceledBg.setBackgroundColor(0xFFFFFFFF);
			unexpiredListView.setVisibility(View.VISIBLE);
			expiredListView.setVisibility(View.GONE);
			canceledListView.setVisibility(View.GONE);
			LogUtil.log("MyOrderActivity", "case 1");
			break;
		case 2:
			tabUnexpiredText.setTextColor(0xFF444444);
			tabUnexpiredBg.setBackgroundColor(0xFFFFFFFF);
			tabExpiredText.setTextColor(0xFF444444);
			tabExpiredBg.setBackgroundColor(0xFFFF5809);
			tabCanceledText.setTextColor(0xFF444444);
			tabCanceledBg.setBackgroundColor(0xFFFFFFFF);
			unexpiredListView.setVisibility(View.GONE);
			expiredListView.setVisibility(View.VISIBLE);
			canceledListView.setVisibility(View.GONE);
			LogUtil.log("MyOrderActivity", "case 2");
			break;
		case 3:
			tabUnexpiredText.setTextColor(0xFF444444);
			tabUnexpiredBg.setBackgroundColor(0xFFFFFFFF);
			tabExpiredText.setTextColor(0xFF444444);
			tabExpiredBg.setBackgroundColor(0xFFFFFFFF);
			tabCanceledText.setTextColor(0xFF444444);
			tabCanceledBg.setBackgroundColor(0xFFFF5809);
			unexpiredListView.setVisibility(View.GONE);
			expiredListView.setVisibility(View.GONE);
			canceledListView.setVisibility(View.VISIBLE);
			LogUtil.log("MyOrderActivity", "case 3");
			break;
		case 4:
			tabExpiredText.setTextColor(0xFF444444);
			tabExpiredBg.setBackgroundColor(0xFFFFFFFF);
			tabUnexpiredText.setTextColor(0xFF444444);
			tabUnexpiredBg.setBackgroundColor(0xFFFFFFFF);
			tabCanceledText.setTextColor(0xFF444444);
			tabCanceledBg.setBackgroundColor(0xFFFFFFFF);
			unexpiredListView.setVisibility(View.VISIBLE);
			expiredListView.setVisibility(View.GONE);
			canceledListView.setVisibility(View.GONE);
			LogUtil.log("MyOrderActivity", "case 4");
			break;
		}
	}

	/**
	 * Each list gets one header and one footer: a LinearLayout that wraps a TextView set to GONE.
	 * The wrappers stay in the list even though their text is hidden.
	 */
	private void addListHeaderFooter(Context context, ListView myListView) {
		// Add Footer
		TextView footerTv = new TextView(context);
		footerTv.setText("footer");

		LinearLayout footerLayout = new LinearLayout(context);
		footerLayout.addView(footerTv);
		myListView.addFooterView(footerLayout);

		footerTv.setVisibility(View.GONE);

		// Add Header
		TextView myHeader = new TextView(context);
		myHeader.setText("header");

		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.addView(myHeader);
		myListView.addHeaderView(headerLayout);

		myHeader.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Each tab's text view maps to its selectTab position (1 to 3).
		switch (v.getId()) {
		case R.id.txt_unexpired:
			selectTab(1);
			LogUtil.log("MyOrderActivity", "setVisible(1)");
			break;
		case R.id.txt_expired:
			selectTab(2);
			LogUtil.log("MyOrderActivity", "setVisible(2)");
			break;
		case R.id.txt_canceled:
			selectTab(3);
			LogUtil.log("MyOrderActivity", "setVisible(3)");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_orders);
		token = getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE).getString("token", "");
		Intent intent = getIntent();
		userId = intent.getStringExtra("userID");
		// This is set before initViews because addListHeaderFooter is passed this field as its
		// Context.
		activity = this;
		initViews();
		// The handler is created before loadOrders starts the background thread.
		handler = createHandler();
		loadOrders();
		LogUtil.log("MyOrderActivity", "PAY_STATUS = " + intent.getStringExtra("PAY_STATUS"));
		// A missing or non-numeric TICKET_TYPE makes parseInt throw NumberFormatException, which
		// is not caught here.
		if("SUCCESS".equals(intent.getStringExtra("PAY_STATUS"))){
			LogUtil.log("MyOrderActivity", "begin");
			ticketType = Integer.parseInt(intent.getStringExtra("TICKET_TYPE"));
			String alarmTimeStr = intent.getStringExtra("ALARM_TIME");
			LogUtil.log("MyOrderActivity", "alarmTimeStr = " + alarmTimeStr);
			// The reminder dialog opens whenever the string is non-null, even if parsing failed.
			// In that case alarmTime keeps its earlier value, which is null on a fresh activity.
			if(alarmTimeStr != null){
				try {
					alarmTime = dateFormat.parse(alarmTimeStr);
				} catch (ParseException e) {
					LogUtil.log("MyOrderActivity", "ERROR!!!!!!");
					e.printStackTrace();
				}
				// The positive button hands off to AlarmConfirmListener. The negative button has
				// no listener, so it only closes the dialog.
				new AlertDialog.Builder(this) 
				.setTitle("您已购票成功，是否需要发车前半小时提醒您？")
				.setPositiveButton("需要", new AlarmConfirmListener(this))
				.setNegativeButton("不需要", null)
				.show();
			}
		}
		// The receiver listens only for the com.package.ACTION_LOGOUT broadcast action.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// This unregister pairs with registerReceiver in onCreate. LoadingDialog2.dismissAll then
		// closes the loading dialogs before the activity is torn down.
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}
		LoadingDialog2.dismissAll();
		super.onDestroy();
	}


}
