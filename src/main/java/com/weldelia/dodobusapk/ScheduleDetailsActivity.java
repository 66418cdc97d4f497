/*
 * Shows one bus order read-only, built entirely from the launching Intent without any network
 * call. onCreate reads the saved token and user id, binds the views, copies each order field from
 * the Intent extras into the public fields, and only then calls fillViews. fillViews trims the
 * seconds from both times, shows or hides the invoice row and labels the payment status.
 */
package com.weldelia.dodobusapk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.json.ScheduleOrder;

/**
 * The Bus using bus order details
 */
public class ScheduleDetailsActivity extends LtbBaseActivity {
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
	private TextView payStatusView;
	private TextView invoiceValueView;
	private TextView payActionView;

	private LinearLayout invoiceLayout;

	/**
	 * Filled from Intent extras in onCreate; an absent extra leaves its field null, and fillViews
	 * passes it straight to setText.
	 */
	public String fromPlace;
	public String toPlace;
	public String startTime;
	public String backTime;
	public String personNum;
	public String contactName;
	public String contactPhone;
	public String orderNum;
	public String createTime;
	public String invoiceTitle;

	/**
	 * A missing pay_status extra gives -1. If getIntent returns null, this keeps the int default
	 * 0, which fillViews shows as 审核中.
	 */
	private int payStatus;

	private String userId;
	private String token;

	public String placeHolder = "";

	private ScheduleOrder order = null;

	/**
	 * Caches the views that fillViews writes to. It must run after setContentView, because
	 * findViewById searches the layout set there.
	 */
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
		invoiceValueView = (TextView) findViewById(R.id.paySucc_invoice_flag_value);
		invoiceLayout = (LinearLayout) findViewById(R.id.paySucc_invoice_title_row);
		payStatusView = (TextView) findViewById(R.id.schedule_order_detail_status);
		payActionView = (TextView) findViewById(R.id.schedule_order_detail_pay_action);
	}

	/**
	 * Expects onCreate to have loaded the fields already, and rewrites startTime and backTime in
	 * place.
	 */
	private void fillViews() {
		fromPlaceView.setText(this.fromPlace);
		toPlaceView.setText(this.toPlace);

		// Drops everything from the last colon on, so "08:30:00" becomes "08:30". The value must
		// contain a colon, since lastIndexOf returns -1 otherwise and substring(0, -1) throws.
		startTime = startTime.substring(0, startTime.lastIndexOf(":"));
		startTimeView.setText(this.startTime);

		backTime = backTime.substring(0, backTime.lastIndexOf(":"));
		backTimeView.setText(this.backTime);

		personNumView.setText(this.personNum);
		contactNameView.setText(this.contactName);
		contactPhoneView.setText(this.contactPhone);
		orderNumView.setText(this.orderNum);
		createTimeView.setText(this.createTime);
		invoiceTitleView.setText(this.invoiceTitle);
		// Null and empty titles both count as no invoice: the flag reads 否 (no) and the title row
		// is hidden. Any other title shows 是 (yes) and the row.
		if (invoiceTitle == null || "".equals(invoiceTitle)) {
			invoiceValueView.setText("否");
			invoiceLayout.setVisibility(View.GONE);
		} else {
			invoiceValueView.setText("是");
			invoiceLayout.setVisibility(View.VISIBLE);
		}

		// 0-审核中, 1-未支付, 2-审核未通过, 3-支付成功, 4-已关闭（未支付）
		if (payStatus == 0) {
			// Status 0 leaves the pay action as the layout defines it. A code outside 0–4, such as
			// -1 for a missing extra, changes neither the status text nor the pay action.
			payStatusView.setText("审核中");
		} else if (payStatus == 1) {
			payStatusView.setText("未支付");
			payActionView.setVisibility(View.GONE);
		} else if (payStatus == 2) {
			payStatusView.setText("审核未通过");
			payStatusView.setTextColor(Color.GRAY);
			payActionView.setVisibility(View.GONE);
		} else if (payStatus == 3) {
			payStatusView.setText("支付成功");
			payStatusView.setTextColor(getResources().getColor(2130837784));
			payActionView.setVisibility(View.GONE);
		} else if (payStatus == 4) {
			payStatusView.setText("已关闭(未支付)");
			payStatusView.setTextColor(Color.GRAY);
			payActionView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_schedule_order_details_layout);

		// A missing token or user ID reads as an empty string.
		SharedPreferences settings = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		token = settings.getString("token", "");
		userId = settings.getString("userID", "");

		titleView = (TextView) findViewById(R.id.title_mid);
		titleView.setText(R.string.schedule_order_title);

		bindViews();

		backLayout = (LinearLayout) findViewById(R.id.title_left_container);
		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Every extra is copied before fillViews runs. With a null Intent, every string field
		// stays null.
		Intent intent = getIntent();

		if (intent != null) {
			orderNum = intent.getStringExtra("orderNum");
			fromPlace = intent.getStringExtra("from_place");
			toPlace = intent.getStringExtra("to_place");
			startTime = intent.getStringExtra("start_time");
			backTime = intent.getStringExtra("back_time");
			personNum = intent.getStringExtra("person_num");
			contactName = intent.getStringExtra("contact_name");
			contactPhone = intent.getStringExtra("contact_phone");
			createTime = intent.getStringExtra("create_time");
			invoiceTitle = intent.getStringExtra("invoice_title");

			// -1 matches no branch in fillViews, so the status view keeps its layout text.
			payStatus = intent.getIntExtra("pay_status", -1);
		}

		// Runs last, once the views are bound and the fields are loaded.
		fillViews();
	}
}
