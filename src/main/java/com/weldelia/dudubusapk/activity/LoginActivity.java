/*
 * Runs the phone-number login screen: it wires the phone and code fields, a clear button, a
 * send-code button and a login button to this activity. Both buttons check the network first, then
 * validate the trimmed input: the phone must be exactly 11 characters, and the code exactly 4 for
 * login. Valid input starts a task on a new thread, with the activity passed to it. onCreate reads
 * the stored token and the "isExit" extra, then registers a receiver for the logout action, which
 * onDestroy unregisters.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.NetworkUtils;

/**
 * 登陆
 */
public class LoginActivity extends LtbBaseActivity implements OnClickListener,
		OnFocusChangeListener {
	/**
	 * Built with this activity at construction, registered for the logout action at the end of
	 * onCreate and unregistered in onDestroy.
	 */
	private LoginLogoutReceiver logoutReceiver = new LoginLogoutReceiver(this);

	EditText phoneInput;
	String phone = "";
	EditText codeInput;
	String code = "";
	private ImageView clearButton;
	TextView sendCodeView;

	private Toast toast;
	Button loginButton;
	ProgressDialog progressDialog;
	String tempText = "";
	int countdown = 60;
	String tempValue = "";
	boolean countingDown = false;
	Activity activity;

	String token;
	boolean loginInProgress = false;
	int exitFlag = 0;
	Handler uiHandler = new LoginHandler(this);

	/**
	 * Must run after setContentView, because findViewById only finds views in the inflated layout.
	 */
	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.phone_et);
		phoneInput.setOnFocusChangeListener(this);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		codeInput = (EditText) findViewById(R.id.code_et);
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		clearButton = (ImageView) findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(this);
		sendCodeView = (TextView) findViewById(R.id.sendcode_btn);
		sendCodeView.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
	}

	/**
	 * Puts the caret after the last character: for "138" the selection becomes 3.
	 */
	private void moveCursorToEnd(EditText edit) {
		edit.setSelection(edit.getText().toString().length());
	}

	@Override
	/**
	 * 处理点击事件
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_btn:// 关闭键盘
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.clear_btn:
			phoneInput.setText("");
			break;
		case R.id.sendcode_btn:
			// The network check comes before validation, so an offline user sees only the network
			// toast.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				showToast("请打开网络！");
				return;
			}
			// Trimming comes before the length test, so " 13800000000 " counts as 11 characters
			// and passes.
			phone = phoneInput.getText().toString().trim();
			if (phone != null) {
				if (phone.length() != 11) {
					showToast("请输入正确电话号码");
					return;
				}
			}

			// The button is disabled and greyed before the request thread starts, so further taps
			// do nothing while the request runs.
			sendCodeView.setEnabled(false);
			sendCodeView.setTextColor(getResources().getColor(R.color.darkgray));

			requestVerifyCode();

			break;
		case R.id.login_btn:
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				showToast("请打开网络！");
				return;
			}
			code = codeInput.getText().toString().trim();
			phone = phoneInput.getText().toString().trim();

			if ("".equals(phone)) {
				showToast("请输入手机号码");
				return;
			} else {
				if (phone.length() != 11) {
					showToast("手机号码必须为11位");
					return;
				}
			}

			// The code must be exactly 4 characters after trimming; "12345" or "123" stops here.
			if ("".equals(code) || code.length() != 4) {
				showToast("验证码错误");
				return;
			}
			// Passing cancelable=false and also blocking outside touches means the user cannot
			// dismiss the dialog while the login thread runs.
			progressDialog = ProgressDialog.show(activity, null, "登录中...",
					false, false, null);
			progressDialog.setCanceledOnTouchOutside(false);
			loginInBackground();
			break;
		}
	}

	/**
	 * 开启子线程登陆
	 */
	private void loginInBackground() {
		new Thread(new LoginTask(LoginActivity.this)).start();
	}

	final void syncUserInfo() {
		Thread syncUserThread = new Thread(new SyncUserTask(this));
		syncUserThread.start();
	}

	/**
	 * 子线程请求验证码
	 */
	private void requestVerifyCode() {
		new Thread(new SendCodeTask(this)).start();
	}

	@Override
	/**
	 * 创建，初始化
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		// This preference file name is shared with the other activities below; the token falls
		// back to "" when none is stored.
		SharedPreferences sharedPref = this.getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = sharedPref.getString("token", "");

		activity = this;

		Intent intent = getIntent();
		if (null != intent) {
			// Defaults to 0 when the intent has no "isExit" extra.
			exitFlag = intent.getIntExtra("isExit", 0);
		}
		initViews();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.phone_et:
			// The clear button shows only while the phone field has focus and holds text; gaining
			// focus with an empty field hides it.
			if (hasFocus && phoneInput.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 *            消息体
	 */
	private void showToast(String msg) {
		// One Toast is reused, so a quick second message replaces the shown text instead of
		// queueing another toast.
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}

		toast.show();
	}

}
