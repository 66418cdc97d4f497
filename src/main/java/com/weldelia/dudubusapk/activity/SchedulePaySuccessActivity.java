/*
 * Shows the details of a charter order after it is submitted. onCreate reads the session token and
 * user id from shared preferences, takes the order number and invoice flag from the starting
 * intent, and stores the order number with PrefsUtil. It then creates a ScheduleOrderHandler and
 * starts a ScheduleOrderLoadRunnable on a new thread. fillData copies the fields of the order
 * field into the views that initViews looked up, so order must be set and initViews must have run
 * before it is called.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.json.ScheduleOrder;
import com.weldelia.dudubusapk.utils.PrefsUtil;

/**
 * 提交预约包车订单成功之后，显示该包车订单详情的界面
 * 
 * @ClassName: SchedulePaySuccessActivity
 */
public class SchedulePaySuccessActivity extends LtbBaseActivity {
	private TextView fromPlaceView, toPlaceView, startTimeView, backTimeView, personNumView, contactNameView, contactPhoneView, orderNumView,
			createTimeView, userRemarkView, serverPhoneView, titleView, invoiceNeededView, invoiceTitleView;
	private LinearLayout backLayout;
	private String userId;
	String token;

	Handler handler;
	/**
	 * Both start as empty strings and keep that value only when there is no intent; getStringExtra
	 * gives null for a missing extra, so either can become null.
	 */
	public String orderNum = "", invoiceNeed = "";
	ScheduleOrder order = null;

	/**
	 * 初始化各个view
	 */
	private void initViews() {
		fromPlaceView = (TextView) findViewById(R.id.from_place_tv);
		toPlaceView = (TextView) findViewById(R.id.to_place_tv);
		startTimeView = (TextView) findViewById(R.id.schedule_start_time_tv);
		backTimeView = (TextView) findViewById(R.id.schedule_back_time_tv);
		personNumView = (TextView) findViewById(R.id.person_num_tv);
		contactNameView = (TextView) findViewById(R.id.contact_name_tv);
		contactPhoneView = (TextView) findViewById(R.id.contact_phone_tv);
		orderNumView = (TextView) findViewById(R.id.order_code_tv);
		createTimeView = (TextView) findViewById(R.id.create_time_tv);
		invoiceTitleView = (TextView) findViewById(R.id.invoice_title_tv);
		invoiceNeededView = (TextView) findViewById(R.id.need_invoice_tv);
		userRemarkView = (TextView) findViewById(R.id.user_remark_tv);
		serverPhoneView = (TextView) findViewById(R.id.server_tel_tv);
	}

	/**
	 * 填数据
	 */
	final void fillData() {
		// Reads order without a null check, so order must be assigned before this method is
		// called.
		fromPlaceView.setText(order.getFrom_place());
		toPlaceView.setText(order.getTo_place());
		String startTime = order.getStart_time();
		// Cuts the text from its last colon onward, so a time such as 08:30:00 is shown as 08:30;
		// the back time below is handled the same way.
		int i = startTime.lastIndexOf(":");
		startTime = startTime.substring(0, i);
		startTimeView.setText(startTime);
		String backTime = order.getBack_time();
		i = backTime.lastIndexOf(":");
		backTime = backTime.substring(0, i);
		backTimeView.setText(backTime);
		personNumView.setText(order.getPerson_num());
		contactNameView.setText(order.getContact_name());
		contactPhoneView.setText(order.getContact_phone());
		orderNumView.setText(order.getOrder_num());
		createTimeView.setText(order.getCreate_time());
		invoiceTitleView.setText(order.getInvoice_title());
		userRemarkView.setText(order.getUser_remark());
		// When the order has no server phone, the view keeps whatever text the layout gave it.
		if (order.getServer_phone() != null && !"".equals(order.getServer_phone()))
			serverPhoneView.setText(order.getServer_phone());
		// Any non-null Invoice_need extra shows 是, whatever its text; only a missing extra shows
		// 否.
		if (invoiceNeed != null)
		{
			invoiceNeededView.setText("是");
		}else {
			invoiceNeededView.setText("否");
		}
	}

	/**
	 * 开始加载数据
	 */
	private void startLoading() {
		new Thread(new ScheduleOrderLoadRunnable(this)).start();
	}

	private Handler createHandler() {
		return new ScheduleOrderHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_schedule_paid_success);
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = sp.getString("token", "");
		userId = sp.getString("userID", "");
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText("包车成功");
		initViews();
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(new SchedulePaySuccessBackListener(this));

		Intent receiveIntent = getIntent();
		if (receiveIntent != null) {
			orderNum = receiveIntent.getStringExtra("orderNum");
			invoiceNeed = receiveIntent.getStringExtra("Invoice_need");

		}
		PrefsUtil.saveString(this, "orderNum", orderNum);
		// The handler is created before the loading thread is started, so it is already set when
		// that thread begins.
		handler = createHandler();
		startLoading();
	}

}
