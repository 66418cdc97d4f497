/*
 * Runs the password step that follows the phone step: the user types a password twice, and when
 * both match, two worker threads start, one to submit and one to fetch the result. Whether the
 * submit is a password change or a new registration depends only on whether the launching intent
 * carried a userID extra. onCreate reads the device ID, the saved token and the intent extras. It
 * creates the PasswordHandler and its first Message before initViews, then registers the logout
 * receiver that onDestroy removes.
 */
package com.weldelia.dodobusapk;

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
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.utils.Logger;

public class RegisterConfirmActivity extends LtbBaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * These view fields belong to this instance and hold the views it created.
	 */
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private Button submitButton;

    TextView titleText;
	LinearLayout backLayout;
	private LinearLayout hideKeyboardLayout;
    private ImageView clearPasswordButton;
    private ImageView clearConfirmButton;
    
    /**
     * Listens for the shared logout action from onCreate until onDestroy.
     */
    private LogoutReceiver7 logoutReceiver = new LogoutReceiver7(this);

    String token;
    String userId = null;
    Handler handler;
    Message message = null;

    /**
     * These static fields are shared by all instances. password is overwritten on every submit
     * click and regAccount on every onCreate.
     */
    static String password = null;
    
    static String regAccount = null;
    static String confirmedPassword = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_confirm_activity_layout);
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission. Its result replaces the empty default
        // of the imei field, whose initializer runs before onCreate even though the field is
        // declared further down.
        this.imei = telephonyManager.getDeviceId();
        Logger.log("RegisterConfirmActivity", "IMEIStr:" + imei);
    	token = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE).getString("token", "");
        Intent intent = getIntent();
        regAccount = intent.getStringExtra("reg_account");
        // This is null when the extra is absent, and that null sends onClick down the register
        // path instead of the password-change path.
        userId = intent.getStringExtra("userID");
        handler = createHandler();
        // obtainMessage needs a handler, so createHandler must run first.
        message = handler.obtainMessage();
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);
    }
    
    String imei = "";

    private void initViews() {
        titleText = (TextView)findViewById(R.id.common_title_tv);
        titleText.setText(R.string.title_register_confirm);
        passwordInput = (EditText) findViewById(R.id.register_et_password);
        passwordInput.addTextChangedListener(this);
        passwordInput.setOnFocusChangeListener(this);
        confirmPasswordInput = (EditText) findViewById(R.id.register_et_confirm_password);
        confirmPasswordInput.addTextChangedListener(this);
        confirmPasswordInput.setOnFocusChangeListener(this);
        submitButton = (Button)findViewById(R.id.password_btn_submit);
        submitButton.setOnClickListener(this);
        hideKeyboardLayout = (LinearLayout)findViewById(R.id.register_confirm_layout);
        hideKeyboardLayout.setOnClickListener(this);
        clearPasswordButton = (ImageView)findViewById(R.id.register_btn_clear_password);
        clearPasswordButton.setOnClickListener(this);
        clearConfirmButton = (ImageView)findViewById(R.id.register_btn_clear_confirm_password);
        clearConfirmButton.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.common_back_layout);
        backLayout.setOnClickListener(this);
    }


	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	
	//Submit password change request
    private void submitPasswordChange(){
        // Each submit method and fetchResetResult run their runnable on a new thread and return at
        // once. onClick starts two such threads back to back, and they run concurrently, so
        // nothing here makes the submit finish before the result fetch.
        new Thread(new SubmitPasswordRunnable(this)).start();
    }
    
    private void submitRegisterRequest(){
        new Thread(new SubmitRegisterRunnable(this)).start();
    }
    private void fetchResetResult(){
        new Thread(new FetchResetResultRunnable(this)).start();
    }
    
    private Handler createHandler(){
    	return new PasswordHandler(this);
    }
    

	
	

	@Override
	public void onClick(View v) {
		 switch(v.getId()){
		 case R.id.password_btn_submit:
	            // Returns silently if either field reports no text.
	            if(passwordInput.getText() == null || confirmPasswordInput.getText() == null){
	                return;
	            }
	            password = passwordInput.getText().toString();
	            String confirmed = confirmPasswordInput.getText().toString();
	            // Nothing is trimmed, so "abc123" and "abc123 " count as different and the
	            // mismatch toast appears.
	            if(password.equals(confirmed)){//密码一致，可以提交
                    // Any non-null userId, even an empty one, picks the password-change path.
                    if(userId != null){
                        submitPasswordChange();
                        fetchResetResult();
                    }else{
                        submitRegisterRequest();
                        fetchResetResult();
                    }
	            }else{
	                Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
	            }
	            break;
		 case R.id.register_btn_clear_password:
		        passwordInput.setText("");
		        break;
		 case R.id.register_btn_clear_confirm_password:
		        confirmPasswordInput.setText("");
		        break;
	        case R.id.register_confirm_layout:
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            // The window token comes from the focused view, and nothing happens when no view
	            // has focus.
	            View focused = getCurrentFocus();
	            if(focused != null){
	                imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            }
	            break;
	        case R.id.common_back_layout:
	            finish();
	            break;
		 }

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
			case R.id.register_et_password:
			    // Each clear icon is visible only while its own field has focus.
			    if(hasFocus){
			        clearPasswordButton.setVisibility(View.VISIBLE);
			    }else{
			        clearPasswordButton.setVisibility(View.GONE);
			    }
			    break;
			case R.id.register_et_confirm_password:
			    if(hasFocus){
			        clearConfirmButton.setVisibility(View.VISIBLE);
			    }else{
			        clearConfirmButton.setVisibility(View.GONE);
			    }
			    break;
		}

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
