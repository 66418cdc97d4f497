/*
 * Runs registration by phone number and SMS code. When the phone field loses focus, a background
 * check of that number starts. The send button checks that the number has 11 digits and then
 * starts a send-code thread. The submit button checks the phone and a digits-only code and then
 * starts the submit thread. phone and code are static, so the task classes and every instance
 * share them. handler starts as a plain Handler and is replaced by RegisterResultHandler in
 * onCreate.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.json.User;

import java.util.Timer;

public class RegisterActivity extends LtbBaseActivity implements TextWatcher, View.OnClickListener,
	View.OnFocusChangeListener {
	TextView titleView;
	private TextView loginLink;
    private Button submitButton;
    LinearLayout backLayout;
    private LinearLayout hideKeyboardLayout;
    private ImageView clearPhoneButton;
    private EditText phoneEdit, codeEdit;
    /**
     * Static: the values outlive the activity and are shared by all instances and by the task
     * classes.
     */
    static String phone = null, code = null;
    Button sendCodeButton;
    String token = null;
    private User user = null;
    Timer countdownTimer;
    String referrer = "";
    /**
     * Replaced in onCreate after initViews, so anything that fires before then sees this plain
     * Handler.
     */
    Handler handler = new Handler();
    int countdown = 60;
    
    /**
     * Scans from the last character down and returns false at the first non-digit. For
     * "1380013800a" it stops at index 10. An empty string skips the loop and returns true. A null
     * argument throws. Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isAllDigits(String s) {
        int length = s.length();
        while (--length >= 0) {
            if (!Character.isDigit(s.charAt(length))) {
                return false;
            }
        }
        return true;
    }
    
    private Handler createHandler() {
		return new RegisterResultHandler(this);
	}
    
    private void initViews() {
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(R.string.register);
		phoneEdit = (EditText) findViewById(R.id.register_phone);
		phoneEdit.addTextChangedListener(this);
		phoneEdit.setOnFocusChangeListener(this);
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEdit = (EditText) findViewById(R.id.register_code);
		codeEdit.addTextChangedListener(this);
		codeEdit.setOnFocusChangeListener(this);
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		sendCodeButton = (Button) findViewById(R.id.register_send);
		sendCodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.register_submit);
		submitButton.setOnClickListener(this);
		loginLink = (TextView) findViewById(R.id.login_link);
		loginLink.setOnClickListener(this);
		clearPhoneButton = (ImageView) findViewById(R.id.clear_phone);
		clearPhoneButton.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.page_back);
		backLayout.setOnClickListener(this);
		hideKeyboardLayout = (LinearLayout) findViewById(R.id.activity_register_root_layout);
		hideKeyboardLayout.setOnClickListener(this);
	}
    
    private void submitRegister() {
		Thread thread = new Thread(new RegisterSubmitTask(this));
		thread.start();
	}
    
    final void verifyCode() {
		Thread thread = new Thread(new RegisterVerifyTask(this));
		thread.start();
    }
    
    private void sendVerifyCode() {
		Thread thread = new Thread(new RegisterSendCodeTask(this));
		thread.start();
    }
    
    private void checkPhoneRegistered() {
		Thread thread = new Thread(new RegisterPhoneCheckTask(this));
		thread.start();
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
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_back:
			finish();
			break;
		case R.id.login_link:
			// This screen is finished after LoginActivity starts, so pressing back from login does
			// not come back here.
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.clear_phone:
			phoneEdit.setText("");
			break;
		case R.id.register_submit:
			phone = phoneEdit.getText().toString().trim();			
			if (phone == null) {
				Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			int length = phone.length();
			// For example, "13800138000" has length 11 and only digits, so it passes; a 10-digit
			// number or one containing a space fails.
			if (length != 11 || !isAllDigits(phone)) {
				Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Unlike phone, the code is not trimmed, so " 1234" fails isAllDigits because of the
			// space.
			code = codeEdit.getText().toString();
			if (code == null || phone == null || "".equals(code) || "".equals(phone) || !isAllDigits(code)) {
				Toast.makeText(RegisterActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			submitRegister();
			break;
		case R.id.register_send:
			phone = phoneEdit.getText().toString().trim();
			if ("".equals(phone) || phone == null) {
				Toast.makeText(RegisterActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			// length was declared in the submit case; switch cases share one scope, so it is
			// reused here.
			length = phone.length();
			if (length != 11 || !isAllDigits(phone)) {
				Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			sendVerifyCode();
			
			break;
		case R.id.activity_register_root_layout:
			InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)); 
            View focusedView = getCurrentFocus();
            // getCurrentFocus returns null when no view has focus, and then there is no window
            // token to hide the keyboard with.
            if (focusedView != null) {
                manager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);	
		SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
 		// Leaves token null when no preferences object is returned; otherwise a missing key gives
 		// "".
 		if (sharedPreferences != null) {
 			token = sharedPreferences.getString("token", "");
 		}
		initViews();	
		handler = createHandler();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
        // Paired with the registerReceiver call in onCreate.
        unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

    private RegisterLogoutReceiver logoutReceiver = new RegisterLogoutReceiver(this);
    
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus shows the clear button. Losing focus hides it, saves the trimmed number in the
		// static phone and starts the registration check without first checking the number's
		// format, so even an empty field triggers the check.
		switch (v.getId()) {
		case R.id.register_phone:
			if (hasFocus) {
				clearPhoneButton.setVisibility(View.VISIBLE);
			} else {
				clearPhoneButton.setVisibility(View.GONE);
				phone = phoneEdit.getText().toString().trim();
				checkPhoneRegistered();
			}
			break;
		}
	}
	
}
