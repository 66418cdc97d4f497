/*
 * Shows the order just paid for, taking only the order number and invoice flag from the Intent.
 * onCreate creates a ScheduleOrderHandler and then starts a ScheduleOrderLoader on a new thread.
 * fillViews reads everything it shows from the order field, which this class never assigns, so
 * order must be set before fillViews is called.
 */
package com.weldelia.dodobusapk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.json.ScheduleOrder;

public class SchedulePaySuccessActivity extends LtbBaseActivity {
	private TextView titleView;
	private LinearLayout backLayout;

	private TextView fromPlaceView;
	private TextView toPlaceView;
	private TextView startTimeView;
	private TextView backTimeView;
	private TextView personNumView;
	private TextView contactNameView;
	private TextView contactPhoneView;
	private TextView orderNumView;
	private TextView createTimeView;
	private TextView invoiceTitleView;
	private TextView invoiceView;

	/**
	 * Start as empty strings, but whenever an Intent exists they are replaced by getStringExtra,
	 * which returns null for an absent extra.
	 */
	public String orderNum = "";
	public String invoiceNeed = "";
	/**
	 * Null until set from outside this class. It is package-private, like token and handler, so
	 * same-package helpers can reach it.
	 */
	ScheduleOrder order = null;

	String token;
	Handler handler;

	private String userId;

	private void bindViews() {
		fromPlaceView = (TextView) findViewById(R.id.paySucc_org_place_value);
		toPlaceView = (TextView) findViewById(R.id.paySucc_dest_place_value);
		startTimeView = (TextView) findViewById(R.id.search_header_start_date);
		backTimeView = (TextView) findViewById(R.id.search_header_back_date);
		personNumView = (TextView) findViewById(R.id.paySucc_passenger_count_value);
		contactNameView = (TextView) findViewById(R.id.paySucc_contacts_value);
		contactPhoneView = (TextView) findViewById(R.id.paySucc_phone_value);
		orderNumView = (TextView) findViewById(R.id.paySucc_order_number_value);
		createTimeView = (TextView) findViewById(R.id.paySucc_create_time_value);
		invoiceTitleView = (TextView) findViewById(R.id.paySucc_invoice_title_value);
		invoiceView = (TextView) findViewById(R.id.paySucc_invoice_flag_value);
	}

	/**
	 * Final and package-private so it can be invoked from outside the activity. It writes views,
	 * so it must run on the UI thread.
	 */
	final void fillViews() {
		fromPlaceView.setText(order.getFrom_place());
		toPlaceView.setText(order.getTo_place());

		String startTimeStr = order.getStart_time();
		// Cuts text from the last colon on, so "18:00:00" shows as "18:00". The time must contain
		// a colon, or substring(0, -1) throws.
		startTimeStr = startTimeStr.substring(0, startTimeStr.lastIndexOf(":"));
		startTimeView.setText(startTimeStr);

		String backTimeStr = order.getBack_time();
		backTimeStr = backTimeStr.substring(0, backTimeStr.lastIndexOf(":"));
		backTimeView.setText(backTimeStr);

		personNumView.setText(order.getPerson_num());
		contactNameView.setText(order.getContact_name());
		contactPhoneView.setText(order.getContact_phone());
		orderNumView.setText(order.getOrder_num());
		createTimeView.setText(order.getCreate_time());
		invoiceTitleView.setText(order.getInvoice_title());
		// Tests presence, not value: any extra string, even an empty one, shows 是. Only an absent
		// extra, which yields null, shows 否.
		if (invoiceNeed != null) {
			invoiceView.setText("是");
		} else {
			invoiceView.setText("否");
		}
	}

	/**
	 * Each call starts a new thread running the loader, with this activity passed in.
	 */
	private void startWorker() {
		new Thread(new ScheduleOrderLoader(this)).start();
	}

	private Handler createHandler() {
		return new ScheduleOrderHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_schedule_pay_success_layout);

		SharedPreferences settings = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		token = settings.getString("token", "");
		userId = settings.getString("userID", "");

		titleView = (TextView) findViewById(R.id.title_mid);
		titleView.setText("包车成功");

		bindViews();

		backLayout = (LinearLayout) findViewById(R.id.title_left_container);
		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		Intent intent = getIntent();

		if (intent != null) {
			orderNum = intent.getStringExtra("orderNum");
			invoiceNeed = intent.getStringExtra("Invoice_need");
		}

		// The handler is assigned before the worker thread starts, so the field is already set
		// when the thread begins.
		handler = createHandler();
		startWorker();
	}
}
