/*
 * Drives the first registration screen, where the user enters a mobile number and a numeric
 * verification code. Each click handler checks the inputs on the UI thread, copies them into the
 * static mobileNumber and verifyCode fields, and then starts a new thread that either sends the
 * code, checks the number or submits the registration; each task is handed this activity. onCreate
 * swaps the field handler for a RegisterHandler bound to this activity. Leaving the mobile field
 * hides its clear button and starts the number check, and a logout broadcast closes the screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.Timer;

/**
 * 注册页面的处理
 */
public class RegisterActivity extends LtbBaseActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	private static final String TAG = "RegisterActivity";
	TextView titleView; // 标题
	LinearLayout backLayout; // 返回键
	private EditText mobileInput; // 输入手机号
	private EditText codeInput; // 输入验证码
	Button getCodeButton; // 获取验证码
	private Button submitButton; // 提交
	private TextView loginText; // 登录键
	private ImageView clearAccountButton; // X清除编辑框键
	private LinearLayout registerLayout; // 注册页面的背景
	/**
	 * Static, so every instance of this activity shares it; it is rewritten from the mobile field
	 * on each code request, on submit and whenever the field loses focus.
	 */
	static String mobileNumber = null;
	static String verifyCode = null;
	// 注销广播
	private LogoutReceiver logoutReceiver = new LogoutReceiver();
	// 从配置文件获取的token
	String token = null;
	private UserResponseModel.UserResponse.User user = null;
	String lastValue = "";
	private static final int VALUE_NEG_6 = -6;
	private static final int VALUE_NEG_5 = -5;
	private static final int VALUE_NEG_4 = -4;
	private static final int VALUE_6 = 6;
	private static final int VALUE_5 = 5;
	private static final int VALUE_3 = 3;
	private static final int VALUE_4 = 4;
	private static final int VALUE_2 = 2;
	private static final int VALUE_10 = 10;

	Timer countdownTimer;
	private static final int COUNTDOWN_SECONDS = 60;
	Handler handler = new Handler();

	int countdown = COUNTDOWN_SECONDS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.register);

		SharedPreferences preferences = getSharedPreferences(
				"com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
		if (preferences != null) {
			this.token = preferences.getString("token", "");
		}
		initViews();
		// Replaces the plain Handler made at field initialisation, so anything posted through
		// handler after this goes to a RegisterHandler bound to this activity.
		handler = createHandler();
		IntentFilter logoutFilter = new IntentFilter();
		logoutFilter.addAction("com.package.ACTION_LOGOUT");
		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(logoutReceiver, logoutFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	/**
	 * 创建处理消息的Handler
	 */
	private Handler createHandler() {
		return new RegisterHandler(this);
	}

	/**
	 * Must run after setContentView, because findViewById returns null before a layout is set and
	 * the first setter would then throw.
	 */
	private void initViews() {

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.register);

		mobileInput = (EditText) findViewById(R.id.mobile_number);
		mobileInput.addTextChangedListener(this);
		mobileInput.setOnFocusChangeListener(this);
		// The numeric input type only picks the keyboard, so the click handlers still test the
		// text with isAllDigits.
		mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		codeInput = (EditText) findViewById(R.id.code);
		codeInput.addTextChangedListener(this);
		codeInput.setOnFocusChangeListener(this);
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		getCodeButton = (Button) findViewById(R.id.get_code_btn);
		getCodeButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		loginText = (TextView) findViewById(R.id.login_text);
		loginText.setOnClickListener(this);

		clearAccountButton = (ImageView) findViewById(R.id.reg_account_edit_clear);
		clearAccountButton.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);

		registerLayout = (LinearLayout) findViewById(R.id.register_layout);
		registerLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.get_code_btn:
			// 如果验证码按钮被点击
			mobileNumber = mobileInput.getText().toString().trim();

			// 校验手机号输入合法性
			if (!"".equals(mobileNumber) && mobileNumber != null) {
				// Accepts exactly 11 digits after trimming: " 12345678901 " passes, while
				// "1234567890" (10 digits) or "1234567890a" shows the invalid-number toast and
				// sends nothing.
				if (mobileNumber.length() != 11 || isAllDigits(mobileNumber) != true) {
					CustomToast2.makeText(this, "请输入正确的手机号码", CustomToast2.LENGTH_SHORT).show();
				} else {
					// 发送获取验证码请求
					startSendCodeTask();
				}

			} else {
				CustomToast2.makeText(this, "手机号码不能为空", CustomToast2.LENGTH_SHORT).show();
			}

			break;
		case R.id.submit:
			// 验证手机号的合法性
			mobileNumber = mobileInput.getText().toString().trim();

			if (mobileNumber == null) {
				CustomToast2.makeText(this, "请输入正确的手机号码", CustomToast2.LENGTH_SHORT).show();
			} else {
				// An empty field gets no separate message on this path: it fails the length test
				// and shows the invalid-number toast.
				if ((mobileNumber.length() == 11 && isAllDigits(mobileNumber) == true)) {
					// The code is not trimmed, so a leading or trailing space fails isAllDigits
					// and shows the invalid-code toast; the explicit empty check is needed because
					// isAllDigits alone accepts an empty string.
					verifyCode = codeInput.getText().toString();
					if (verifyCode != null && mobileNumber != null
							&& !"".equals(verifyCode)
							&& !"".equals(mobileNumber)
							&& isAllDigits(verifyCode) == true) {
						// 发送数据到服务器进行注册请求
						startRegisterTask();
					} else {
						CustomToast2.makeText(this, "请输入正确的验证码", CustomToast2.LENGTH_LONG)
								.show();
					}
				} else {
					CustomToast2.makeText(this, "请输入正确的手机号码", CustomToast2.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.login_text:
			// 如果已有之前注册的账号，点击进入登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		// X被点击就清空输入框
		case R.id.reg_account_edit_clear:
			mobileInput.setText("");
			break;
		case R.id.register_layout:
			// 监听背景点击事件，回收软键盘
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}

	}

	/**
	 * 提交注册请求
	 */
	private void startRegisterTask() {
		// Each start method creates a new thread per call, with no check for one already running,
		// so repeated taps start requests in parallel.
		new Thread(new RegisterRequestTask(this)).start();
	}

	/**
	 * 校验验证码
	 */
    final void startVerifyTask() {
		new Thread(new VerifyCodeTask2(this)).start();
	}

	/**
	 * 发送验证码
	 */
	private void startSendCodeTask() {
		new Thread(new SendCodeTask2(this)).start();

	}

	/**
	 * 注册时候检测手机号是否存在
	 */
	private void startCheckMobileTask() {
		new Thread(new CheckMobileTask(this)).start();

	}

	/**
	 * 判断字符串是否全由数字组成
	 */
	public static boolean isAllDigits(String s) {
		for (int i = s.length(); --i >= 0;) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.mobile_number:
			if (hasFocus) { // 获取焦点
				clearAccountButton.setVisibility(View.VISIBLE);
			} else {
				clearAccountButton.setVisibility(View.GONE);
                // Losing focus re-reads the field and starts the check every time, even when the
                // text is empty or unchanged.
                mobileNumber = mobileInput.getText().toString().trim();
				startCheckMobileTask();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Closes this screen on the logout action, as long as the receiver is registered, which is
	 * from onCreate until onDestroy.
	 */
	private class LogoutReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			RegisterActivity.this.finish();

		}

	}
}
