/*
 * Shows the user's orders in three tabbed lists. onCreate reads the stored token and the userID
 * extra and builds the views. startLoading then shows a loading dialog and runs LoadOrdersRunnable
 * on a new thread. classifyOrders splits a list of Order_Line by pay status into paidOrders,
 * cancelledOrders and otherOrders, and populateLists sorts each group and binds it to its own
 * ListView, while switchTab decides which list is visible. When opened with a successful
 * PAY_STATUS it also offers a reminder dialog, and it listens for the logout broadcast between
 * onCreate and onDestroy.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.adapter.OrderListAdapter;
import com.weldelia.json.Order_Line;
import com.weldelia.utils.LoadingDialog;
import com.weldelia.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class MyOrderActivity extends LtbBaseActivity implements
		OnClickListener {
	
	private static String sLastTag=null;
	
	private LoadingDialog progressDialog;
	private LogoutReceiver1 logoutReceiver = new LogoutReceiver1(this);
	
	Activity activity;
	LinearLayout backLayout;
	TextView titleView;
	
	ListView orderListView = null;
	/**
	 * Checked by populateLists: while it is null no adapters are bound and emptyView is shown
	 * instead.
	 */
	ArrayList<Order_Line> sourceOrders=null;
	/**
	 * Filled by classifyOrders, then reassigned in populateLists to the result of sortByDate,
	 * which is the same list object.
	 */
	ArrayList<Order_Line> paidOrders=new ArrayList<Order_Line>();
	ArrayList<Order_Line> otherOrders=new ArrayList<Order_Line>();
	ArrayList<Order_Line> cancelledOrders=new ArrayList<Order_Line>();
	/**
	 * Holds the three groups concatenated in paid, cancelled, other order; it is only appended to
	 * in this class, never cleared.
	 */
	ArrayList<Order_Line> allOrders = new ArrayList<Order_Line>();
	String token;
	ListView paidListView=null;
	ListView cancelledListView=null;
	ListView otherListView=null;
	Handler handler;
	
	TextView emptyView;
	
	TextView tab1Label;
	TextView tab2Label;
	TextView tab3Label;
	TextView tab1Indicator;
	TextView tab2Indicator;
	TextView tab3Indicator;
	
	String userId = null;

	private Handler createHandler(){
		return new OrderHandler(this);
	}
	
	/**
	 * Sorts in place with DateComparator and returns the list it was given, so callers may ignore
	 * the return value.
	 */
	private ArrayList<Order_Line> sortByDate(ArrayList<Order_Line> list){
		
		Logger.log("MyOrderActivity", "rankOrderDateList begin");
		Collections.sort(list,new DateComparator(this));
		return list;
	}
	
	/**
	 * Routes each order by its pay status string: "1" or "5" go to paidOrders, "3" to
	 * cancelledOrders, and anything else, including a null status, to otherOrders. A null or empty
	 * input instead hides all three lists and shows emptyView. Target lists are appended to, not
	 * cleared, and initViews must already have run because the empty branch touches the list
	 * views.
	 */
	final void classifyOrders(ArrayList<Order_Line> all){

		if(all!=null&&all.size()>0){
			for (Order_Line order : all) {
				String status = order.getPay_status();
				if ("1".equals(status) || "5".equals(status)) {
					paidOrders.add(order);

				}else if("3".equals(status)){
					cancelledOrders.add(order);
				}else {
					otherOrders.add(order);
				}
			}
		}else{
			// Tab state 4 whites out every indicator; the list visibilities it sets are overridden
			// by the next three lines.
			switchTab(4);
			paidListView.setVisibility(View.INVISIBLE);
			cancelledListView.setVisibility(View.INVISIBLE);
			otherListView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Binds a new OrderListAdapter per ListView after sorting. The hidden header and footer rows
	 * from initViews are already attached, which older ListView versions require before
	 * setAdapter.
	 */
	final void populateLists(){
		
		if (sourceOrders != null) {
			paidOrders=sortByDate(paidOrders);
			otherOrders=sortByDate(otherOrders);
			cancelledOrders=sortByDate(cancelledOrders);
			allOrders.addAll(paidOrders);
			allOrders.addAll(cancelledOrders);
			allOrders.addAll(otherOrders);
			paidListView.setAdapter(new OrderListAdapter(this, paidOrders));
			cancelledListView.setAdapter(new OrderListAdapter(
					this, cancelledOrders));
			otherListView.setAdapter(new OrderListAdapter(this, otherOrders));
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	
	}
	
	/**
	 * Must run after setContentView and after the activity field is assigned, since
	 * addHeaderFooter receives it; classifyOrders and populateLists depend on the views found
	 * here.
	 */
	private void initViews() {
		emptyView = (TextView) findViewById(R.id.order_empty_view);
		tab2Label = (TextView) findViewById(R.id.my_order_tab2_label);
		tab1Label = (TextView) findViewById(R.id.my_order_tab1_label);
		tab3Label = (TextView) findViewById(R.id.my_order_tab3_label);
		tab2Indicator = (TextView) findViewById(R.id.my_order_tab2_indicator);
		tab1Indicator = (TextView) findViewById(R.id.my_order_tab1_indicator);
		tab3Indicator = (TextView) findViewById(R.id.my_order_tab3_indicator);

		paidListView = (ListView) findViewById(R.id.order_list_view);
		cancelledListView = (ListView) findViewById(R.id.order_list_view2);
		otherListView = (ListView) findViewById(R.id.order_list_view3);
		
		tab2Label.setOnClickListener(this);
		tab1Label.setOnClickListener(this);
		tab3Label.setOnClickListener(this);

		switchTab(1);
		addHeaderFooter(activity,paidListView);
		addHeaderFooter(activity,cancelledListView);
		addHeaderFooter(activity,otherListView);
	}

	/**
	 * The LinearLayout wrappers stay in the list even though their TextViews are hidden, so
	 * positions reported by the ListView are offset by one for the header row.
	 */
	private void addHeaderFooter(Context context,ListView listView){
		TextView footer = new TextView(context);
		footer.setText("footer");
		LinearLayout footerlayout = new LinearLayout(context);
		footerlayout.addView(footer);
		listView.addFooterView(footerlayout);
		footer.setVisibility(View.GONE);
		
		TextView header = new TextView(context);
		header.setText("header");
		LinearLayout headerlayout = new LinearLayout(context);
		headerlayout.addView(header);
		listView.addHeaderView(headerlayout);
		header.setVisibility(View.GONE);
	}
	
	/**
	 * Index 1 to 3 colours that tab's indicator 0xffff5809, whites out the other two and shows
	 * only the matching list (1 paid, 2 cancelled, 3 other). Index 4 whites out all indicators and
	 * shows the paid list; any other index changes nothing. Labels stay dark grey in every case.
	 */
	private void switchTab(int index) {
		switch (index) {
		case 1:
			tab1Label.setTextColor(Color.DKGRAY);
			tab1Indicator.setBackgroundColor(0xffff5809);
			tab2Label.setTextColor(Color.DKGRAY);
			tab2Indicator.setBackgroundColor(Color.WHITE);
			tab3Label.setTextColor(Color.DKGRAY);
			tab3Indicator.setBackgroundColor(Color.WHITE);
			
			paidListView.setVisibility(View.VISIBLE);
			cancelledListView.setVisibility(View.GONE);
			otherListView.setVisibility(View.GONE);

			Logger.log("MyOrderActivity", "case 1");
			break;
		case 2:
			tab1Label.setTextColor(Color.DKGRAY);
			tab1Indicator.setBackgroundColor(Color.WHITE);
			tab2Label.setTextColor(Color.DKGRAY);
			tab2Indicator.setBackgroundColor(0xffff5809);
			tab3Label.setTextColor(Color.DKGRAY);
			tab3Indicator.setBackgroundColor(Color.WHITE);
			
			paidListView.setVisibility(View.GONE);
			cancelledListView.setVisibility(View.VISIBLE);
			otherListView.setVisibility(View.GONE);

			Logger.log("MyOrderActivity", "case 2");
			break;
		case 3:
			tab1Label.setTextColor(Color.DKGRAY);
			tab1Indicator.setBackgroundColor(Color.WHITE);
			tab2Label.setTextColor(Color.DKGRAY);
			tab2Indicator.setBackgroundColor(Color.WHITE);
			tab3Label.setTextColor(Color.DKGRAY);
			tab3Indicator.setBackgroundColor(0xffff5809);
			
			paidListView.setVisibility(View.GONE);
			cancelledListView.setVisibility(View.GONE);
			otherListView.setVisibility(View.VISIBLE);

			Logger.log("MyOrderActivity", "case 3");
			break;

		case 4:
			tab2Label.setTextColor(Color.DKGRAY);
			tab2Indicator.setBackgroundColor(Color.WHITE);
			tab1Label.setTextColor(Color.DKGRAY);
			tab1Indicator.setBackgroundColor(Color.WHITE);
			tab3Label.setTextColor(Color.DKGRAY);
			tab3Indicator.setBackgroundColor(Color.WHITE);

			paidListView.setVisibility(View.VISIBLE);
			cancelledListView.setVisibility(View.GONE);
			otherListView.setVisibility(View.GONE);

			Logger.log("MyOrderActivity", "case 4");
			break;
		}

	}

	/**
	 * Each call creates a new LoadingDialog with a loading text and a timeout text, shows it, then
	 * starts a new background thread.
	 */
	private void startLoading() {
		progressDialog =new LoadingDialog(this, "拼命加载中...",
				"连接超时");
		
			progressDialog.show();

		new Thread(new LoadOrdersRunnable(this)).start();

	}

	/**
	 * Tab label ids map to switchTab 1, 2 and 3; clicks from any other view are ignored.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.my_order_tab1_label:
			switchTab(1);
			Logger.log("MyOrderActivity", "setVisible(1)");
			break;
		case R.id.my_order_tab2_label:
			switchTab(2);
			Logger.log("MyOrderActivity", "setVisible(2)");
			break;
		case R.id.my_order_tab3_label:
			switchTab(3);
			Logger.log("MyOrderActivity", "setVisible(3)");
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏，注意要放到setContentView()之前。
		setContentView(R.layout.activity_my_order);
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk",
				MODE_PRIVATE);
		// Falls back to an empty string when no token has been stored.
		token = sp.getString("token", "");
		Intent intent = getIntent();
		userId=intent.getStringExtra("userID");
		activity = this;
		titleView = (TextView) findViewById(R.id.left_title);
		titleView.setText(R.string.my_order);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new BackClickListener1(this));

		// Assigned before startLoading, so the handler field is already set when the loading
		// thread starts.
		handler = createHandler();
		
		initViews();
		startLoading();
		
		Logger.log("MyOrderActivity", "PAY_STATUS = "+intent.getStringExtra("PAY_STATUS"));
		
		if ("SUCCESS".equals(intent.getStringExtra("PAY_STATUS"))) {
			Logger.log("MyOrderActivity", "begin");
			// TICKET_TYPE must be present and numeric: Integer.parseInt throws
			// NumberFormatException on null or non-numeric text.
			this.ticketType = Integer.parseInt(intent.getStringExtra("TICKET_TYPE"));
			String alarmTimeStr = intent.getStringExtra("ALARM_TIME");
			Logger.log("MyOrderActivity", "alarmTimeStr = "+alarmTimeStr);
			// The reminder prompt appears only when ALARM_TIME was sent.
			if (alarmTimeStr!=null) {
				try {
					// On a ParseException alarmTime stays as it was (null on a first create), and
					// the dialog below is still shown.
					this.alarmTime = this.dateFormat.parse(alarmTimeStr);
				} catch (ParseException e) {
					Logger.log("MyOrderActivity", "ERROR!!!!!!");
					e.printStackTrace();
				}
				// Asks whether to remind the user half an hour before departure; only the positive
				// button has a listener, and the negative button just closes the dialog.
				new AlertDialog.Builder(this).
				setTitle("您已购票成功，是否需要发车前半小时提醒您？").
				setPositiveButton("需要", 
						new PayDialogConfirmListener(this)).setNegativeButton("不需要", null).show();
			}
		}
		// Paired with the unregisterReceiver call in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");// 可以添加多个
		registerReceiver(logoutReceiver, filter);
	}

	protected void onDestroy() {

		unregisterReceiver(logoutReceiver);
		super.onDestroy();

	}
	
	Date alarmTime;
	int ticketType;
	/**
	 * Shared parser for ALARM_TIME; SimpleDateFormat keeps internal state, so it is used here only
	 * on the main thread in onCreate.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
