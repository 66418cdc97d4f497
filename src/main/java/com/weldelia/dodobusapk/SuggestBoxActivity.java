/*
 * Feedback form whose onCreate reads the stored token, takes userID from the launching intent,
 * creates a FeedbackHandler and wires the submit button to SubmitClickListener. submitFeedback
 * runs SubmitTask on a new thread each time it is called. showToast reuses one Toast, replacing
 * its text. A logout receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dodobusapk;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * @description 建议箱
 * 
 */
public class SuggestBoxActivity extends LtbBaseActivity{
	TextView titleView;
	LinearLayout backLayout;
	EditText contentInput;
	Button submitButton;
	
	Handler handler;
	String token;
	/**
	 * The same instance is registered in onCreate and unregistered in onDestroy.
	 */
	private SuggestLogoutReceiver logoutReceiver=new SuggestLogoutReceiver(this);
	Toast toast;
	String userId = null;
	String feedbackContent = null;
	
	private void bindViews(){
		
		submitButton = (Button) findViewById(R.id.submitFeedback);
		contentInput = (EditText) findViewById(R.id.feedbackContent);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
	
	/**
	 * Package-private and final so the listener and handler classes here can show messages; the
	 * first call creates the Toast, later calls reuse it.
	 */
	final void showToast(String text) {


		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}

		toast.show();

	}
	
	final void submitFeedback() {
		// Each call starts a separate thread, so repeated submits run separate tasks.
		new Thread(new SubmitTask(this)).start();
	}
	
	private Handler createHandler() {
		return new FeedbackHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_suggest_box);
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		// Empty string when no token has been stored.
		token=sp.getString("token","");
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.suggestBox);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new SuggestBackListener(this));
		
		Intent intent = getIntent();
		// Null when the launcher gave no "userID" extra; SettingActivity supplies it.
		userId = intent.getStringExtra("userID");
		// Created before bindViews, so the handler exists before the submit button can be tapped.
		handler = createHandler();
		bindViews();
		// 注册注销意图过滤器
		IntentFilter logoutFilter=new IntentFilter();
		logoutFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, logoutFilter);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the receiver registered in onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}
	
}
