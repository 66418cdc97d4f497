/*
 * Runs the first registration step: the user enters a phone number, asks for an SMS code and
 * submits that code. Click and focus callbacks check the input, copy it into the static
 * phoneNumber and verifyCode fields, and start worker threads for the SMS request, the phone check
 * and the registration; each runnable receives this activity. onCreate has to run initViews before
 * any callback can fire. It also reads the saved token, swaps in a PhoneCheckHandler and registers
 * the logout receiver that onDestroy removes.
 */
package com.weldelia.dodobusapk;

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

import com.weldelia.json.User;

import java.util.Timer;

public class RegisterActivity extends LtbBaseActivity implements TextWatcher,
		View.OnClickListener,  View.OnFocusChangeListener{
	private EditText phoneInput;

	private TextView loginLink;
	private EditText codeInput;
	Button sendCodeButton;
	private Button registerButton;

	private ImageView clearPhoneButton;
	LinearLayout backLayout;
	private LinearLayout hideKeyboardLayout;
	TextView titleText;
	private LogoutReceiver4 logoutReceiver = new LogoutReceiver4(this);

    String token = null;
    private User user = null;
    String userId = "";
    /**
     * onCreate replaces this with createHandler's result, so the plain Handler built here lasts
     * only until then.
     */
    Handler handler = new Handler();
    Timer timer;
    int countdownSeconds = 60;
    
    /**
     * Static, so one value is shared by every instance and outlives the activity. Each send, each
     * submit and each time focus leaves the phone field overwrites it with the latest trimmed
     * input.
     */
    static String phoneNumber = null;
    static String verifyCode = null;
    
    private Handler createHandler(){
    	return new PhoneCheckHandler(this);
    }

	private void initViews() {
        titleText = (TextView)findViewById(R.id.common_title_tv);
        titleText.setText(R.string.title_common_register);
		phoneInput = (EditText) findViewById(R.id.register_et_phone);
        phoneInput.addTextChangedListener(this);
        phoneInput.setOnFocusChangeListener(this);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput = (EditText) findViewById(R.id.register_et_code);
        codeInput.addTextChangedListener(this);
        codeInput.setOnFocusChangeListener(this);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        sendCodeButton = (Button) findViewById(R.id.register_btn_send);
        sendCodeButton.setOnClickListener(this);

		registerButton = (Button) findViewById(R.id.register_btn_submit);
		registerButton.setOnClickListener(this);

		loginLink = (TextView) findViewById(R.id.register_link_login);
		loginLink.setOnClickListener(this);

		
		clearPhoneButton = (ImageView)findViewById(R.id.register_btn_clear_phone);
		clearPhoneButton.setOnClickListener(this);
        

		backLayout = (LinearLayout) findViewById(R.id.common_back_layout);
		backLayout.setOnClickListener(this);
		
		hideKeyboardLayout = (LinearLayout) findViewById(R.id.register_layout);
		hideKeyboardLayout.setOnClickListener(this);
	}
//Submit registration after pressing 注册 button
	private void submitRegistration(){
		Thread registrationThread = new Thread(new SubmitRegistrationRunnable(this));
		registrationThread.start();
		
	}
	
	/**
	 * Like the other launchers below, this runs its runnable on a new thread and returns at once,
	 * so no result is ready when it returns.
	 */
	final void fetchSmsStatus(){
		Thread timerThread = new Thread(new FetchSmsStatusRunnable(this));
		timerThread.start();
	}
	
	private void requestSmsCode(){
		Thread smsThread = new Thread(new RequestSmsCodeRunnable(this));
		smsThread.start();
	}
	
	private void checkPhoneRegistered(){
		Thread phoneThread = new Thread(new CheckPhoneRunnable(this));
		phoneThread.start();
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        // On send, empty input gives one toast and anything other than exactly 11 digits gives
        // another. For example " 1380013800 " trims to 10 characters and is rejected, while
        // 13800138000 starts the SMS request.
        case R.id.register_btn_send:
            phoneNumber = phoneInput.getText().toString().trim();
            if("".equals(phoneNumber) || phoneNumber == null){
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
            }else{
                if(phoneNumber.length() != 11 || !isAllDigits(phoneNumber)){
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                }else{
                    requestSmsCode();
                }
            }
            break;
        case R.id.register_btn_submit:
            phoneNumber = phoneInput.getText().toString().trim();
            if(phoneNumber == null){
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            if(phoneNumber.length() != 11 || !isAllDigits(phoneNumber)){
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            }else{
                // The code is not trimmed, so "1234 " fails isAllDigits because a space is not a
                // digit. An empty code is rejected before isAllDigits runs, since isAllDigits
                // would accept it.
                verifyCode = codeInput.getText().toString();
                if(verifyCode == null || phoneNumber == null || "".equals(verifyCode) || "".equals(phoneNumber) || !isAllDigits(verifyCode)){
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                }else{
                    submitRegistration();
                }
            }
            break;
        case R.id.common_back_layout:
            finish();
            break;
        case R.id.register_layout:
            // Tapping the background layout hides the soft keyboard, using the clicked view's
            // window token.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            break;
        case R.id.register_link_login:
            // Opens the login screen and finishes this one, so pressing back from login does not
            // come back here.
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            finish();
            break;
        case R.id.register_btn_clear_phone:
            phoneInput.setText("");
            break;

		default:
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_activity_layout);

        // When the key is absent, token becomes the empty string.
        SharedPreferences settings = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
        if(settings != null){
        	token = settings.getString("token", "");
        }
        initViews();
        handler = createHandler();
        IntentFilter filter = new IntentFilter();
        // Logout broadcast action.
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);
    }
	
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch(v.getId()){
        case R.id.register_et_phone:
            if(hasFocus){
                clearPhoneButton.setVisibility(View.VISIBLE);
            }else{
                // Leaving the phone field hides the clear icon, stores the trimmed number and
                // starts the registered-number check on whatever was typed, even an empty or short
                // number.
                clearPhoneButton.setVisibility(View.GONE);
                phoneNumber = phoneInput.getText().toString().trim();
                checkPhoneRegistered();
            }
            break;
		}

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	/**
	 * Scans from the last character to the first and returns false at the first non-digit, so
	 * "138a" fails at index 3. An empty string returns true and a null argument throws
	 * NullPointerException, which is why callers test for emptiness first. Character.isDigit also
	 * accepts digits from other Unicode scripts.
	 */
	public static boolean isAllDigits(String str) {  
	    int size = str.length();  
	    while (--size >= 0)  
	    {  
	        if (!Character.isDigit(str.charAt(size)))  
	        {  
	            return false;  
	        }  
	    }  
	    return true;  
	} 
	
}
