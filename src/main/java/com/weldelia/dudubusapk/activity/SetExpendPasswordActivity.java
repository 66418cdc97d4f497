/*
 * Lets the user set a six-digit payment password. Two EditTexts take the password and its
 * confirmation; on submit the texts must match and be exactly six digits before a
 * SetExpendPasswordRunnable is started on a new thread. onCreate reads the token from shared
 * preferences and the user id from the intent into static fields. It also creates the
 * SetExpendPasswordHandler and registers a logout receiver that onDestroy unregisters. Each
 * password field shows its clear icon only while it has focus.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;

/**
 * 设置支付密码的界面
 * 
 */
public class SetExpendPasswordActivity extends LtbBaseActivity implements TextWatcher, OnClickListener, OnFocusChangeListener {

	/**
	 * These fields belong to each instance and are set by its own initViews.
	 */
	private EditText passwordEditText, confirmEditText;
	private Button submitButton;

	/**
	 * password, userId and token are static, so one value is shared by every instance and holds
	 * whatever the last onCreate or submit wrote.
	 */
	static String password = null;

	static String userId = null;
	static String token = null;

	Handler handler;
	TextView titleView;
	LinearLayout backLayout;
	private LinearLayout hideKeyboardLayout;
	private ImageView clearPasswordIcon, clearConfirmIcon;
	private SetExpendPasswordLogoutReceiver logoutReceiver = new SetExpendPasswordLogoutReceiver(this);

	/**
	 * Walks the string from its last character back to the first and stops at the first non-digit,
	 * so 12a456 fails at index 2. An empty string returns true, and Character.isDigit also accepts
	 * digits from other Unicode scripts.
	 */
	public static boolean isAllDigits(String s) {
		int len = s.length();
		while (--len >= 0) {
			if (!Character.isDigit(s.charAt(len)))
				return false;
		}
		return true;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(R.string.set_payment_password);
		passwordEditText = (EditText) findViewById(R.id.set_password_input_et);
		passwordEditText.addTextChangedListener(this);
		passwordEditText.setOnFocusChangeListener(this);
		confirmEditText = (EditText) findViewById(R.id.set_password_again_input_et);
		confirmEditText.addTextChangedListener(this);
		confirmEditText.setOnFocusChangeListener(this);
		submitButton = (Button) findViewById(R.id.set_password_submit_bt);
		submitButton.setOnClickListener(this);
		hideKeyboardLayout = (LinearLayout) findViewById(R.id.hide_keyboard_ll);
		hideKeyboardLayout.setOnClickListener(this);

		clearPasswordIcon = (ImageView) findViewById(R.id.clear_password_icon);
		clearPasswordIcon.setOnClickListener(this);
		clearConfirmIcon = (ImageView) findViewById(R.id.clear_confirm_password_icon);
		clearConfirmIcon.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(this);
	}

	/**
	 * 提交设置支付密码
	 * 
	 */
	private void startSetPassword() {
		new Thread(new SetExpendPasswordRunnable(this)).start();

	}

	private Handler createHandler() {
		return new SetExpendPasswordHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_expend_password);
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = sp.getString("token", "");
		Intent intent = getIntent();
		userId = intent.getStringExtra("userID");
		LogUtil.log("SetExpendPasswordAcitity", "userID = " + userId);
		// The handler exists before initViews wires the submit button, so it is set before any
		// submit can start the worker thread.
		handler = createHandler();
		initViews();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		this.registerReceiver(this.logoutReceiver, filter);
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_password_submit_bt:
			if (passwordEditText.getText() != null && confirmEditText.getText() != null) {
				// password is written to the static field before the checks, so it keeps the last
				// text submitted even when the checks fail.
				password = passwordEditText.getText().toString();
				String confirmPassword = confirmEditText.getText().toString();

				// Equality is checked first. 12345 entered twice passes it but fails the length
				// rule and shows the six-digit toast, while 123456 and 123457 show the mismatch
				// toast.
				if (password.equals(confirmPassword)) {
					if (password.length() == 6 && isAllDigits(password)) {
						// 已经输入的两次密码都符合要求
						startSetPassword();
					} else {
						Toast.makeText(this, "支付密码必须为6位数字", Toast.LENGTH_SHORT).show();
					}
				} else {
					// 两次输入不一致，重新输入
					Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.hide_keyboard_ll:
			InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard up when it was shown with SHOW_FORCED.
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.llBack:
			finish();
			break;
		case R.id.clear_password_icon:
			passwordEditText.setText("");
			break;
		case R.id.clear_confirm_password_icon:
			confirmEditText.setText("");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {

		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each icon follows only its own field's focus, so moving focus from one field to the
		// other hides one icon and shows the other.
		switch (v.getId()) {
		case R.id.set_password_input_et:
			if (hasFocus) {
				clearPasswordIcon.setVisibility(View.VISIBLE);
			} else {
				clearPasswordIcon.setVisibility(View.GONE);
			}
			break;
		case R.id.set_password_again_input_et:
			if (hasFocus) {
				clearConfirmIcon.setVisibility(View.VISIBLE);
			} else {
				clearConfirmIcon.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

}
