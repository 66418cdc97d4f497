/*
 * Lets the user set a new six-digit payment password after the code check on the previous screen.
 * userID and token are read from shared preferences in onCreate. The submit button checks that
 * both fields match and hold exactly six digits, then changePassword hashes the password on a
 * worker thread and calls AccountBusiness.setAccountPassword. The outcome comes back to the main
 * thread as a handler message, which shows either a confirmation dialog that closes the screen or
 * a failure toast.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.business.AccountBusiness;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

public class FindPaymentPswActivity extends LtbBaseActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	private static final String TAG = "ChangePasswordActivity";
	
	private static final int MSG_SUCCESS = 1;
    private static final int MSG_WRONG_OLD_PASSWORD = 2;
    private static final int MSG_FAILURE = -1;
	
	TextView title;
	private EditText newPswEditText;
	private EditText confirmPswEditText;
	private LinearLayout backLayout;
	private Button submitButton;
	
	private String newPassword;
	
	private Handler handler;
	
	private String userId;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Empty strings stand in for missing keys and are sent as they are.
		SharedPreferences s=getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId=s.getString("userID","");
		token=s.getString("token","");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reset_password);
		
		handler = createHandler();
		
		initViews();
	}
	
	private Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(android.os.Message message) {
				switch (message.what) {
				// On success a dialog is shown whose confirm button closes this screen; a
				// RuntimeException while building or showing it is only logged, leaving the screen
				// open.
				case MSG_SUCCESS:
	                try {
						// 修改成功，提示后关闭页面
	                	final LTBAlertDialog dialog = LTBAlertDialog.getLtbAlertDialog(FindPaymentPswActivity.this, true, false);
						dialog.setMessage("支付密码修改成功").setOnPositiveClickListener("确定",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										FindPaymentPswActivity.this.finish();
									}
								}).show();
					}catch (RuntimeException e){
						LogUtil.debug(TAG, e.toString());
					}
					break;
				
				case MSG_WRONG_OLD_PASSWORD:
					// 密码错误
					showToast("原支付密码错误，修改支付密码失败");
					break;
				case MSG_FAILURE:
					// 修改失败
					showToast("支付密码修改失败");
					break;
				default:
					break;
				}
			};
		};
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.title);
		title.setText("修改支付密码");
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		
		newPswEditText = (EditText) findViewById(R.id.new_psw);
		newPswEditText.addTextChangedListener(this);
		newPswEditText.setOnFocusChangeListener(this);
		
		confirmPswEditText = (EditText) findViewById(R.id.new_psw_confirm);
		confirmPswEditText.addTextChangedListener(this);
		confirmPswEditText.setOnFocusChangeListener(this);
		
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	}

	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both password fields share this watcher, so every edit rechecks both. Anything past six
		// characters is cut back to six; the nested onTextChanged from setText then sees length 6
		// and stops.
		if(newPswEditText.length() > 6) {
			showToast("密码为6位数");
			newPswEditText.setText(newPswEditText.getText().toString().substring(0, 6));
			moveCursorToEnd(newPswEditText);
		}
		
		if(confirmPswEditText.length() > 6) {
			showToast("密码为6位数");
			confirmPswEditText.setText(confirmPswEditText.getText().toString().substring(0, 6));
			moveCursorToEnd(confirmPswEditText);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	
	private void moveCursorToEnd(EditText et) {
		 et.setSelection(et.getText().toString().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.btn_submit:
			// Checks run in order: matching fields first, then exactly six characters that are all
			// digits; two empty fields match but fail the length test.
			if(newPswEditText.getText() != null && confirmPswEditText.getText() != null) {
				newPassword = newPswEditText.getText().toString();
				String newConfirmedPassword = confirmPswEditText.getText().toString();
				if(newPassword.equals(newConfirmedPassword)) {
					if(newPassword.length() == 6 && isAllDigits(newPassword)) {
						changePassword();
					} else {
						CustomToast2.makeText(this, "支付密码必须为6位数字", Toast.LENGTH_SHORT).show();
					}
				} else {
					CustomToast2.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.change_psw_layout:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard of the view that currently holds focus.
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}
	
	 

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	   v.getId();
	}
	
	public static  boolean isAllDigits(String str) {
			 
	        // Scans from the end and returns false at the first non-digit; it returns true for the
	        // empty string, which the length check in onClick rules out.
	        for(int i = str.length();--i>=0;) {
	            int chr=str.charAt(i);
	            
	            if(!Character.isDigit(chr)) return false;
	        }
	            
	        return true;
    }

	private void changePassword() {
		// The account call runs off the main thread; only the result code crosses back, and the
		// handler alone touches the UI.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
                boolean passwordSet = false;
                try {
                    // Sends the HexMd5Util.md5Hex result over the password's bytes in the platform
                    // default charset, not the plain digits, together with the stored userID and
                    // token.
                    passwordSet = new AccountBusiness(FindPaymentPswActivity.this).setAccountPassword(userId,
                            HexMd5Util.md5Hex(newPassword.getBytes()),
                            token);

                    LogUtil.info(TAG, "userID =" + userId);

                    if(passwordSet) {
                        msg.what = MSG_SUCCESS;
                    } else {
                        msg.what = MSG_FAILURE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = MSG_FAILURE;
				}
                // Reached on every path, after msg.what has been set.
                handler.sendMessage(msg);				
			}
		}).start();
	}

	private void showToast(String content) {
		CustomToast2.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
}
