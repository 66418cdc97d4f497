/*
 * A charter-booking form that collects contact, route, date, passenger, invoice and remark fields,
 * plus a trip-type choice and an agreement checkbox. onCreate reads the user ID and token from
 * shared preferences, and onResume reads them again, so a login made on another screen is picked
 * up on return. onCreate also starts a thread to load the server time. Submit first checks the
 * form here, then shows a wait dialog; submitOrder checks login through LoginDialog, rewrites the
 * date text into dashed form and starts the submit thread. Changing the trip type resets both the
 * date views and DateTimeDialog's static startTime and endTime.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.DateTimeDialog;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.LoginDialog;

/**
 * 调度包车预约界面
 * 
 */
public class ScheduleBusActivity extends LtbBaseActivity implements TextWatcher, OnClickListener, OnCheckedChangeListener, DateTimeDialog.ResultCallback {
	String token;
	String userId;
	Activity activity;
	EditText nameEdit;
	EditText peopleCountEdit;
	EditText startPlaceEdit;
	EditText endPlaceEdit;
	EditText phoneEdit;
	private EditText invoiceEdit;
	EditText remarkEdit;
	CheckBox agreeCheckBox;
	Button submitButton;
	private RadioGroup tripTypeGroup;
	private RadioButton oneWayRadio;
	private RadioButton roundTripRadio;
	private RadioButton multiWayRadio;
	private ImageView backButton;
	Handler handler;
	/**
	 * Set by submitOrder from the pickup date view just before the submit thread starts;
	 * returnDate is empty when no return date was chosen.
	 */
	String pickupDate;
	String returnDate;
    String serverTime;
    String displayTime = "";
	boolean pickupSelected = false;
	boolean returnSelected = false;
	/** 标题 **/
	private TextView titleView;
	private TextView agreementView;
	/** 出发日期 **/
	TextView pickupDateView;
	/** 回程日期 **/
	TextView returnDateView;
	/** 回程日期layout **/
	private RelativeLayout returnDateLayout;
	/**
	 * 0 when roundTripRadio is checked, 2 for multiWayRadio, 1 for any other choice. It is 0 by
	 * default until the group first reports a change.
	 */
	int tripType;

	private WaitDialogHelper loadingDialog;

	private ScheduleBusLogoutReceiver logoutReceiver = new ScheduleBusLogoutReceiver(
			this);
	private String invoice = "";
	/**
	 * The trimmed invoice text, captured at each submit press before validation, so it is set even
	 * when validation fails.
	 */
	String needTicket = "";

	/** 格式化时间 **/
	private String formatDate(TextView textView) {
		// 年 and 月 become dashes and 日 is dropped, so text shaped like Y年M月D日 becomes Y-M-D. Text
		// without those characters passes through unchanged.
		String temp = textView.getText().toString();
		LogUtil.debug("ScheduleBusActivity", "tmp=" + temp);
		return temp.replace("年", "-").replace("月", "-").replace("日", "");
	}

