/*
 * Payment-password recovery screen for the user stored in preferences. onCreate reads the flag
 * extra and builds handler as a PaymentResultHandler. onResume then reloads userName and token and
 * runs initViews, which picks the title from flag and fills and locks the name field when a name
 * is stored. Tapping the send text starts PaymentCodeRequestTask and disables that text;
 * submitting a 4-digit code stores it and starts PaymentCodeSubmitTask, each on its own thread.
 * onTextChanged cuts the code field back to 4 characters.
 */
package com.weldelia.dudubusapk.activity;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

import java.util.Timer;

public class FindPaymentPasswordActivity extends LtbBaseActivity implements
		TextWatcher, OnClickListener {

	TextView titleText;
	private EditText userNameEdit, codeEdit;

	TextView sendCodeText;
	private Button submitButton;
	private Toast toast;

	Handler handler;
	Timer timer;
	private LinearLayout backLayout;
	private PaymentLogoutReceiver logoutReceiver = new PaymentLogoutReceiver(
			FindPaymentPasswordActivity.this);

	int countdown = 60;
	String userName = "";
	String code = "";

	String token = null;

	private String unusedText = "";

	/**
	 * Stays -1 until onCreate. A missing flag extra reads as 0, so -1 remains only when there is
	 * no intent.
	 */
	private int flag = -1;

	/**
	 * Runs on every onResume, after userName is read. Flags 0 and 1 choose the title; other values
	 * keep the layout's title.
	 */
	private void initViews() {

		titleText = (TextView) findViewById(R.id.topbar_title);
		if (flag == 0) {
			titleText.setText("忘记密码");
		} else if (flag == 1) {
			titleText.setText("找回密码");
		}

		userNameEdit = (EditText) findViewById(R.id.find_payment_phone_edit);
		// A stored name is shown and locked; with an empty name the field stays editable.
		if (userName != null && !"".equals(userName)) {
			userNameEdit.setText(userName);
			userNameEdit.setEnabled(false);
		}

		codeEdit = (EditText) findViewById(R.id.find_payment_code_edit);

		codeEdit.addTextChangedListener(this);

		sendCodeText = (TextView) findViewById(R.id.find_payment_send_code_text);

		sendCodeText.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.find_payment_submit_button);

		submitButton.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);

	}

	/**
	 * Places the cursor after the last character, so typing continues at the end after a setText
	 * from code.
	 */
	private void moveCursorToEnd(EditText editText) {
		// 设置光标位置在文字的末尾
		editText.setSelection(editText.getText().toString().length());
	}

	/**
	 * Empty text passes this check, so the submit path also tests the length.
	 */
	public static boolean isAllDigits(String text) {
		for (int i = text.length(); --i >= 0;) {
			if (!Character.isDigit(text.charAt(i))) {

				return false;
			}
		}
		return true;
	}

	private void requestCode() {

		new Thread(new PaymentCodeRequestTask(FindPaymentPasswordActivity.this))
				.start();

	}

	final void showToast(String str) {
		if (toast == null) {
			toast = Toast.makeText(FindPaymentPasswordActivity.this, str,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
		}
		toast.show();
	}

	private void submitCode() {

		new Thread(new PaymentCodeSubmitTask(FindPaymentPasswordActivity.this))
				.start();

	}

	private Handler createHandler() {
		return new PaymentResultHandler(FindPaymentPasswordActivity.this);
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backLayout:
			finish();

			break;

		case R.id.find_payment_send_code_text:
			// Disabled right after the request starts, so further taps on this view start no more
			// requests.
			requestCode();
			sendCodeText.setEnabled(false);

			break;
		case R.id.find_payment_submit_button:

			if (codeEdit.getText().toString() == null
					|| !isAllDigits(codeEdit.getText().toString())
					|| codeEdit.getText().toString().length() != 4) {

				Toast.makeText(FindPaymentPasswordActivity.this, "请输入正确验证码",
						Toast.LENGTH_SHORT).show();
			} else {

				code = codeEdit.getText().toString();
				submitCode();

			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pay_find_password_steps_activity);

		Intent intent = getIntent();
		if (intent != null) {

			// A missing extra gives 0, which selects the first title.
			flag = intent.getIntExtra("flag", 0);
		}

		handler = createHandler();
		IntentFilter filter = new IntentFilter();
		// 接收登出
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read in onResume rather than onCreate, so values changed while the screen was paused are
		// picked up.
		SharedPreferences sharedPreferences = getSharedPreferences(
				"com.weldelia.dodobusapk", MODE_PRIVATE);
		userName = sharedPreferences.getString("userName", "");
		token = sharedPreferences.getString("token", "");
		initViews();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Only codeEdit registers this watcher. Example: pasting 123456 leaves 1234 and shows a
		// toast. The setText call fires this method again, but at length 4 the check stops there.
		if ((codeEdit.getText().length()) > 4) {
			Toast.makeText(this, "请输入正确验证码", Toast.LENGTH_LONG).show();
			codeEdit.setText(codeEdit.getText().toString().substring(0, 4));
			moveCursorToEnd(codeEdit);
		}
	}
}
