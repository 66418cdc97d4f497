/*
 * Verifies the stored user's phone by SMS code, then opens SetPayPswActivity to set a payment
 * password. onCreate and onResume load token, userID and userName from shared preferences. The
 * get-code button calls ApiRequests.sendSmsCode, and a "0000" reply starts a one-second countdown
 * run by countdownHandler while the button stays disabled. The login button checks for a
 * four-character code and calls ApiRequests.checkCode; a "1" result opens SetPayPswActivity with
 * the user id and closes this screen. A logout broadcast closes the screen at any time.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.business.ErrorCodeHandler;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证手机号后设置支付密码
 */

public class PhoneConfirmActivity extends LtbBaseActivity implements OnClickListener,
		OnFocusChangeListener {

	private static final String TAG = PhoneConfirmActivity.class.getSimpleName();
	// handler相关消息
	private static final int MSG_CODE_SENT = 0;
	private static final int MSG_ENABLE_GET_CODE = 1;
	private static final int MSG_PAY_PSW_FAILED = 5;
	private static final int MSG_GO_SET_PAY_PSW = 6;
	private static final int MSG_CODE_EXPIRED = 7;
	private static final int MSG_COUNTDOWN_TICK = 8;
	private EditText phoneEdit;
	private EditText verifyCodeEdit;
	private TextView getCodeButton;
	private Button loginButton;
	private LinearLayout backLayout;
	private String defaultText = "";
	/**
	 * Holds the trimmed code the login button last read; submitLogin sends it.
	 */
	private String verifyCode = "";
	/**
	 * userId, token and userName are reloaded from preferences in onCreate and onResume, and read
	 * as empty strings when a key is missing.
	 */
	private String userId = "";
	/**
	 * Seconds shown by the countdown; each tick decrements it, and it is reset to 60 when it runs
	 * out.
	 */
	private int countdownSeconds = 60;
	private String savedText = "";
	private boolean sending = false;
	private boolean codeValid = false;
	private String token;
	private Activity activity;
	private String userName;


	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	private LogoutReceiver logoutReceiver = new LogoutReceiver();
	private CustomToast2 toast;

	private class LogoutReceiver extends android.content.BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PhoneConfirmActivity.this.finish();
		}
	}

	/**
	 * Created without a Looper argument, so it runs on the thread that builds the activity, the
	 * main thread, and may update views.
	 */
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_ENABLE_GET_CODE:
				getCodeButton.setEnabled(true);
				break;
			case MSG_GO_SET_PAY_PSW:
				Intent intent = new Intent(activity, SetPayPswActivity.class);
				intent.putExtra("userID",userId);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case MSG_PAY_PSW_FAILED:
				CustomToast2.makeText(activity, "支付密码设置失败",
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_CODE_EXPIRED:
				CustomToast2.makeText(activity, "验证码失效，请重新获取",
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_COUNTDOWN_TICK:
				// Shows the current value and then decrements it: the first tick shows 60秒 and
				// leaves 59, and ticks repeat every 1000 ms while the count stays above zero.
				getCodeButton.setText(countdownSeconds-- + "秒");
				if (countdownSeconds > 0) {
					countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK,
							1000);
				} else {
					getCodeButton.setEnabled(true);
					getCodeButton.setText("获取验证码");
					countdownSeconds = 60;
					LogUtil.info(TAG, "获取验证码时间结束==");
				}
				break;

			case MSG_CODE_SENT:
				CustomToast2.makeText(activity, "验证码已发送",
						Toast.LENGTH_SHORT).show();
				// The first tick is sent with no delay, so the countdown appears at once.
				countdownHandler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_confirm);
		activity = this;
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("设置支付密码");
		SharedPreferences prefs = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = prefs.getString("token", "");
		userId = prefs.getString("userID", "");
		userName = prefs.getString("userName", "");
		LogUtil.error(TAG,"phone="+userName);

		initViews();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume, so values changed while this screen was in the background are
		// used by the next request.
		SharedPreferences prefs= getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = prefs.getString("token", "");
		userId = prefs.getString("userID", "");
		userName = prefs.getString("userName", "");
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_tel);
		// With a stored userName the phone field shows it and cannot be edited; both requests send
		// userName, never the field's text.
		if (userName != null && !"".equals(userName)) {
			phoneEdit.setText(userName);
			phoneEdit.setEnabled(false);
		}
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		verifyCodeEdit = (EditText) findViewById(R.id.et_verifyCode);
		verifyCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Input over four characters, for example a pasted 12345, shows a toast and is cut
				// back to 1234; that setText runs this watcher again with the shorter text.
				if (s.length() > 4) {
					showToast("验证码为4位");
					verifyCodeEdit.setText(s.toString().substring(0, 4));
					// Puts the cursor back after the last character once the text has been
					// replaced.
					moveCursorToEnd(verifyCodeEdit);
					codeValid = false;
				} else {
					codeValid = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		getCodeButton = (TextView) findViewById(R.id.tv_getVerifyCode);
		getCodeButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Sends userName, the code read in onClick and the stored token; loginCallback handles the
	 * reply.
	 */
	private void submitLogin() {

		ApiRequests.checkCode(loginCallback, userName,
				verifyCode,token);
	}

	ResponseCallback<CommonResp> loginCallback = new ResponseCallback<CommonResp>() {
		@Override
		public void onResponse(CommonResp info) {
			LogUtil.info(TAG, "loginCodeCallBack");
			if (info != null) {
				// Only result "1" counts as a correct code; a null reply does nothing.
				if ("1".equals(info.result)) {
					Intent intent = new Intent(activity, SetPayPswActivity.class);
					intent.putExtra("userID", userId);
					// CLEAR_TOP removes any activities above an existing SetPayPswActivity in the
					// task, and finish removes this screen.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();

				} else {
					CustomToast2.makeText(activity, "验证码错误，请重试",
							Toast.LENGTH_SHORT).show();
				}

			}
		}
		@Override
		public void onError(String errorMsg, Exception e) {
			LogUtil.error(TAG, e.toString());
			CustomToast2.makeText(activity, errorMsg,
					Toast.LENGTH_SHORT).show();
		}
	};




	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_layout:
				finish();
			break;
		case R.id.tv_getVerifyCode:
			if (NetworkUtils.isNetworkAvailable(activity)) {
				requestVerifyCode();
				// Disabled once the request has been sent. It is enabled again when the countdown
				// ends or when the request fails.
				getCodeButton.setEnabled(false);
			} else {
				showToast("请打开网络！");
			}
			break;
		case R.id.llyt_login:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.btn_login:
			if (NetworkUtils.isNetworkAvailable(activity)) {
				// The trimmed code must be exactly four characters, so " 1234 " is sent while
				// "123" shows 验证码错误 and sends nothing.
				verifyCode = verifyCodeEdit.getText().toString().trim();
				if (!"".equals(verifyCode) && verifyCode.length() == 4) {
					submitLogin();
				} else {
					showToast("验证码错误");
				}
			} else {
				showToast("请打开网络！");
			}
			break;
		default:
			break;
		}

	}


	private void requestVerifyCode() {

		// Sends userName with the type string "login"; sendCodeCallback handles the reply.
		ApiRequests.sendSmsCode(sendCodeCallback, userName,"login");
	}

	ResponseCallback<CommonResp> sendCodeCallback = new ResponseCallback<CommonResp>() {
		@Override
		public void onResponse(CommonResp info) {
			LogUtil.info(TAG, "loginCodeCallBack");
			// Only result "0000" starts the countdown; any other result shows a message and
			// enables the button again.
			if (info != null && info.result != null&&info.result.equals("0000")) {
				CustomToast2.makeText(activity, "验证码已发送",
						Toast.LENGTH_SHORT).show();
				countdownHandler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
			} else {
				showToast("获取验证码失败，请重试");
				getCodeButton.setEnabled(true);
			}
		}

		@Override
		public void onError(String errorMsg, Exception exception) {
			LogUtil.error(TAG, exception.toString());
			// A digits-only errorMsg such as "1002" is treated as a code and translated by
			// ErrorCodeHandler, while any other text is shown as is; both paths enable the
			// get-code button again.
			if (matchesDigits(errorMsg)) {
				showToast(ErrorCodeHandler.getErrorMessage(errorMsg));
				getCodeButton.setEnabled(true);
			}else {
				CustomToast2.makeText(activity, errorMsg,
						Toast.LENGTH_SHORT).show();
				getCodeButton.setEnabled(true);
			}

		}
	};

	/**
	 * 是否全部是数字
	 *
	 * @param str 字符串
	 * @return true:全部是数字，false:不全部是数字
	 */
	public static boolean isAllDigits(String str) {
		// Scans from the last character down; an empty string has nothing to fail on and returns
		// true. Unlike matchesDigits, Character.isDigit also accepts non-ASCII digits.
		int i = str.length();
		while (--i >= 0) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private void showToast(String msg) {
		CustomToast2.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private void moveCursorToEnd(EditText editText) {
		// Setting the selection at the text length places the cursor after the last character.
		editText.setSelection(editText.getText().toString().length());
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	public boolean matchesDigits(String input) {
		// matches() needs the whole string to be one or more ASCII digits: "42" gives true, while
		// "" and "4a" give false.
		Pattern pattern = Pattern.compile("[0-9]{1,}");
		Matcher matcher = pattern.matcher(input);
		return matcher.matches();
	}

}
