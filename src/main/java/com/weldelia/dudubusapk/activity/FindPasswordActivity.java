/*
 * Password recovery screen that checks a phone number and a verification code before handing each
 * to a background task. The send button accepts only an 11-digit number, stores it in phone,
 * starts CodeRequestTask and locks the phone field. The submit button accepts only a 4-digit code,
 * stores it in code and starts CodeSubmitTask. Both tasks receive this activity, and handler,
 * built in onCreate before the views, is a CodeResultHandler that also holds it. A logout receiver
 * is registered in onCreate and removed in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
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

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.Timer;

public class FindPasswordActivity extends LtbBaseActivity implements
		TextWatcher, OnClickListener, OnFocusChangeListener {

	Handler handler;
	Timer timer;
	LinearLayout backLayout;
	TextView titleText;

	private Toast toast;

	private EditText phoneEdit, codeEdit;
	Button sendCodeButton;
	private Button submitButton;
	private LinearLayout hideKeyboardLayout;

	private ImageView clearPhoneButton;

	private PasswordLogoutReceiver logoutReceiver = new PasswordLogoutReceiver(FindPasswordActivity.this);

	int countdown = 60;
	/**
	 * Hold the last values that passed validation; each is written just before its task thread
	 * starts.
	 */
	String phone = "", code = "";

	private String lastInput = "";

	String sessionToken = null;

	/**
	 * Walks from the last character to the first and returns false at the first non-digit. An
	 * empty string returns true, so callers also check the length. Character.isDigit also accepts
	 * Unicode digits beyond 0-9.
	 */
	public static boolean isAllDigits(String text) {
		for (int i = text.length(); --i >= 0;) {
			if (!Character.isDigit(text.charAt(i))) {

				return false;
			}
		}
		return true;
	}

	private void initViews() {

		titleText = (TextView) findViewById(R.id.topbar_title);
		titleText.setText(R.string.title_find_password);

		phoneEdit = (EditText) findViewById(R.id.find_password_phone_edit);

		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneEdit.addTextChangedListener(this);
		phoneEdit.setOnFocusChangeListener(this);

		codeEdit = (EditText) findViewById(R.id.find_password_code_edit);

		codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		codeEdit.addTextChangedListener(this);
		codeEdit.setOnFocusChangeListener(this);

		sendCodeButton = (Button) findViewById(R.id.find_password_send_code_button);

		sendCodeButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.find_password_submit_button);

		submitButton.setOnClickListener(this);

		hideKeyboardLayout = (LinearLayout) findViewById(R.id.hide_keyboard_layout);
		hideKeyboardLayout.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);

		clearPhoneButton = (ImageView) findViewById(R.id.delete_input_phone);
		clearPhoneButton.setOnClickListener(this);
	}

	/**
	 * Reuses one Toast, so a new message replaces the text of the one on screen instead of queuing
	 * another.
	 */
	final void showToast(String str) {
		if (toast == null) {
			toast = Toast.makeText(FindPasswordActivity.this, str,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
		}
		toast.show();
	}

	/**
	 * Runs the request off the main thread, passing this activity to the task.
	 */
	private void requestCode() {

		new Thread(new CodeRequestTask(FindPasswordActivity.this)).start();

	}

	private void submitCode() {

		new Thread(new CodeSubmitTask(FindPasswordActivity.this)).start();

	}

	/**
	 * Called in onCreate before initViews, so handler exists before any click can start a task.
	 */
	private Handler createHandler() {
		return new CodeResultHandler(FindPasswordActivity.this);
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
		case R.id.delete_input_phone:
			phoneEdit.setText("");
			break;
		case R.id.backLayout:
			finish();
			break;
		// Tapping the background area hides the soft keyboard, using the tapped view's window
		// token.
		case R.id.hide_keyboard_layout:
			((InputMethodManager) FindPasswordActivity.this
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.find_password_send_code_button:
			// The trimmed text only guards against blank input. The untrimmed text is what must be
			// 11 digits, so a number with spaces around it gets the invalid-number toast.
			if (!"".equals(phoneEdit.getText().toString().trim())) {

				phone = phoneEdit.getText().toString();
				LogUtil.debug("FindPasswordActivity", "phone:" + phone);

				if (phone.length() == 11 && isAllDigits(phone)) {
					requestCode();

					// Locks the number once the request starts, so it can no longer be edited on
					// this screen.
					phoneEdit.setEnabled(false);
				} else {

					Toast.makeText(FindPasswordActivity.this, "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(FindPasswordActivity.this, "请输入手机号码",
						Toast.LENGTH_SHORT)
				.show();
			}

			break;

		case R.id.find_password_submit_button:

			// Exactly 4 digits are required, since isAllDigits alone would let an empty code
			// through.
			if (codeEdit.getText().toString() == null
					|| !isAllDigits(codeEdit.getText().toString())
					|| codeEdit.getText().toString().length() != 4) {

				Toast.makeText(FindPasswordActivity.this, "请输入正确验证码",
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
		setContentView(R.layout.activity_find_password);

		handler = createHandler();

		initViews();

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
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.find_password_phone_edit:
			// The clear icon is shown only while the phone field has focus.
			if (hasFocus == true) {
				clearPhoneButton.setVisibility(View.VISIBLE);
			} else {
				clearPhoneButton.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
