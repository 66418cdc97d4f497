/*
 * Collects a new payment password twice and, once both entries match and are exactly six digits,
 * starts ExpendPasswordSubmitTask on a new thread. The password, user id and token sit in static
 * fields, set in onCreate and onClick. The handler is created before the views are bound. Each
 * input shows its clear button only while focused, tapping the background hides the keyboard, and
 * a logout receiver is registered in onCreate and unregistered in onDestroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.utils.Logger;

public class SetExpendPasswordActivity extends LtbBaseActivity implements
		TextWatcher, OnClickListener, OnFocusChangeListener {

	/**
	 * These belong to this instance: its onCreate points them at its own views.
	 */
	private EditText passwordInput;
	private EditText confirmInput;

	private Button submitButton;

	private LinearLayout keyboardLayout;

	private ImageView clearPasswordButton;
	private ImageView clearConfirmButton;

	/**
	 * Static: written on each press of OK before validation, and it outlives this activity
	 * instance.
	 */
	static String payPassword = null;

	LinearLayout backLayout;
	TextView titleView;

	/**
	 * userId comes from the Intent extra rather than SharedPreferences and is null if absent.
	 * token comes from preferences and is "" if absent.
	 */
	static String userId = null;
	static String token = null;

	Handler handler;

	/**
	 * Scans from the last character back and stops at the first non-digit, so "12a456" fails at
	 * index 2. An empty string passes, so callers must check the length separately.
	 * Character.isDigit also accepts non-ASCII digits.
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
	 * Makes this activity the text, focus and click listener for every control. onClick and
	 * onFocusChange then tell the sources apart by view id.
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

		clearPasswordButton = (ImageView) findViewById(R.id.set_password_clear_password);
		clearPasswordButton.setOnClickListener(this);

		clearConfirmButton = (ImageView) findViewById(R.id.set_password_clear_confirm);
		clearConfirmButton.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.title_left_container);
		backLayout.setOnClickListener(this);
	}

	// Broadcast receiver for the LOGOUT event
	private ExpendPasswordLogoutReceiver receiver = new ExpendPasswordLogoutReceiver(
			this);

	/**
	 * Each valid submit starts a new thread with this activity passed to the task.
	 */
	private void startWorker() {
		new Thread(new ExpendPasswordSubmitTask(this)).start();
	}

	private Handler createHandler() {
		return new ExpendPasswordResultHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_expend_password);

		SharedPreferences settings = getSharedPreferences(
				"com.weldelia.dodobusapk", MODE_PRIVATE);
		token = settings.getString("token", "");
		Intent intent = getIntent();
		userId = intent.getStringExtra("userID");

		Logger.log("SetExpendPasswordAcitity", "userID = " + userId);

		// The handler exists before bindViews wires the OK button, so no submit can start while it
		// is unset.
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

	/**
	 * The three TextWatcher callbacks do nothing in this class.
	 */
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

		// Tapping the background layout hides the soft keyboard. HIDE_NOT_ALWAYS leaves it open if
		// it was forced open.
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

			// Checks run in order: the two entries must match, then the password must be exactly
			// six digits. For example, "12345" typed twice matches but has five characters, so the
			// digits toast shows and no thread starts.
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

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Each clear button is visible only while its own input has focus.
		switch (v.getId()) {
		case R.id.set_password_value:
			if (hasFocus) {
				clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				clearPasswordButton.setVisibility(View.GONE);
			}
			break;

		case R.id.set_password_confirmation_value:
			if (hasFocus) {
				clearConfirmButton.setVisibility(View.VISIBLE);
			} else {
				clearConfirmButton.setVisibility(View.GONE);
			}

			break;
		}
	}
}