	/** 初始化控件 **/
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.title_back);
		backButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.sb_name);
		peopleCountEdit = (EditText) findViewById(R.id.sb_passenger_num);
		returnDateView = (TextView) findViewById(R.id.sb_back_date);
		// The date views get their own listener classes, while most other controls route through
		// this activity's onClick.
		returnDateView.setOnClickListener(new ReturnDateClickListener(this));
		pickupDateView = (TextView) findViewById(R.id.sb_start_date);
		pickupDateView.setOnClickListener(new PickupDateClickListener(this));
		agreementView = (TextView) findViewById(R.id.tv_agreement);
		agreementView.setOnClickListener(this);
		startPlaceEdit = (EditText) findViewById(R.id.sb_start_place);
		endPlaceEdit = (EditText) findViewById(R.id.sb_end_place);
		phoneEdit = (EditText) findViewById(R.id.sb_phone);
		phoneEdit.addTextChangedListener(this);
		invoiceEdit = (EditText) findViewById(R.id.edit_invoice);
		remarkEdit = (EditText) findViewById(R.id.edit_sb_remark);
		submitButton = (Button) findViewById(R.id.btn_submit_shudule_info);
		tripTypeGroup = (RadioGroup) findViewById(R.id.radiogroup_trip_type);
		oneWayRadio = (RadioButton) findViewById(R.id.radioButton1);
		roundTripRadio = (RadioButton) findViewById(R.id.radioButton2);
		multiWayRadio = (RadioButton) findViewById(R.id.radioButton3);
		returnDateLayout = (RelativeLayout) findViewById(R.id.sb_return_date_layout);
		agreeCheckBox = (CheckBox) findViewById(R.id.check_agree_protocal);
		oneWayRadio.setOnClickListener(this);
		multiWayRadio.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		tripTypeGroup.setOnCheckedChangeListener(this);
		invoiceEdit.setOnClickListener(this);
		startPlaceEdit.addTextChangedListener(this);
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
	}
	
	private Handler createHandler() {
		return new ScheduleBusHandler(this);
	}
	
	private void submitOrder() {
		// If checkLogin returns false, no dates are formatted and no thread is started.
		if (LoginDialog.getLoginDialog(activity).checkLogin()) {
			pickupDate = formatDate(pickupDateView);
			// An empty return date stays "" rather than being formatted, so one-way orders send an
			// empty return date.
			if (!"".equals(returnDateView.getText().toString())) {
				returnDate = formatDate(returnDateView);
			} else {
				returnDate = "";
			}
			new Thread(new SubmitOrderRunnable(this)).start();
		}
	}
	
	void loadServerTime() {
		new Thread(new LoadOrderRunnable(this)).start();
	}

	/**
	 * Re-enables the pickup date view whatever blEnabled says; onBackSelected does the same for
	 * the return view.
	 */
	@Override
	public void onStartSelected(boolean blEnabled) {
		pickupDateView.setEnabled(true);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onBackSelected(boolean blEnabled) {
		returnDateView.setEnabled(true);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/** 出发方式选择事件 **/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every branch clears the chosen dates, so a range picked for one trip type is never
		// carried into another. The last branch clears only the pickup date because it hides the
		// return row.
		if (checkedId == roundTripRadio.getId()) {
			returnDateLayout.setVisibility(View.VISIBLE);
			tripType = 0;
			DateTimeDialog.startTime = "";
			DateTimeDialog.endTime = "";
			returnDateView.setText("");
			pickupDateView.setText("");
		} else if(checkedId == multiWayRadio.getId()) {
			returnDateLayout.setVisibility(View.VISIBLE);
			tripType = 2;
			DateTimeDialog.startTime = "";
			DateTimeDialog.endTime = "";
			returnDateView.setText("");
			pickupDateView.setText("");
		} else {
			returnDateLayout.setVisibility(View.GONE);
			tripType = 1;
			DateTimeDialog.startTime = "";
			DateTimeDialog.endTime = "";
			pickupDateView.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_submit_shudule_info:
			needTicket = invoiceEdit.getText().toString().trim();
			// Name, passenger count, pickup date, both places and phone must each be non-blank
			// after trimming, and the agreement must be checked. Invoice and remark are optional.
			// A phone of three spaces counts as empty.
			if (!"".equals(nameEdit.getText().toString().trim())
					&& !"".equals(peopleCountEdit.getText().toString().trim())
					&& !"".equals(pickupDateView.getText().toString().trim())
					&& !"".equals(startPlaceEdit.getText().toString().trim())
					&& !"".equals(endPlaceEdit.getText().toString().trim())
					&& !"".equals(phoneEdit.getText().toString().trim())
					&& agreeCheckBox.isChecked()) {
				// Counts the raw, untrimmed characters and needs exactly 11. Example: 10 digits
				// shows the toast; 11 digits opens the wait dialog and calls submitOrder.
				if (phoneEdit.length() == 11) {
					loadingDialog = new WaitDialogHelper(activity, "拼命加载中...", "连接超时");
					loadingDialog.showWaitDialog();
					submitOrder();
				}else {
					Toast.makeText(activity, "请输入正确电话号码", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_agreement:
			startActivity(new Intent(activity, ScheduleAgreementActivity.class));
			break;
		case R.id.edit_invoice:
			LogUtil.info("ScheduleBusActivity", "invoice=" + invoice);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule_bus_info);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("填写包车信息");
		SharedPreferences preferences = getSharedPreferences(
				"com.weldelia.dodobusapk", MODE_PRIVATE);
		userId = preferences.getString("userID", "");
		token = preferences.getString("token", "");
		// activity is stored before the handler and views are created, because the click and toast
		// code passes it as the Context.
		activity = this;
		handler = createHandler();
		initViews();
		loadServerTime();
		// The same logout action is used across the app's screens; the receiver is unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		if (logoutReceiver != null){
			unregisterReceiver(logoutReceiver);
		}
		// Called before super.onDestroy so wait dialogs tied to this window are dismissed while it
		// still exists.
		WaitDialogHelper.dismissDialogs();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		userId = preferences.getString("userID", "");
		token = preferences.getString("token", "");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This watcher is attached to both phoneEdit and startPlaceEdit, but it always checks
		// phoneEdit. setText re-enters this callback with a length of 11, so the truncation does
		// not loop. Example: pasting 12 digits shows the toast and keeps the first 11.
		if (phoneEdit.length() > 11) {
			Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			phoneEdit.setText(phoneEdit.getText().toString().substring(0, 11));
		}
	}
	
}
