/*
 * Feedback screen. onCreate reads the saved token and the userID extra, creates SuggestHandler,
 * and connects the submit button to SuggestSubmitListener. submitSuggestion runs SuggestSubmitTask
 * on a new thread. showToast reuses one Toast, so a new message replaces the old text instead of
 * stacking. The logout receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

/**
 * 意见反馈
 * 
 */
public class SuggestBoxActivity extends LtbBaseActivity {
	TextView titleView;
	LinearLayout backButton;

	// 注销广播
	private SuggestLogoutReceiver logoutReceiver = new SuggestLogoutReceiver(this);

	// 用来显示提示信息的弹窗
	Toast toast;
	EditText contentEdit;
	Button submitButton;
	// 用户id
	String userId = null;
	/**
	 * Read in onCreate and defaults to "" when nothing is saved.
	 */
	String token;
	Handler submitHandler;
	String pendingMessage = null;

	private void initViews() {
		
		submitButton = (Button) findViewById(R.id.suggest_padding_submit_btn);
		contentEdit = (EditText) findViewById(R.id.suggest_content_edit);
		submitButton.setOnClickListener(new SuggestSubmitListener(this));
	}

	/**
	 * 显示一个Toast
	 * 
	 * @param msg
	 */
	final void showToast(String msg) {
		// The first call creates the toast; later calls only change its text and show it again.
		if (toast == null)
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		else
			toast.setText(msg);
		toast.show();
	}

	/**
	 * 提交建议
	 */
	final void submitSuggestion() {
		SuggestSubmitTask task = new SuggestSubmitTask(this);
		
		// 启动异步线程
		Thread thread = new Thread(task);
		// Each call starts another thread with its own task.
		thread.start();
	}

	/**
	 * 创建用于UI线程的Handler
	 */
	private Handler createHandler() {
		return new SuggestHandler(this);
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature()必须在setContentView()之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_suggestbox);
		// 初始化用户信息
		token = this.getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE).getString("token", "");

		titleView = (TextView) findViewById(R.id.common_title_view);
		titleView.setText(R.string.suggest_box_title);
		backButton = (LinearLayout) findViewById(R.id.common_return_btn);
		backButton.setOnClickListener(new SuggestBackListener(this));
		// This is null if the starting intent has no userID extra.
		userId = this.getIntent().getStringExtra("userID");
		// The handler is created before initViews attaches the submit listener, so it already
		// exists when the button is first clicked.
		submitHandler = createHandler();

		initViews();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.package.ACTION_LOGOUT");
		this.registerReceiver(logoutReceiver, intentFilter);
	}

	/**
	 * 销毁时，取消注册的广播
	 */
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		this.unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}
}
