/*
 * A read-only detail screen for one charter order, filled entirely from intent extras. onCreate
 * reads the token and user ID, finds the views, sets the back listener and copies the extras into
 * fields, then calls bindData once. bindData writes the fields to the views: it cuts the seconds
 * off both times, shows the invoice section only when an invoice title exists, and maps payStatus
 * codes 0 to 4 to a label, a color and the visibility of the pending hint and the refusal reason.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.json.ScheduleOrder;
import com.weldelia.dudubusapk.utils.LogUtil;

public class ScheduleDetailsActivity extends LtbBaseActivity {
	private String token;
	private LinearLayout backLayout;
	/** 标题 **/
	private TextView titleView;
	/** 始发地 **/
	private TextView fromPlaceView;
	/** 目的地 **/
	private TextView toPlaceView;
	/** 出发日期 **/
	private TextView startTimeView;
	/** 返回时间 **/
	private TextView backTimeView;
	/** 乘车人数 **/
	private TextView personNumView;
	/** 联系人 **/
	private TextView contactNameView;
	/** 联系人号码 **/
	private TextView contactPhoneView;
	/** 订单号 **/
	private TextView orderNumView;
	private TextView createTimeView;
	
	public String placeholder = "";
	public String orderNum;
	public String toPlace;
	public String fromPlace;
	public String startTime;
	public String backTime;
	public String personNum;
	public String contactName;
	public String contactPhone;
	public String invoiceTitle;
	public String createTime;
	public String userRemark;
	public String returnRemark;
	public String serverPhone;
	private String userId;
	/**
	 * -1 when the intent has no "pay_status" extra; no branch in bindData matches that, so the
	 * label keeps its layout text.
	 */
	private int payStatus;
	private TextView invoiceTitleView;
	private TextView invoiceStatusView;
	private LinearLayout invoiceLayout;
	private LinearLayout returnRemarkLayout;
	private TextView payStatusView;
	private TextView pendingHintView;
	private TextView returnRemarkView;
	private TextView serverPhoneView;
	private TextView userRemarkView;
	private ScheduleOrder order = null;
	
	private void initViews() {
		fromPlaceView = (TextView) findViewById(R.id.sd_start_place);
		toPlaceView = (TextView) findViewById(R.id.sd_end_place);
		startTimeView = (TextView) findViewById(R.id.sd_start_time);
		backTimeView = (TextView) findViewById(R.id.sd_back_time);
		personNumView = (TextView) findViewById(R.id.sd_passenger_num);
		contactNameView = (TextView) findViewById(R.id.sd_name);
		contactPhoneView = (TextView) findViewById(R.id.sd_phone);
		orderNumView = (TextView) findViewById(R.id.sd_order_num);
		createTimeView = (TextView)findViewById(R.id.order_create_time);
		invoiceTitleView = (TextView)findViewById(R.id.order_invoice_title);
		invoiceStatusView = (TextView)findViewById(R.id.order_invoice_status);
		invoiceLayout = (LinearLayout)findViewById(R.id.order_invoice_layout);
		returnRemarkLayout = (LinearLayout)findViewById(R.id.return_remark_layout);
		payStatusView = (TextView)findViewById(R.id.tv_pay_status);
		pendingHintView = (TextView)findViewById(R.id.pending_hint);
		returnRemarkView = (TextView)findViewById(R.id.return_remark);
		serverPhoneView = (TextView)findViewById(R.id.server_call);
		userRemarkView = (TextView)findViewById(R.id.order_remark);
	}

	/**
	 * 显示信息
	 */
	private void bindData() {
		fromPlaceView.setText(fromPlace);
		toPlaceView.setText(toPlace);
		// Keeps everything before the last colon, so "12:30:45" becomes "12:30". Both time extras
		// must be present and contain a colon. The field itself is overwritten, which is why
		// bindData runs only once.
		startTime = startTime.substring(0, startTime.lastIndexOf(":"));
		startTimeView.setText(startTime);
		backTime = backTime.substring(0, backTime.lastIndexOf(":"));
		backTimeView.setText(backTime);
		personNumView.setText(personNum);
		contactNameView.setText(contactName);
		contactPhoneView.setText(contactPhone);
		orderNumView.setText(orderNum);
		createTimeView.setText(createTime);
		/**发票信息**/
		invoiceTitleView.setText(invoiceTitle);
		userRemarkView.setText(userRemark);
		// The layout's own text for the server phone stays unless a non-empty number was passed.
		if (serverPhone != null && !"".equals(serverPhone)) {
			serverPhoneView.setText(serverPhone);
		}
		// The invoice flag is derived from the title alone: null or "" gives "否" and hides the
		// section; any other title gives "是" and shows it.
		if (invoiceTitle == null || "".equals(invoiceTitle)) {
			invoiceStatusView.setText("否");
			invoiceLayout.setVisibility(View.GONE);
		} else {
			invoiceStatusView.setText("是");
			invoiceLayout.setVisibility(View.VISIBLE);
		}
		// Only codes 2, 3 and 4 change the text color, so 0 and 1 keep the layout default. Only
		// code 0 shows the pending hint, and only code 2 reveals the refusal-reason row filled
		// from return_remark.
		if (payStatus == 0) {
			payStatusView.setText("审核中");
			pendingHintView.setVisibility(View.VISIBLE);
		} else if (payStatus == 1) {
			payStatusView.setText("未支付");
			pendingHintView.setVisibility(View.GONE);
		} else if (payStatus == 2) {
			payStatusView.setText("审核未通过");
			payStatusView.setTextColor(getResources().getColor(R.color.uncompleted));
			pendingHintView.setVisibility(View.GONE);
			/**设置拒绝接单原因**/
			returnRemarkLayout.setVisibility(View.VISIBLE);
			returnRemarkView.setText(returnRemark);
		} else if (payStatus == 3) {
			payStatusView.setText("支付成功");
			payStatusView.setTextColor(getResources().getColor(R.color.completed));
			pendingHintView.setVisibility(View.GONE);
		} else if (payStatus == 4) {
			payStatusView.setText("已关闭(未支付)");
			payStatusView.setTextColor(Color.GRAY);
			pendingHintView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule_bus_order_detail);
		SharedPreferences preferences = getSharedPreferences(
				"com.weldelia.dodobusapk", MODE_PRIVATE);
		token = preferences.getString("token", "");
		userId = preferences.getString("userID", "");
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.string_title_shudule_order_details);
		initViews();
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(new ScheduleDetailsBackClickListener(this));
		Intent intent = getIntent();
		// Every field bindData shows comes from these extras; none is fetched here.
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
			// getIntExtra needs a default, and -1 lies outside the 0 to 4 codes handled in
			// bindData.
			payStatus = intent.getIntExtra("pay_status", -1);
			userRemark = intent.getStringExtra("user_remark");
			returnRemark = intent.getStringExtra("return_remark");
			serverPhone = intent.getStringExtra("server_phone");
			LogUtil.info("ScheduleDetailsActivity", "tx_user_remark=" + userRemark);
			LogUtil.info("ScheduleDetailsActivity", "tx_return_remark=" + returnRemark);
			LogUtil.info("ScheduleDetailsActivity", "tx_server_phone=" + serverPhone);
		}
		bindData();
	}
}
