/*
 * Lets the user set a new six-digit payment password. onCreate reads the stored user id and token,
 * inflates the layout and makes this activity the click, text and focus listener for every view.
 * While the user types, the text watcher trims either field back to six characters, and focus
 * shows or hides each field's clear icon. Pressing submit checks that both entries are equal and
 * are exactly six digits, then runs PaymentPswSubmitTask on a new thread; a PaymentPswHandler is
 * created in onCreate alongside it.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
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

public class FindPaymentPswActivity extends LtbBaseActivity implements TextWatcher,OnClickListener,OnFocusChangeListener{
	TextView titleView;
	private LinearLayout backLayout;
	

	private ImageView clearNewPswIcon;
	private ImageView clearConfirmPswIcon;
	private EditText newPswEdit;
	private EditText confirmPswEdit;
	private Button submitButton;
	private LinearLayout keyboardHideLayout;
	
	Handler handler;
	private Handler createHandler(){
		return new PaymentPswHandler(this);
	}
	
	
	String userId;
	String token; 
	String newPsw;
	
	/**
	 * Walks the string from its last character to its first and stops at the first non-digit.
	 * Character.isDigit accepts any Unicode decimal digit, and an empty string yields true, so
	 * callers must check the length separately.
	 */
	public static boolean isAllDigits(String str) {
		for (int i = str.length(); --i >= 0;) {
			char chr = str.charAt(i);
			if (!Character.isDigit(chr)) {
				return false;
			}

		}
		return true;
	}

	private void bindViews(){
		titleView = (TextView) findViewById(R.id.juhe_set_header_title);
		titleView.setText(R.string.find_pay_psw_title);
		
		backLayout = (LinearLayout) findViewById(R.id.juhe_set_header_back);
		backLayout.setOnClickListener(this);
		
		clearNewPswIcon = (ImageView) findViewById(R.id.find_pay_psw_clear_button_1);
		clearNewPswIcon.setOnClickListener(this);
		clearConfirmPswIcon = (ImageView) findViewById(R.id.find_pay_psw_clear_button_2);
		clearConfirmPswIcon.setOnClickListener(this);
		
		newPswEdit = (EditText) findViewById(R.id.find_pay_psw_content_1);
		newPswEdit.addTextChangedListener(this);
		newPswEdit.setOnFocusChangeListener(this);
		confirmPswEdit = (EditText) findViewById(R.id.find_pay_psw_content_2);
		confirmPswEdit.addTextChangedListener(this);
		confirmPswEdit.setOnFocusChangeListener(this);
		
		submitButton = (Button) findViewById(R.id.find_pay_psw_submit_button);
		submitButton.setOnClickListener(this);
		
		keyboardHideLayout = (LinearLayout) findViewById(R.id.find_pay_psw_bottom_layout);
		keyboardHideLayout.setOnClickListener(this);
	}
	
	
	private Toast toast = null;
	/**
	 * Reuses a single Toast instance, so repeated calls replace the shown text instead of queuing
	 * several toasts one after another.
	 */
	final void showToast(String text) {

		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
	private void submitPsw(){
		new Thread(new PaymentPswSubmitTask(this)).start();		
	}


	@Override
	public void onClick(View v) {
		InputMethodManager imm = null;
		switch(v.getId()){
		case R.id.juhe_set_header_back:
			finish();
			break;
		case R.id.find_pay_psw_clear_button_1:
			newPswEdit.setText("");
			break;
		case R.id.find_pay_psw_clear_button_2:
			confirmPswEdit.setText("");
			break;
		case R.id.find_pay_psw_submit_button:
			if(newPswEdit.getText() == null || confirmPswEdit.getText() == null)
				break;
			// Equality is checked before format. "12345a" typed twice gets the six-digit message,
			// while "123456" and "123457" get the mismatch message. newPsw is kept in a field,
			// unlike the local confirmPsw, so it outlives this call.
			newPsw = newPswEdit.getText().toString();
			String confirmPsw = confirmPswEdit.getText().toString();
			if(newPsw.equals(confirmPsw)){
				if(newPsw.length() == 6 && isAllDigits(newPsw)){
					submitPsw();
				}
				else{
					Toast.makeText(this, "支付密码必须为6位数字", Toast.LENGTH_SHORT).show();
				}
			}
			else{
				Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
			}
			break;
	
		case R.id.find_pay_psw_bottom_layout:
			imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it up.
			imm.hideSoftInputFromWindow(v.getWindowToken(),
		           InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both values fall back to empty strings when nothing has been stored under these keys.
		SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
		userId = sharedPreferences.getString("userID", "");
		token = sharedPreferences.getString("token", "");

		// The no-title feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_find_payment_psw);
		
		handler = createHandler();
		// Views can only be looked up after setContentView has inflated the layout.
		bindViews();
	}


	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// One watcher serves both fields, so every change checks both of them. Calling setText
		// inside this callback fires the watcher again, but the trimmed text has length 6, so the
		// second pass does nothing. Pasting "1234567" leaves "123456" and shows one toast.
		if(newPswEdit.length() > 6){
			showToast("密码为6位数");
			newPswEdit.setText(newPswEdit.getText().toString().substring(0, 6));
		}
		if(confirmPswEdit.length() > 6){
			showToast("密码为6位数");
			confirmPswEdit.setText(confirmPswEdit.getText().toString().substring(0, 6));
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A field's clear icon is visible only while that field has focus, so a clear button
		// always acts on the field being edited.
		switch (v.getId()){
		case R.id.find_pay_psw_content_1:
			if(hasFocus){
				clearNewPswIcon.setVisibility(View.VISIBLE);
			}
			else
				clearNewPswIcon.setVisibility(View.GONE);
			break;
		case R.id.find_pay_psw_content_2:
			if(hasFocus){
				clearConfirmPswIcon.setVisibility(View.VISIBLE);
			}
			else
				clearConfirmPswIcon.setVisibility(View.GONE);
			break;	
		default:
			break;
		}
	}

}
