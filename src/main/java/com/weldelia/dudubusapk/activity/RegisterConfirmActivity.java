/*
 * A screen where the user types a password twice to finish an account flow begun elsewhere.
 * onCreate reads the device ID, the stored token and the "reg_account" and "userID" intent extras,
 * then builds the handler and the views, so all of these are set before any click can arrive. When
 * the two entries match on submit, the screen starts one thread that either binds the account (a
 * user ID was passed) or registers a new one, and a second thread for verification. The logout
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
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

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;

public class RegisterConfirmActivity extends LtbBaseActivity implements TextWatcher, OnClickListener,OnFocusChangeListener {
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private Button submitButton;
	private LinearLayout hideKeyboardLayout;
	private ImageView clearPasswordView;
	private ImageView clearConfirmView;

	/**
	 * Static fields outlive this activity instance and are shared by every instance in the
	 * process. password is overwritten with the first field's text on each submit.
	 */
	static String password = null;
	static String registerAccount = null;
	static String confirmCode = null;
	String token;
	TextView titleView;
	LinearLayout backLayout;
	Handler handler;
	/**
	 * Registered in onCreate and unregistered in onDestroy for the app-wide logout broadcast.
	 */
	private RegisterLogoutReceiver2 logoutReceiver = new RegisterLogoutReceiver2(this);
	/**
	 * Stays null unless the launching intent carried a "userID" extra. onClick uses this to choose
	 * between binding and registering.
	 */
	String userId = null;
	/**
	 * Obtained once from the handler in onCreate, so it is null until then.
	 */
	Message message = null;

	/**
	 * Empty until onCreate replaces it with the value from TelephonyManager.
	 */
	String imei = "";

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.string_title_reg_confirm);
		passwordEdit = (EditText) findViewById(R.id.edit_reg_password);
		passwordEdit.addTextChangedListener(this);
		passwordEdit.setOnFocusChangeListener(this);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_reg_password_confirm);
		confirmPasswordEdit.addTextChangedListener(this);
		confirmPasswordEdit.setOnFocusChangeListener(this);
		submitButton = (Button) findViewById(R.id.btn_reg_submit);
		submitButton.setOnClickListener(this);
		hideKeyboardLayout = (LinearLayout) findViewById(R.id.reg_next_layout);
		hideKeyboardLayout.setOnClickListener(this);
		clearPasswordView = (ImageView) findViewById(R.id.iv_clear_password);
		clearPasswordView.setOnClickListener(this);
		clearConfirmView = (ImageView) findViewById(R.id.iv_clear_confirm);
		clearConfirmView.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Each call starts a fresh, unnamed thread and keeps no reference to it, so nothing here can
	 * join or cancel it. The two methods below work the same way.
	 */
	private void bindUserAccount() {
		new Thread(new BindUserRunnable(this)).start();
	}

	private void registerNewAccount() {
		new Thread(new RegisterRunnable(this)).start();
	}

	private void sendVerification() {
		new Thread(new SendVerificationRunnable(this)).start();
	}

	private Handler createHandler() {
		return new RegisterHandler(this);
	}
	
	/**
	 * The activity registers itself as the TextWatcher for both fields, but all three callbacks
	 * are empty, so typing triggers nothing beyond the focus-driven clear icons.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: //返回
			finish();
			break;
		case R.id.btn_reg_submit:
			// Guards the toString calls below. An empty field still passes, so two empty entries
			// count as matching.
			if (passwordEdit.getText() == null || confirmPasswordEdit.getText() == null) {
				return;
			}
			password = passwordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();
			//判断两次输入的密码是否一致
			if(password.equals(confirmPassword)){
				// Each branch starts the account thread and then the verification thread; they run
				// concurrently, with no ordering between them. Example: "abc1"/"abc1" starts both
				// threads, while "abc1"/"abc2" only shows the mismatch toast.
				if (userId != null) {
					bindUserAccount();
					sendVerification();
				} else {
					registerNewAccount();
					sendVerification();
				}
			}else {
				Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.reg_next_layout:
			// Tapping the surrounding layout hides the soft keyboard for that window.
			InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
			/*隐藏软键盘*/   
			im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			break;
		case R.id.iv_clear_password:
			passwordEdit.setText("");
			break;
		case R.id.iv_clear_confirm:
			confirmPasswordEdit.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reg_confirm);
		// getDeviceId needs the phone-state permission, and the ID is logged right after it is
		// read.
		imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();
		LogUtil.info("RegisterConfirmActivity", "IMEIStr:" + imei);
		// Read once at creation; an empty string when no token has been stored.
		token = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE).getString(
				"token", "");
		Intent intent = getIntent();
		registerAccount = intent.getStringExtra("reg_account");
		userId = intent.getStringExtra("userID");
		// The handler must exist before obtainMessage can be called on it.
		handler = createHandler();
		message = handler.obtainMessage();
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
	/** editext获得焦点,显示清楚view,失去焦点,隐藏clearview **/
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch(view.getId()) {
		case R.id.edit_reg_password :
			if (hasFocus) {
				clearPasswordView.setVisibility(View.VISIBLE);
			} else {
				clearPasswordView.setVisibility(View.GONE);
			}
			break;
		case R.id.edit_reg_password_confirm:
			if (hasFocus) {
				clearConfirmView.setVisibility(View.VISIBLE);
			} else {
				clearConfirmView.setVisibility(View.GONE);
			}
			break;
		}
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
	
}
