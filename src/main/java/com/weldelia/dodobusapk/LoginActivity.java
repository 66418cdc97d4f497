/*
 * Handles phone-number login with an SMS code. bindViews wires the phone and code fields, the
 * clear button, the get-code button and the login button to this activity. onClick checks the
 * network and the input lengths before starting a background task, and LoginHandler, created with
 * the activity, receives the messages. onCreate reads the token and the isExit extra, and
 * registers a logout broadcast receiver that onDestroy releases.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.utils.NetworkUtils;

/**
 * 登录
 */
public class LoginActivity extends LtbBaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	Activity hostActivity;
	EditText phoneInput, codeInput;
	private ImageView clearPhoneButton;
	TextView getCodeButton;
	Button loginButton;
	String token;
	private LoginLogoutReceiver logoutReceiver = new LoginLogoutReceiver(this);

	ProgressDialog loginDialog;

	String phoneNumber = "";
	String verifyCode = "";
	String lastPhone = "";
	int countdownSeconds = 60;
	// Toast
	private Toast toast;
	String pendingMessage = "";

	boolean countingDown = false;
	boolean codeSent = false;

	/**
	 * Value of the "isExit" extra; it stays 0 when the extra is absent or the intent is null.
	 */
	int exitFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		SharedPreferences preferences = getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = preferences.getString("token", "");

		hostActivity = this;

		Intent intent = getIntent();
		if (intent != null) {
			exitFlag = intent.getIntExtra("isExit", 0);
		}

		bindViews();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);
	}

	private void bindViews() {
		phoneInput = (EditText) findViewById(R.id.et_auth_phone);
		phoneInput.setOnFocusChangeListener(this);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

		codeInput = (EditText) findViewById(R.id.et_auth_code);
		codeInput.addTextChangedListener(new CodeTextWatcher(this));


		clearPhoneButton = (ImageView) findViewById(R.id.btn_auth_del);
		clearPhoneButton.setOnClickListener(this);

		getCodeButton = (TextView) findViewById(R.id.btn_verify);
		getCodeButton.setOnClickListener(this);

		loginButton = (Button) findViewById(R.id.btn_auth_submit);
		loginButton.setOnClickListener(this);
	}

	/**
	 * Puts the cursor after the last character by selecting the empty range at the text length.
	 */
	private void moveCursorToEnd(EditText et) {
		int len = et.getText().toString().length();
		et.setSelection(len);
	}

	/**
	 * Show the toast
	 */
	private void showToast(String msg) {
		// One Toast is reused, so a new message replaces the text of the one on screen instead of
		// queueing another.
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}

		toast.show();
	}

	/**
	 * Runs LoginTask on a new background thread each time it is called.
	 */
	final void startVerification() {
		new Thread(new LoginTask(this)).start();
	}

	/**
	 * Request for login
	 */
	private void requestLogin() {
		// Starts SmsCodeTask on a new thread; the submit branch of onClick calls this after
		// showing the progress dialog.
		new Thread(new SmsCodeTask(this)).start();
	}

	/**
	 * Request for verification code
	 */
	private void requestSmsCode() {
		// Starts VerifyCodeTask on a new thread; the get-code branch of onClick calls this after
		// disabling the button.
		new Thread(new VerifyCodeTask(this)).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 清除edittext文本内容
			case R.id.btn_auth_del:
				phoneInput.setText("");
				break;
			// 点击空白处隐藏软键盘
			case R.id.ll_login:
				InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				manager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			// 获取验证码
			case R.id.btn_verify:
				if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
					showToast("请打开网络！");
					return;
				}

				phoneNumber = phoneInput.getText().toString().trim();
				// Only a length of exactly 11 characters after trimming is accepted; the
				// characters themselves are not checked here.
				if (phoneNumber != null && phoneNumber.length() != 11) {
					showToast("请输入正确电话号码");
					return;
				}
				// The get-code button is disabled and greyed before the request, so it cannot be
				// pressed again while the request runs.
				getCodeButton.setEnabled(false);
				getCodeButton.setTextColor(getResources().getColor(
						R.color.text_gray));
				requestSmsCode();
				break;
			// 登录
			case R.id.btn_auth_submit:
				if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
					showToast("请打开网络！");
					return;
				}

				verifyCode = codeInput.getText().toString().trim();
				phoneNumber = phoneInput.getText().toString().trim();
				// The checks run in order: empty phone, phone length of 11, then a four-character
				// code; the first failure shows its toast and nothing is sent.
				if ("".equals(phoneNumber)) {
					showToast("请输入手机号码");
					return;
				}
				if (phoneNumber.length() != 11) {
					showToast("手机号码必须为11位");
					return;
				}
				if ("".equals(verifyCode) || verifyCode.length() != 4) {
					showToast("验证码错误");
					return;
				}

				// The dialog cannot be cancelled, and setCanceledOnTouchOutside also blocks
				// outside taps, so it stays until it is dismissed.
				loginDialog = ProgressDialog.show(hostActivity, null,
						"登录中...", false, false, null);
				loginDialog.setCanceledOnTouchOutside(false);
				// 异步请求
				requestLogin();
				break;
		}

	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
			case R.id.et_auth_phone:
				// The clear button is shown only while the phone field has focus and holds text.
				if (hasFocus && phoneInput.length() > 0) {
					clearPhoneButton.setVisibility(View.VISIBLE);
				} else {
					clearPhoneButton.setVisibility(View.GONE);
				}
				break;
		}

	}

	@Override
	protected void onDestroy() {
		// Releases the receiver registered in onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	/**
	 * 创建并处理handler中的信息
	 */
	Handler handler = new LoginHandler(this);
}
