/*
 * Password recovery screen: the user enters an 11-digit phone number, asks for an SMS code, then
 * enters a 4-digit code for checking. Each network step runs on a new thread built from a runnable
 * that receives this activity, and phone or code is stored in a field just before its thread
 * starts. The handler is created in onCreate before initViews, so it exists before any click can
 * start a thread. A logout broadcast receiver is registered for the lifetime of the activity.
 */
package com.weldelia.dodobusapk;

import android.content.Context;
import android.content.IntentFilter;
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
import android.widget.Toast;

import com.weldelia.utils.Logger;

import java.util.Timer;

public class FindPasswordActivity extends LtbBaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
	private LinearLayout rootLayout;
	LinearLayout backLayout;
	TextView titleView;
	private ImageView clearButton;

	private EditText phoneEditText, codeEditText;
	Button sendCodeButton;
	private Button nextButton;
	private Toast toast;

	private FindPasswordLogoutReceiver logoutReceiver = new FindPasswordLogoutReceiver(this);

	int countdown = 60;
	Handler handler;
	Timer timer;
	String phone = "";
	String code = "";
	private String token = "";
	String passwordId = null;

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_find_password);
		phoneEditText = (EditText) findViewById(R.id.find_phone);
		phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		// The watcher methods are empty, so registering it has no effect on the text.
		phoneEditText.addTextChangedListener(this);
		
		phoneEditText.setOnFocusChangeListener(this);
		
		codeEditText = (EditText) findViewById(2131034280);
		codeEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		codeEditText.addTextChangedListener(this);
		codeEditText.setOnFocusChangeListener(this);
		
		sendCodeButton = (Button) findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);
		rootLayout = (LinearLayout)findViewById(R.id.root_layout);
		rootLayout.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		clearButton = (ImageView) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);
	}

	/**
	 * Scans from the last character backward; an empty string returns true, so callers add their
	 * own length checks.
	 */
	public static boolean isNumeric(String str) { 
		for (int i = str.length(); --i >= 0;) {   
			if (!Character.isDigit(str.charAt(i))) { 
				return false; 
			} 
		}
		return true;  
	}
	/* 显示 msg toast */
	final void showToast(String msg){
		// Reuses one Toast, so a new message replaces the text of the current one instead of
		// queueing another.
		if(toast==null)
			toast = Toast.makeText(FindPasswordActivity.this, msg, Toast.LENGTH_SHORT);
			else 
			toast.setText(msg);
			toast.show();
	}	
	private void requestSmsCode() {
		new Thread(new FindPasswordSmsCodeRunnable(this)).start();
	}
	
	private void verifyCode() {
		new Thread(new FindPasswordVerifyRunnable(this)).start();
	}

	private Handler createHandler() {
		return new FindPasswordHandler(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_code_button:
			// The trim check rejects whitespace-only input, but phone keeps the untrimmed text, so
			// surrounding spaces then fail isNumeric.
			if (!("".equals(phoneEditText.getText().toString().trim()))) {
				phone = phoneEditText.getText().toString();
				Logger.d("FindPasswordActivity", "phone:" + phone);
				if (phone.length() == 11 && isNumeric(phone)) {
					requestSmsCode();
					// The field is locked after the request so the number stays the one the code
					// was sent to.
					phoneEditText.setEnabled(false);
				} else {
					Toast.makeText(FindPasswordActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(FindPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.next_button:

			// Accepts exactly four digits and stores them in code before the verify thread starts.
			if (codeEditText.getText().toString() != null && isNumeric(codeEditText.getText().toString())
					&& codeEditText.getText().toString().length() == 4) {
				code = codeEditText.getText().toString();
				verifyCode();
			} else {
				Toast.makeText(FindPasswordActivity.this, "请输入正确验证码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.root_layout:
			// Tapping the background hides the soft keyboard when some view has focus.
			if (this.getCurrentFocus() != null)
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.back_layout:
			finish();
			break;
		case R.id.clear_button:
			// The clear button is visible only while the phone field has focus, per onFocusChange.
			phoneEditText.setText("");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.findpassword);
		// Created before initViews so any thread started from a click has a handler to post to.
		handler = createHandler();
		initViews();
		IntentFilter filter = new IntentFilter();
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
		case R.id.find_phone:
			if(hasFocus){
				clearButton.setVisibility(View.VISIBLE);
			}else{
				clearButton.setVisibility(View.GONE);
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
