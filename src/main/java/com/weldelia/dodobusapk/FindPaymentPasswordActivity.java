/*
 * Payment password recovery screen: the user enters an 11-digit phone number, asks for an SMS
 * code, then submits a 4-digit code. The token is read from preferences and the handler is created
 * before the views are set up. Each network step runs on a new thread built from a runnable that
 * receives this activity. A text watcher on both fields trims input that grows past those lengths,
 * and a logout receiver is registered until onDestroy.
 */
package com.weldelia.dodobusapk;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.utils.Logger;

import java.util.Timer;

public class FindPaymentPasswordActivity extends LtbBaseActivity implements View.OnClickListener ,TextWatcher{

	private LinearLayout backLayout;
	private Button confirmButton;
	TextView titleView;
	private FindPaymentPasswordLogoutReceiver logoutReceiver = new FindPaymentPasswordLogoutReceiver(this);
	private Toast toast;
	
	int countdown = 60;
	Handler handler;
	Timer timer;
	String phone = "";
	String code = "";
	String token = null;
	TextView sendCodeText;
	private EditText phoneEditText, codeEditText;
	private String passwordId = "";
	
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_find_payment_password);
		phoneEditText = (EditText) findViewById(R.id.phone_number_edit_text);
		phoneEditText.addTextChangedListener(this);
		codeEditText = (EditText) findViewById(2131034401);
		codeEditText.addTextChangedListener(this);
		sendCodeText = (TextView) findViewById(R.id.send_code_text);
		sendCodeText.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
	}
	
	@Override 
	public void onTextChanged(CharSequence str, int start, int before, int count) {    
			if(phoneEditText.getText().length()>11){
				Toast.makeText(FindPaymentPasswordActivity.this, "请输入正确手机号码", Toast.LENGTH_LONG).show();
				phoneEditText.setText(phoneEditText.getText().toString().substring(0,11));
				moveCursorToEnd(phoneEditText);
			}
			if(codeEditText.getText().length()>4){
				Toast.makeText(FindPaymentPasswordActivity.this, "请输入正确验证码", Toast.LENGTH_LONG).show();
				codeEditText.setText(codeEditText.getText().toString().substring(0,4));
				moveCursorToEnd(codeEditText);
			}
	}

	/* 光标移至末尾 */
	private void moveCursorToEnd(EditText editText) {
		// Puts the cursor after the last character, so typing continues at the end after the text
		// is cut.
		editText.setSelection(editText.getText().toString().length());
	}

	/**
	 * Scans from the last character backward; an empty string returns true, so callers also check
	 * length.
	 */
	public static boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private void requestSmsCode() {
		new Thread(new FindPaymentPasswordSmsCodeRunnable(this)).start();
	}
	final void showToast(String msg){
		// Reuses one Toast, so a new message replaces the text of the current one instead of
		// queueing another.
		if(toast==null)
			toast = Toast.makeText(FindPaymentPasswordActivity.this, msg, Toast.LENGTH_SHORT);
			else 
			toast.setText(msg);
			toast.show();
	}
	
	private void verifyCode() {
		new Thread(new FindPaymentPasswordVerifyRunnable(this)).start();
	}

	private Handler createHandler() {
		return new FindPaymentPasswordHandler(this);
	}

	@Override 
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
	
	}

	@Override 
	public void afterTextChanged(Editable editable) {
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_code_text:
			// Whitespace-only input counts as empty; the stored phone is untrimmed, and the field
			// is locked once the request starts.
			if (!("".equals(phoneEditText.getText().toString().trim()))) {
				phone = phoneEditText.getText().toString();
				Logger.d("FindPaymentPasswordActivity", "phone:" + phone);
				if (phone.length() == 11 && isNumeric(phone)) {
					requestSmsCode();
					phoneEditText.setEnabled(false);
				} else {
					Toast.makeText(FindPaymentPasswordActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}				
			} else {
				Toast.makeText(FindPaymentPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.confirm_button:

			// Accepts exactly four digits and stores them in code before the verify thread starts.
			if (codeEditText.getText().toString() != null && isNumeric(codeEditText.getText().toString())
					&& codeEditText.getText().toString().length() == 4) {
				code = codeEditText.getText().toString();
				verifyCode();
			} else {
				Toast.makeText(FindPaymentPasswordActivity.this, "请输入正确验证码", Toast.LENGTH_SHORT).show();

			}
			break;
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.findpaymentpassword);
		// Defaults to "" when no token has been saved.
		SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		token = preferences.getString("token", "");
		// Created before initViews so it exists before any click can start a thread.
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

}
