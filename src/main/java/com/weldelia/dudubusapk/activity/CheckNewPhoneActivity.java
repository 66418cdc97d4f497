/*
 * Lets a signed-in user enter a new phone number and a numeric verification code on the
 * change-bound-phone screen. Button taps, and the phone field losing focus, are validated on the
 * UI thread. Each accepted action starts a fresh background thread running one of the request
 * runnables, and every runnable is given this activity. The phone and code go into static fields.
 * onCreate loads the user id, token, device id and old phone and swaps in the custom handler
 * before any click can start a thread, and it registers a logout receiver that onDestroy
 * unregisters.
 */
package com.weldelia.dudubusapk.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

public class CheckNewPhoneActivity extends LtbBaseActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	private EditText phoneEdit;

	private EditText codeEdit;

	private ImageView clearButton;

	private Button submitButton;

	Button getCodeButton;

	private LinearLayout hideKeyboardLayout;

	/**
	 * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private LogoutReceiver2 logoutReceiver = new LogoutReceiver2(this);

	LinearLayout backButton;

	Timer timer;

	/**
	 * Static, so the last entered phone is shared by every instance of this class and outlives the
	 * activity. It is written on button taps and whenever the phone field loses focus.
	 */
	static String phone = null;

	static String code = null;

	String userId = "";

	String token = null;

	/**
	 * Replaced by createHandler() in onCreate; until then it is a plain Handler.
	 */
	Handler handler = new Handler();

	int countdown = 60;

	String deviceId = "";

	String oldPhone = "";

	/**
	 * Builds the handler that replaces the default one in onCreate, passing it this activity.
	 */
	private Handler createHandler() {
		return new PhoneHandler(this);
	}

	/**
	 * Both text fields share this activity as text watcher and focus listener, and both accept
	 * digits only. onFocusChange reacts only to the phone field.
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

	/**
	 * Started by the submit button. Each call starts a new thread, so repeated taps run concurrent
	 * requests.
	 */
	private void requestVerifyCode() {

		new Thread(new VerifyCodeRunnable(this)).start();
	}

	final void checkPhone() {

		new Thread(new CheckPhoneRunnable(this)).start();

	}

	final void resendCode() {
		new Thread(new ResendCodeRunnable(this)).start();
	}

	private void bindNewPhone() {
		new Thread(new BindPhoneRunnable(this)).start();
	}

	private void checkPhoneBound() {
		new Thread(new CheckBoundRunnable(this)).start();
	}

	/**
	 * Scans from the last character down and returns false at the first non-digit, so "12345"
	 * gives true and "12a45" gives false. An empty string returns true because the loop exits at
	 * once, so callers must reject "" separately. A null argument throws NullPointerException.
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

			// Asks for confirmation instead of simply finishing. The positive button hands off to
			// GoLoginListener, and the negative button only dismisses the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this); // 注意，没有设置主题
			builder.setTitle("确认").setPositiveButton("前往登录",
					new GoLoginListener(CheckNewPhoneActivity.this))
					.setNegativeButton("取消", null).show();

			break;

		case R.id.login_getVerifyCode_btn:
			phone = phoneEdit.getText().toString().trim();
			// trim() never returns null, so only the empty check can fire here.
			if ("".equals(phone) || phone == null){
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			// Accepts exactly 11 digits, such as "12345678901". Ten digits, or any letter, shows
			// the same error.
			if (phone.length() != 11 || !isNumeric(phone)) {

				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			// On this screen the get-code button starts the binding thread once the phone passes
			// both checks.
			bindNewPhone();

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

			// Validates the phone the same way as the get-code branch, then checks the code.
			phone = phoneEdit.getText().toString().trim();

			if (phone == null) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			if (phone.length() != 11 || !isNumeric(phone)) {

				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}

			code = codeEdit.getText().toString();

			// The empty check has to come before isNumeric, because isNumeric would accept an
			// empty code.
			if (("".equals(code)) || ("".equals(phone)) || ("".equals(code))
					|| ("".equals(phone)) ||(!isNumeric(code))) {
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

		// Called before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bind_new_phone);

		// Missing keys fall back to an empty user id and token.
		SharedPreferences prefs = getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		if (prefs != null) {
			userId = prefs.getString("userID", "");
			token = prefs.getString("token", "");

		}

		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText("更换绑定手机");

		Intent intent = getIntent();

		// Null when the starting intent carries no oldPhone extra.
		oldPhone = intent.getStringExtra("oldPhone");
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();

		bindViews();
		// Swaps in the activity-specific handler after the views are bound.
		handler = createHandler();
		// 用代码注册广播接收器

		IntentFilter intentFilter = new IntentFilter();
		// 只接收这一种广播

		intentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy(), balancing the registration in onCreate.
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
				// Leaving the phone field stores its trimmed text and starts the bound check
				// without the length or digit checks the buttons apply. The check thread therefore
				// also starts for empty or partial input.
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
