/*
 * Drives the second registration step, where the user types a password twice. onCreate reads the
 * device ID, the stored token and the reg_account and userID intent extras, and builds a
 * RegisterConfirmHandler before any task can start. When both passwords match, the register click
 * starts either a password update, if a userID extra was passed, or a registration, plus a login,
 * each on its own thread and each handed this activity. A logout broadcast closes the screen.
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
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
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
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;

/**
 * 确认注册界面处理
 */
public class RegisterConfirmActivity extends LtbBaseActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	private static final String TAG = "RegisterConfirmActivity";
	Message message = null;
	Handler handler;
	TextView titleView;
	LinearLayout backLayout;
	/**
	 * These views belong to this instance and are set by its initViews.
	 */
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private ImageView clearPasswordButton;
	private ImageView clearConfirmButton;
	private Button registerButton;
	private LinearLayout confirmLayout; // 确认注册页面背景
	static String password = null;
	static String registerAccount = null;
	static String confirmedPassword = null;
	private static final int VALUE_1 = 1;
	private static final int VALUE_2 = 2;
	private static final int VALUE_NEG_2 = -2;
	private static final int VALUE_NEG_1 = -1;

	// 用户获取设备唯一标示
	String deviceId = "";
	// 注销广播
	private LogoutReceiver logoutReceiver = new LogoutReceiver();
	// 从配置文件获取的token
	String token;
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_confirm);
		// getDeviceId needs the READ_PHONE_STATE permission and throws SecurityException without
		// it.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // CHECKSTYLEOFF AbbreviationAsWord
		deviceId = telephonyManager.getDeviceId();
		// CHECKSTYLEON AbbreviationAsWord
		LogUtil.info(TAG, "IMEIStr:" + deviceId);
		SharedPreferences preferences = getSharedPreferences(
				"com.weldelia.dodobusapk", Activity.MODE_PRIVATE);

		token = preferences.getString("token", "");
		Intent intent = getIntent();
		// Static, so it is shared across instances; getStringExtra leaves it null when the intent
		// has no reg_account extra.
		registerAccount = intent.getStringExtra("reg_account");
		// A non-null value here makes the register click update the password instead of
		// registering.
		userId = intent.getStringExtra("userID");
		handler = createHandler();
		// obtainMessage needs the handler, so createHandler must run first; one message is taken
		// per onCreate and kept in the field.
		message = handler.obtainMessage();
		initViews();
		IntentFilter logoutFilter = new IntentFilter();
		logoutFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, logoutFilter);


	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.registerConfirm);

		passwordInput = (EditText) findViewById(R.id.reg_password);
		passwordInput.addTextChangedListener(this);
		passwordInput.setOnFocusChangeListener(this);

		confirmPasswordInput = (EditText) findViewById(R.id.password_confirm);
		confirmPasswordInput.addTextChangedListener(this);
		confirmPasswordInput.setOnFocusChangeListener(this);

		registerButton = (Button) findViewById(R.id.register);
		registerButton.setOnClickListener(this);

		confirmLayout = (LinearLayout) findViewById(R.id.register_confirm_layout);
		confirmLayout.setOnClickListener(this);

		clearPasswordButton = (ImageView) findViewById(R.id.reg_psw_edit_clear);
		clearPasswordButton.setOnClickListener(this);

		clearConfirmButton = (ImageView) findViewById(R.id.reg_confirm_psw_edit_clear);
		clearConfirmButton.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.register:

			if (passwordInput.getText() != null
					&& confirmPasswordInput.getText() != null) {

				password = passwordInput.getText().toString();
				String confirmText = confirmPasswordInput.getText().toString();
				// The comparison is exact and untrimmed: "abc" and "abc " differ and show the
				// mismatch toast, while two empty fields count as equal and go on to start the
				// tasks.
				if (password.equals(confirmText)) {
					// 开始处理注册、登录逻辑
					if (userId != null) {
						// Both threads start back to back with no join, so nothing here makes the
						// login wait for the update or registration to finish.
						startUpdatePasswordTask();
						startLoginTask();
					} else {
						startRegisterTask();
						startLoginTask();
					}

				} else {
					CustomToast2.makeText(this, "密码不一致，请重新输入",
							CustomToast2.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.register_confirm_layout:
			// 监听背景点击事件，回收软键盘
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		// X被点击就清空密码框
		case R.id.reg_psw_edit_clear:
			passwordInput.setText("");
			break;
		// X被点击就清空确认密码框
		case R.id.reg_confirm_psw_edit_clear:
			confirmPasswordInput.setText("");
			break;

		default:
			break;
		}

	}

	private void startUpdatePasswordTask() {
		new Thread(new UpdatePasswordTask(this)).start();

	}

	private void startRegisterTask() {
		new Thread(new RegisterTask(this)).start();

	}

	/**
	 * 登录
	 */
	private void startLoginTask() {
		new Thread(new LoginTask(this)).start();
	}

	/**
	 * 创建处理消息的Handler
	 */
	private Handler createHandler() {
		return new RegisterConfirmHandler(this);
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

	/**
	 * Each password field shows its own clear button only while it has focus, and hides it when
	 * focus leaves.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		switch (v.getId()) {
		case R.id.reg_password:
			if (hasFocus) {
				clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				clearPasswordButton.setVisibility(View.GONE);
			}
			break;

		case R.id.password_confirm:
			if (hasFocus) {
				clearConfirmButton.setVisibility(View.VISIBLE);
			} else {
				clearConfirmButton.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Finishes this screen on the logout action; registering it in onCreate and removing it in
	 * onDestroy must stay paired.
	 */
	private class LogoutReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			RegisterConfirmActivity.this.finish();

		}

	}

}
