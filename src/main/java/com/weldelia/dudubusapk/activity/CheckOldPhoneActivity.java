/*
 * Lets the user enter the currently bound phone number and a numeric verification code on the
 * change-bound-phone screen. Clicks, and loss of focus on the phone field, are validated on the UI
 * thread. Each accepted action starts a new thread with one of the request runnables, each given
 * this activity. The get-code button starts the resend runnable, submit starts the verify
 * runnable, and leaving the phone field starts the bound check. onCreate loads the user id, token
 * and device id, binds the views and swaps in a countdown handler. The logout receiver is
 * registered there and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

import java.util.Timer;

public class CheckOldPhoneActivity extends LtbBaseActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	private EditText phoneEdit;

	private EditText codeEdit;

	private ImageView clearButton;

	private Button submitButton;

	Button getCodeButton;

	private LinearLayout hideKeyboardLayout;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private LogoutReceiver3 logoutReceiver = new LogoutReceiver3(this);

	LinearLayout backButton;

	Timer timer;

	/**
	 * Static, so the value is shared by every instance of this class and survives the activity. It
	 * is written on taps and on loss of focus.
	 */
	static String phone = null;

	static String code = null;

	String userId = "";

	String token = null;

	/**
	 * Replaced with the CountdownHandler in onCreate.
	 */
	Handler handler = new Handler();

	int countdown = 60;

	String deviceId = "";

	/**
	 * Supplies the CountdownHandler that replaces the default handler in onCreate.
	 */
	private Handler createHandler() {
		return new CountdownHandler(this);
	}

	/**
	 * Both fields share this activity as text watcher and focus listener and accept digits only.
	 * Focus changes matter only for the phone field.
	 */
	private void bindViews() {

		this.phoneEdit = (EditText) findViewById(R.id.login_PhoneNo_edit);
		this.phoneEdit.addTextChangedListener(this);
		this.phoneEdit.setOnFocusChangeListener(this);
		this.phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		this.codeEdit = (EditText) findViewById(R.id.login_verifyCode_edit);
		this.codeEdit.addTextChangedListener(this);
		this.codeEdit.setOnFocusChangeListener(this);
		this.codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		this.getCodeButton = (Button) findViewById(R.id.login_getVerifyCode_btn);

		this.getCodeButton.setOnClickListener(this);

		this.submitButton = (Button) findViewById(R.id.login_submit_btn);
		this.submitButton.setOnClickListener(this);
		this.clearButton = (ImageView) findViewById(R.id.login_phoneClear_img);
		this.clearButton.setOnClickListener(this);
		backButton = (LinearLayout) findViewById(R.id.ic_back);
		backButton.setOnClickListener(this);
		this.hideKeyboardLayout = (LinearLayout) findViewById(R.id.loginlist);
		this.hideKeyboardLayout.setOnClickListener(this);
	}

	private void requestVerifyCode() {

		new Thread(new VerifyCodeRunnable2(this)).start();
	}

	final void checkPhone() {

		new Thread(new CheckPhoneRunnable2(this)).start();

	}

	/**
	 * Started by the get-code button; every tap spawns another thread.
	 */
	private void resendCode() {
		new Thread(new ResendCodeRunnable2(this)).start();
	}

	private void checkPhoneBound() {
		new Thread(new CheckBoundRunnable2(this)).start();
	}

	/**
	 * Returns false at the first non-digit found scanning backwards, so "123" gives true and "1a3"
	 * gives false. An empty string returns true, so callers reject "" before relying on it.
	 */
	public static boolean isNumeric(String str) {
		int i = str.length();
		do {
			if (--i < 0)
				return true;
		} while (Character.isDigit(str.charAt(i)));
		return false;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_back:

			// Back closes the screen directly, without the confirmation dialog the new-phone
			// screen shows.
			finish();
			break;

		case R.id.login_getVerifyCode_btn:
			phone = phoneEdit.getText().toString().trim();
			// trim() never returns null, so only the empty check matters here.
			if ("".equals(phone) || phone == null)
			{
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
				return;
			}

			// Only exactly 11 digits pass; any other length or a non-digit shows the error.
			if (phone.length() != 11 || !isNumeric(phone)) {

				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			resendCode();

			break;
		case R.id.login_phoneClear_img:

			phoneEdit.setText("");
			break;
		case R.id.loginlist:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.login_submit_btn:

			phone = phoneEdit.getText().toString().trim();

			if (phone == null) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}

			if (phone.length() != 11 || !isNumeric(phone)) {

				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}

			// Unlike the phone, the code is not trimmed, so a trailing space makes isNumeric false
			// and shows the code error.
			code = codeEdit.getText().toString();

			// The empty check must precede isNumeric, which returns true for "".
			if (("".equals(code)) || ("".equals(phone)) || ("".equals(code))
					|| ("".equals(phone)) || (!isNumeric(code))) {
				Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
				return;
			}

			requestVerifyCode();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView for the window feature to apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bind_old_phone);

		// Absent keys leave the user id and token empty.
		SharedPreferences prefs = getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		if (prefs != null) {
			userId = prefs.getString("userID", "");
			token = prefs.getString("token", "");

		}

		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText("更换绑定手机");

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		bindViews();
		// Swaps in the countdown handler after the views exist.
		handler = createHandler();
		// 用代码注册广播接收器

		IntentFilter intentFilter = new IntentFilter();
		// 只接收这一种广播

		intentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		// Balances registerReceiver in onCreate; it runs before super.onDestroy().
		unregisterReceiver(logoutReceiver);
		super.onDestroy();

	}

	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		default:
			break;
		case R.id.login_PhoneNo_edit:
			if (hasFocus) {

				this.clearButton.setVisibility(View.VISIBLE);
			} else {
				this.clearButton.setVisibility(View.GONE);
				// Losing focus stores the trimmed phone and starts the bound check with no format
				// validation.
				phone = phoneEdit.getText().toString().trim();

				checkPhoneBound();
			}
			break;
		}
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
}
