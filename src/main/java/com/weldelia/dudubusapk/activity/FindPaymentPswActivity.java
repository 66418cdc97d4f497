/*
 * Collects a new payment password twice, requires both entries to match and to be exactly six
 * digits, and then hands the submission to a background task. onCreate reads the stored user id
 * and token from shared preferences before building the views, so those fields are set before any
 * click can start a submission. The activity is its own listener for text, focus and click events.
 * Text changes cap each field at six characters, and focus changes show a field's clear icon only
 * while that field has focus. The handler and the submit task are both given this activity.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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

public class FindPaymentPswActivity extends LtbBaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener{
	Handler handler;
	private Toast toast;
    private EditText pswEdit;
    private EditText confirmPswEdit;
    private LinearLayout backButton;
    private ImageView clearPswButton;
    private ImageView clearConfirmButton;
    private Button submitButton;
    private LinearLayout keyboardLayout;

    TextView titleView;
    
    String psw;
	String userId;
	String token;
    
	/**
	 * Builds the handler bound to this activity; onCreate stores it in the handler field before
	 * the views exist.
	 */
	private Handler createHandler(){
		return new PaymentPswHandler(this);
	}
	
	/**
	 * Scans from the last character backward and returns false at the first non-digit, so "12a456"
	 * fails at index 2. An empty string returns true, which is why onClick checks the length
	 * separately. Character.isDigit also accepts non-ASCII Unicode digits.
	 */
	public static boolean isAllDigits(String s){
		int i =s.length();
		while(--i>=0){
			if(!Character.isDigit(s.charAt(i))){
				return false;
			}
		}
		 return true;
	}
	private void initViews() {
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.confirm_pay_psw);
		backButton = (LinearLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
    	clearPswButton = (ImageView) findViewById(R.id.clearPswButton);
        clearPswButton.setOnClickListener(this);
        clearConfirmButton = (ImageView) findViewById(R.id.clearConfirmButton);
        clearConfirmButton.setOnClickListener(this);
    	pswEdit = (EditText) findViewById(R.id.pswEdit);
        pswEdit.addTextChangedListener(this);
        pswEdit.setOnFocusChangeListener(this);
        confirmPswEdit = (EditText) findViewById(R.id.confirmPswEdit);
        confirmPswEdit.addTextChangedListener(this);
        confirmPswEdit.setOnFocusChangeListener(this);
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
        keyboardLayout = (LinearLayout) findViewById(R.id.layout16);
        keyboardLayout.setOnClickListener(this);
	}
	
	/**
	 * Reuses a single Toast so that repeated warnings, such as one per keystroke past six
	 * characters, replace its text instead of queueing new toasts.
	 */
	final void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
	/**
	 * Runs the submit task on a plain thread so the UI thread stays free; psw must already hold
	 * the validated password, which onClick sets before calling this.
	 */
	private void submitPassword(){
		PaymentPswSubmitTask task = new PaymentPswSubmitTask(this);
		new Thread(task).start();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
    	userId = preferences.getString("userID", "");
    	token = preferences.getString("token","");
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_paymentpsw);
		handler = createHandler();
		initViews();
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.clearPswButton:
			pswEdit.setText("");
			break;
		case R.id.clearConfirmButton:
			confirmPswEdit.setText("");
			break;
		case R.id.submitButton:
			// Mismatch is reported before format, so "123456" and "123457" get the mismatch
			// message. "12345" entered twice matches but fails the six-digit rule. Only input that
			// passes both checks reaches submitPassword.
			if(pswEdit.getText()!=null && confirmPswEdit.getText()!=null){
				psw = pswEdit.getText().toString();
				String confirmPsw = confirmPswEdit.getText().toString();
				if(!psw.equals(confirmPsw)){
					Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
					return;
				}else{
					if(psw.length()!=6 || !isAllDigits(psw)){
						Toast.makeText(this, "支付密码必须为6位数字", Toast.LENGTH_SHORT).show();
		    			return;
					}
					submitPassword();
				}
			}
			break;
		// Tapping this layout hides the soft keyboard using the tapped view's window token.
		case R.id.layout16://键盘遮挡显示
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.pswEdit:
			if(hasFocus)
				clearPswButton.setVisibility(View.VISIBLE);
			else
				clearPswButton.setVisibility(View.GONE);
			break;
		case R.id.confirmPswEdit:
			if(hasFocus)
				clearConfirmButton.setVisibility(View.VISIBLE);
			else
				clearConfirmButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This callback is shared by both fields, so it checks both no matter which one changed.
		// The setText call fires onTextChanged again, but the text is then six characters long and
		// no further truncation happens. For example, pasting "1234567" leaves "123456".
		if(pswEdit.length()>6){
		    showToast("密码为6位数");
		    pswEdit.setText(pswEdit.getText().toString().substring(0, 6));
		}
		if(confirmPswEdit.length()>6){
		    showToast("密码为6位数");
		    confirmPswEdit.setText(confirmPswEdit.getText().toString().substring(0, 6));
		}
	}
}
