/*
 * Screen for rebinding the account to a new phone number. It works like ChangeNumberActivity, but
 * has no device id, no verify step and no back-button dialog. The new number must be exactly 11
 * digits before a ChangePhoneSendCodeTask or ChangePhoneSubmitTask is started on its own thread
 * with this activity. startCheckNumber is package-visible and starts a ChangePhoneCheckTask the
 * same way. mobileNumber and code are static, so every instance of this class shares their last
 * values, while token and handler belong to each instance. A logout broadcast closes the screen;
 * its receiver is registered in onCreate and unregistered in onDestroy.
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

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.Timer;

public class ChangePhoneActivity extends LtbBaseActivity implements TextWatcher,
		OnClickListener, OnFocusChangeListener
{
	private static final String TAG = "Change_phoneActivity";

	/**
	 * What-codes for handler messages. The negative values pair with steps 4 to 6, and MSG_TICK
	 * stands apart at 10.
	 */
	private final static int MSG_TICK = 10;
	private final static int MSG_STEP_1 = 1;
	private final static int MSG_STEP_2 = 2;
	private final static int MSG_STEP_3 = 3;
	private final static int MSG_STEP_4 = 4;
	private final static int MSG_NEG_STEP_4 = -4;
	private final static int MSG_STEP_5 = 5;
	private final static int MSG_NEG_STEP_5 = -5;
	private final static int MSG_STEP_6 = 6;
	private final static int MSG_NEG_STEP_6 = -6;

	/**
	 * Seconds the countdown starts from; countdownSeconds begins at this value.
	 */
	private final static int COUNTDOWN_TOTAL = 60;

	LinearLayout backLayout;
	Timer timer;
	private EditText mobileNumberEdit;
	private EditText codeEdit;
    Button getCodeButton;
	private Button submitButton;
	private ImageView clearButton;
	private LinearLayout oldPhoneLayout;
	private ChangePhoneLogoutReceiver logoutReceiver = new ChangePhoneLogoutReceiver();

	/**
	 * Static, so the latest number and code persist across instances of this screen in the same
	 * process. Each new input overwrites them.
	 */
	static String mobileNumber = null;
	static String code = null;
	String pendingNumber="";

	// Closes this screen when a logout is broadcast
	private class ChangePhoneLogoutReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			finish();
		}
	}

	String token = null;
    /**
     * Replaced in onCreate by the ChangePhoneHandler from createHandler.
     */
    Handler handler = new Handler();
	int countdownSeconds = COUNTDOWN_TOTAL;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_phone);
		SharedPreferences preferences = getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		if (preferences != null) {
			// A missing token yields an empty string.
			token = preferences.getString("token", "");
		}
		((TextView) findViewById(R.id.title)).setText("更换绑定手机");
		initViews();
		handler = createHandler();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		// The logout action finishes this screen until onDestroy unregisters the receiver.
		this.registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(logoutReceiver);
		super.onDestroy();

	}

	private Handler createHandler()
	{
		return new ChangePhoneHandler(this);
	}

	private void initViews()
	{
		mobileNumberEdit = ((EditText) findViewById(R.id.mobile_number));
        mobileNumberEdit.addTextChangedListener(this);
        mobileNumberEdit.setOnFocusChangeListener(this);
        mobileNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit =((EditText) findViewById(R.id.code));
        codeEdit.addTextChangedListener(this);
        codeEdit.setOnFocusChangeListener(this);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        getCodeButton = ((Button) findViewById(R.id.get_code_btn));
        getCodeButton.setOnClickListener(this);
        submitButton = ((Button) findViewById(R.id.submit));
        submitButton.setOnClickListener(this);
		clearButton = (ImageView) findViewById(R.id.reg_account_edit_clear);
		clearButton.setOnClickListener(this);
		backLayout=(LinearLayout)findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
        oldPhoneLayout = (LinearLayout) findViewById(R.id.oldphone_layout);
        oldPhoneLayout.setOnClickListener(this);
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.back_layout:
			// Closes directly, with no confirmation dialog.
			finish();
			break;
		case R.id.submit:
			// The trimmed text goes into the static mobileNumber, so " 13800138000 " passes as 11
			// digits.
			mobileNumber = mobileNumberEdit.getText().toString().trim();
			if (mobileNumber == null) {
				CustomToast2.makeText(this, "请输入正确的手机号码",
						CustomToast2.LENGTH_LONG).show();
			} else if (mobileNumber.length() != 11||!isDigits(mobileNumber)) {
				CustomToast2.makeText(this, "请输入正确的手机号码",
						CustomToast2.LENGTH_LONG).show();
			}else{
				// Not trimmed, so a trailing space makes isDigits fail and shows the code toast.
				code =codeEdit.getText().toString();
				// The explicit empty check is needed because isDigits("") returns true.
				if(code!=null&&mobileNumber!=null&&!"".equals(code)&&!"".equals(mobileNumber)&&isDigits(code)){
					startSubmitChange();
				}else{
					CustomToast2.makeText(this,"请输入正确的验证码", CustomToast2.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.oldphone_layout:
			InputMethodManager manager = (InputMethodManager) getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus, so the keyboard is hidden only
			// when a focused view supplies a window token.
			View focused = getCurrentFocus();
			if (focused != null) {
				manager.hideSoftInputFromWindow(focused.
								getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.reg_account_edit_clear:
			mobileNumberEdit.setText("");
			break;
		case R.id.get_code_btn:
			mobileNumber = mobileNumberEdit.getText().toString().trim();
			// Empty input is reported before the format check.
			if ("".equals(mobileNumber) || mobileNumber == null) {
				CustomToast2.makeText(this, "手机号码不能为空",
						CustomToast2.LENGTH_LONG).show();
			} else {
				if (mobileNumber.length() != 11||!isDigits(mobileNumber)) {

					CustomToast2.makeText(this,"请输入正确的手机号码",CustomToast2.LENGTH_LONG)
							.show();

				} else {
					startSendCode();
				}

			}
			break;
		default:
			break;
		}
	}



	/**
	 * Each tap starts a new thread that runs the submit task with this activity.
	 */
	private void startSubmitChange()
	{
		Thread getSubmitThread = new Thread(new ChangePhoneSubmitTask(this));
		getSubmitThread.start();
	}

	final void startCheckNumber()
	{
		Thread getCheckNumberThread = new Thread(new ChangePhoneCheckTask(this));
		getCheckNumberThread.start();
	}

	private void startSendCode()
	{
		Thread getSendCodeThread = new Thread(new ChangePhoneSendCodeTask(this));
		getSendCodeThread.start();
	}

	/**
	 * Scans from the end and returns false at the first non-digit. "" returns true, and null
	 * throws NullPointerException.
	 */
	public static boolean isDigits(String str)
	{
		for(int i = str.length();--i>=0;)
		{
			if(!Character.isDigit(str.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Registered on both fields, but all three watcher callbacks are empty.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after)
	{}


	public void onTextChanged(CharSequence s, int start, int before, int count)
	{	}

	public void afterTextChanged(Editable s)
	{}

	public void onFocusChange(View v, boolean hasFocus)
	{
		switch (v.getId())
		{
		case R.id.mobile_number:
		{
			if (hasFocus)
			{
				clearButton.setVisibility(View.VISIBLE);


			}
			else
			{
				clearButton.setVisibility(View.GONE);


					// Records the number on focus loss but, unlike ChangeNumberActivity, starts no
					// background check.
					mobileNumber = mobileNumberEdit.getText().toString().trim();


			}
			break;
		}
		default:
			break;
		}
	}
}
