/*
 * Runs a phone-verification step shown under a payment-password title. The token, user id and
 * phone are read from shared preferences both in onCreate and on every resume. A stored phone
 * number is shown in the phone field, which is then locked. Get-code taps check the network, start
 * an SMS request thread and disable the get-code view. Submit taps check the network and require a
 * four-character code before starting the verification thread. The countdown, codeSent and
 * timerHandler fields are shared with the helper classes that receive this activity.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.NetworkUtils;

public class PhoneConfirmActivity extends LtbBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	static final String TAG = PhoneConfirmActivity.class.getSimpleName();
	/**
	 * Set in onCreate before the listeners are attached, so onClick's network checks always have a
	 * non-null context.
	 */
	Activity activity;
	private EditText phoneEdit;
	EditText codeEdit;
	private LinearLayout backLayout; 
	private Button confirmButton;
	TextView getCodeView;

	String token;
	String phone;
	private String lastPhone = "",lastCode="";
	String code = "";
	String userId = "";
	private boolean counting = false;
	/**
	 * Starting value of the countdown, which the helper classes read and change.
	 */
	int countdown = 60;
	boolean codeSent = false;
	/**
	 * Created with the activity itself, before onCreate runs.
	 */
	Handler timerHandler = new PhoneConfirmTimerHandler(this);
	private Toast toast;

    private PhoneConfirmLogoutReceiver logoutReceiver = new PhoneConfirmLogoutReceiver(this);
	
	/**
	 * Puts the caret after the last character; for text "138" the selection moves to index 3.
	 */
	private void moveCursorToEnd(EditText editText) {
		editText.setSelection(editText.getText().toString().length());
	}
	
	/**
	 * Reuses one Toast, so a second message replaces the first instead of queueing behind it.
	 */
	private void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
	
	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.confirm_phone);
		// When no phone is stored, the field stays empty and editable.
		if (phone != null && !"".equals(phone)) {
			phoneEdit.setText(phone);
			phoneEdit.setEnabled(false);
		}
		phoneEdit.addTextChangedListener(new PhoneConfirmPhoneWatcher(this));
		codeEdit = (EditText) findViewById(R.id.confirm_code);
		codeEdit.addTextChangedListener(new PhoneConfirmCodeWatcher(this));
		getCodeView = (TextView) findViewById(R.id.confirm_get_code);
		getCodeView.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.confirm_submit);
		confirmButton.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.page_back);
		backLayout.setOnClickListener(this);
	}
	
	private void verifyCode() {
		Thread thread = new Thread(new PhoneConfirmSubmitTask(this));
		thread.start();
	}
	
	private void requestVerifyCode() {
		Thread thread = new Thread(new PhoneConfirmSmsTask(this));
		thread.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_get_code:
			// getCodeView is disabled right after the request thread starts, so repeated taps
			// cannot start more SMS requests while it stays disabled.
			if (NetworkUtils.isNetworkAvailable(activity)) {
				requestVerifyCode();
				getCodeView.setEnabled(false);
			} else {
				showToast("请打开网络！");
			}
			break;
		case R.id.confirm_submit:
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				showToast("请打开网络！");
				break;
			}
			// The code is trimmed before the check, so " 1234 " becomes "1234" and passes, while
			// "123" or "12345" shows the error toast.
			code = codeEdit.getText().toString().trim();
			if ("".equals(code) || code.length() != 4) {
				showToast("验证码错误");
			} else {
				verifyCode();
			}
			
			break;
		case R.id.page_back:
			finish();
			break;
		case R.id.activity_phone_confirm_root_layout:
			// Hides the soft keyboard using the window token of the tapped view.
			InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_confirm);
		activity = this;
		TextView titleView = (TextView)findViewById(R.id.page_title);
		titleView.setText("设置支付密码");
		SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = sharedPreferences.getString("token", "");
		userId = sharedPreferences.getString("userID", "");
		phone = sharedPreferences.getString("userName", "");
		LogUtil.e(TAG, "phone="+phone);
		initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, intentFilter);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	protected void onDestroy() {
        unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the fields are refreshed here; phoneEdit keeps whatever initViews put in it.
		SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = sharedPreferences.getString("token", "");
		userId = sharedPreferences.getString("userID", "");
		phone = sharedPreferences.getString("userName", "");
	}
}
