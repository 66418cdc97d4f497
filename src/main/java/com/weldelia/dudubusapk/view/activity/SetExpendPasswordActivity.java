/*
 * Lets the user set a six-digit payment password; the two fields must match and hold exactly six
 * digits before the password is MD5-hashed and sent with the stored token and the userID from the
 * launching intent. onCreate reads the token, builds the main-thread Handler, wires the views and
 * registers for the logout broadcast, so the Handler exists before any submit can post to it.
 * submitPassword makes the server call on a new thread and reports MSG_SUCCESS or MSG_FAILURE to
 * the Handler, which shows a toast and closes the screen on success. Focus changes show the clear
 * icon only for the focused field, and a logout broadcast finishes the screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.business.AccountBusiness;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;

public class SetExpendPasswordActivity extends LtbBaseActivity implements
		TextWatcher, OnClickListener, OnFocusChangeListener {

	/**
	 * Created in onCreate on the main thread, so its looper is the main one and handleMessage can
	 * show toasts and call finish.
	 */
	Handler handler;
	// 提交按钮
	private Button submit;
	// 密码输入框，确认密码框
	private EditText passwordET, confirmET;
	private LinearLayout settings_layout;
	// 清空密码按钮
	private ImageView clearPassword, ClearConfirm;
	/**
	 * Outcome codes that the worker thread posts and handleMessage switches on; any other value is
	 * ignored.
	 */
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_FAILURE = -1;
	/**
	 * These are static, so every instance of this activity shares them. onCreate and onClick write
	 * them on the main thread, and the worker thread in submitPassword reads them.
	 */
	private static String password = null;
	private static final String TAG = "SetExpendPasswordAcitity";
	private static String userId = null;
	private static String token = null;
	LinearLayout backLayout;
	TextView titleView = null;

	private ExpendPasswordLogoutReceiver logoutReceiver = new ExpendPasswordLogoutReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_expend_password);

		SharedPreferences shared = getSharedPreferences(
				"com.weldelia.dodobusapk", MODE_PRIVATE);
		// Falls back to an empty string when no token has been saved; the value is passed
		// unchanged to the server call.
		token = shared.getString("token", "");

		Intent intent = getIntent();
		// Null if the launching intent carries no userID extra.
		userId = intent.getStringExtra("userID");
		LogUtil.info(TAG, "userID = " + userId);

		handler = createHandler();
		initViews();
		// 设置接收退出登录广播

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		// Paired with unregisterReceiver in onDestroy; the receiver only finishes this screen.
		registerReceiver(logoutReceiver, filter);
	}

	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(R.string.set_expend_password);

		passwordET = (EditText) this.findViewById(R.id.expend_password);
		passwordET.addTextChangedListener(this);
		passwordET.setOnFocusChangeListener(this);

		confirmET = (EditText) this.findViewById(R.id.password_confirm);
		confirmET.addTextChangedListener(this);
		confirmET.setOnFocusChangeListener(this);
		submit = (Button) this.findViewById(R.id.submit_btn);
		submit.setOnClickListener(this);
		settings_layout = (LinearLayout) this
				.findViewById(R.id.set_expend_password_layout);
		settings_layout.setOnClickListener(this);
		clearPassword = (ImageView) this.findViewById(R.id.reg_psw_edit_clear);
		clearPassword.setOnClickListener(this);
		ClearConfirm = (ImageView) this
				.findViewById(R.id.reg_confirm_psw_edit_clear);
		ClearConfirm.setOnClickListener(this);
		backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.reg_psw_edit_clear:
			passwordET.setText("");
			break;
		case R.id.reg_confirm_psw_edit_clear:
			confirmET.setText("");
			break;
		// A tap on the background layout hides the soft keyboard, using that view's window token.
		case R.id.set_expend_password_layout: {
			((InputMethodManager) SetExpendPasswordActivity.this
					.getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
			break;
		case R.id.submit_btn:
			// Checks that the fields match first, then that the text is exactly six digits. For
			// example, "123456" in both fields submits, "12345a" in both shows the six-digit
			// toast, and "123456" with "123457" shows the mismatch toast.
			if (passwordET.getText() != null && confirmET.getText() != null) {

				password = passwordET.getText().toString();
				String confirmStr = confirmET.getText().toString();

				if (password.equals(confirmStr)) {
					if (password.length() == 6 && isAllDigits(password)) {
						// 两个文本框密码匹配，即开始请求服务器，提交密码
						submitPassword();
					} else {
						CustomToast2.makeText(this, "支付密码必须为6位数字",
								CustomToast2.LENGTH_SHORT).show();
					}
				} else {
					CustomToast2.makeText(this, "密码不一致，请重新输入",
							CustomToast2.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * Scans from the last character down and returns true for an empty string, which the length
	 * check before the call rules out. Character.isDigit accepts any Unicode decimal digit, not
	 * only ASCII 0-9.
	 */
	public static boolean isAllDigits(String str) {
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 联网提交支付密码到服务器
	 */
	private void submitPassword() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Obtained before the call so that every path, including an exception, ends with
				// exactly one message sent.
				Message msg = handler.obtainMessage();
				try {
					// A blocking server call, hence the separate thread; the password is sent as
					// the MD5 hex of its bytes in the platform default charset.
					boolean isPasswordSuccess = new AccountBusiness(
							SetExpendPasswordActivity.this)
							.setAccountPassword(userId,
									HexMd5Util.md5Hex(password.getBytes()),
									token);
					LogUtil.info(TAG, "userID =" + userId);
					if (isPasswordSuccess == true) {
						msg.what = MSG_SUCCESS;
					} else {
						msg.what = MSG_FAILURE;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MSG_FAILURE;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 创建Handler
	 */
	private Handler createHandler() {
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SUCCESS:

					CustomToast2.makeText(SetExpendPasswordActivity.this,
							"设置支付密码成功", CustomToast2.LENGTH_LONG).show();
					// Only success closes the screen; on failure the fields keep their text so the
					// user can retry.
					finish();
					break;

				case MSG_FAILURE:
					CustomToast2.makeText(SetExpendPasswordActivity.this,
							"设置支付密码失败", CustomToast2.LENGTH_LONG).show();
					break;

				default:
					break;
				}

			}
		};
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
		// Shows each field's clear icon while that field has focus, and hides it with GONE
		// (freeing its space) once focus leaves.
		switch (v.getId()) {
		case R.id.expend_password:
			if (hasFocus) {
				clearPassword.setVisibility(View.VISIBLE);
			} else {
				clearPassword.setVisibility(View.GONE);
			}
			break;
		case R.id.password_confirm:
			if (hasFocus) {
				ClearConfirm.setVisibility(View.VISIBLE);
			} else {
				ClearConfirm.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before the superclass teardown, matching the registration in onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	private class ExpendPasswordLogoutReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
}
