/*
 * Runs the same flow as SetExpendPasswordActivity on another layout, with its own submit task,
 * handler and logout receiver. Both inputs must match and hold exactly six digits before
 * PayPswSubmitTask runs on a new thread. Unlike that screen, it binds no clear buttons and leaves
 * onFocusChange empty. onTextChanged cuts either input back to six characters as the user types.
 */
package com.weldelia.dodobusapk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.utils.Logger;

public class SetPayPswActivity extends LtbBaseActivity implements TextWatcher,
		OnClickListener, OnFocusChangeListener {
	static final String TAG = SetPayPswActivity.class.getSimpleName();
	private EditText passwordInput;
	private EditText confirmInput;

	private Button submitButton;

	private LinearLayout keyboardLayout;

	/**
	 * Static, so these values outlive this instance. payPassword is set on each OK press before
	 * validation, and userId is null when the extra is missing.
	 */
	static String payPassword = null;

	private LinearLayout backLayout;
	private TextView titleView;

	static String userId = null;
	static String token = null;

	Handler handler;

	/**
	 * Walks backwards and returns false at the first non-digit. An empty string returns true, so
	 * length is checked on its own.
	 */
	public static boolean isAllDigits(String s) {
		int len = s.length();
		while (--len >= 0) {
			if (!Character.isDigit(s.charAt(len))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Only the inputs, OK button, background layout and back area get listeners.
	 */
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title_mid);
		titleView.setText(R.string.set_pay_password_title);

		passwordInput = (EditText) findViewById(R.id.set_password_value);
		passwordInput.addTextChangedListener(this);
		passwordInput.setOnFocusChangeListener(this);

		confirmInput = (EditText) findViewById(R.id.set_password_confirmation_value);
		confirmInput.addTextChangedListener(this);
		confirmInput.setOnFocusChangeListener(this);

		submitButton = (Button) findViewById(R.id.set_ok_button);
		submitButton.setOnClickListener(this);

		keyboardLayout = (LinearLayout) findViewById(R.id.set_expend_password_relative_layout);
		keyboardLayout.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.title_left_container);
		backLayout.setOnClickListener(this);
	}

	// Broadcast receiver for the LOGOUT event
	private PayPswLogoutReceiver receiver = new PayPswLogoutReceiver(
			this);

	private void startWorker() {
		new Thread(new PayPswSubmitTask(this)).start();
	}

	private Handler createHandler() {
		return new PayPswResultHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_expend_password_new);

		SharedPreferences settings = getSharedPreferences(
				"com.weldelia.dodobusapk", MODE_PRIVATE);
		token = settings.getString("token", "");
		Intent intent = getIntent();
		userId = intent.getStringExtra("userID");

		Logger.log(TAG, "userID = " + userId);

		// The handler is created before any button is wired.
		handler = createHandler();
		bindViews();
		/***************************** 注册广播接收器 *****************************/
		// 创建IntentFilter
		IntentFilter filter = new IntentFilter();
		// 指定BroadcastReceiver监听的Action
		filter.addAction("com.package.ACTION_LOGOUT");
		// 注册BroadcastReceiver
		registerReceiver(receiver, filter);
		/***************************** 注册广播接收器 *****************************/
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * This one watcher serves both inputs, so every change checks both. setText re-enters this
	 * method, but the new text is six long, so it stops after one step; for example, typing
	 * "1234567" shows the toast and leaves "123456".
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		/* 超过6位时截取前六位 */
		if (passwordInput.length() > 6) {
			Toast.makeText(this, "支付密码为6位", Toast.LENGTH_SHORT).show();
			passwordInput.setText((passwordInput.getText().toString())
					.substring(0, 6));
		}

		if (confirmInput.length() > 6) {
			Toast.makeText(this, "支付密码为6位", Toast.LENGTH_SHORT).show();
			confirmInput.setText(confirmInput.getText().toString().substring(0,
					6));
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_left_container:
			finish();
			break;

		case R.id.set_password_clear_password:
			passwordInput.setText("");
			break;

		case R.id.set_password_clear_confirm:
			confirmInput.setText("");
			break;

		case R.id.set_expend_password_relative_layout:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;

		case R.id.set_ok_button:
			if (passwordInput.getText() == null
					|| confirmInput.getText() == null) {
				return;
			}

			// The entries must be equal and exactly six digits; only then does the worker start. A
			// mismatch or a bad length shows a toast and sends nothing.
			payPassword = passwordInput.getText().toString();
			String passwordConfirm = confirmInput.getText().toString();

			if (!payPassword.equals(passwordConfirm)) {
				Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
			} else {
				if (payPassword.length() != 6 || !isAllDigits(payPassword)) {
					Toast.makeText(this, "支付密码必须为6位数字", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				startWorker();
			}
			break;

		}
	}

	@Override
	protected void onDestroy() {
		/***************************** 中止广播接收器 *****************************/
		unregisterReceiver(receiver);
		/***************************** 中止广播接收器 *****************************/
		super.onDestroy();
	}

	/**
	 * Registered on both inputs in bindViews but does nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
