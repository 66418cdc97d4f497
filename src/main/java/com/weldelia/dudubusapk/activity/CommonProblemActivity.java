/*
 * Shows a fixed help page in a WebView with JavaScript, zoom, wide viewport and DOM storage
 * enabled. Its title comes from a string resource. The back button and a logout broadcast both
 * close the screen through small static listener classes that hold this activity. The receiver is
 * registered at the end of onCreate and unregistered in onDestroy before the superclass call.
 */
package com.weldelia.dudubusapk.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

public class CommonProblemActivity extends LtbBaseActivity {

	/**
	 * Registered at the end of onCreate and unregistered in onDestroy; keep both calls paired.
	 */
	private LogoutReceiver5 logoutReceiver = new LogoutReceiver5(this);

	private WebView webView;

	private LinearLayout backLayout;

	TextView titleView;

	private void initWebView() {

		webView = (WebView) findViewById(R.id.common_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 加载Web资源路径
		webView.loadUrl("http://wx.busline.example/index.php/user/appquestion");
		// 支持缩放，默认为true。
		webView.getSettings().setSupportZoom(true);
		// 设置此属性，可任意比例缩放。大视图模式
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.getSettings().setDomStorageEnabled(true);

		webView.requestFocus();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede super.onCreate and setContentView for the title bar to be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commom_layout);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.common_problem);
		backLayout = (LinearLayout) findViewById(R.id.ic_back);
		backLayout.setOnClickListener(new BackClickListener3(this));
		initWebView();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.package.ACTION_LOGOUT");
		// Only broadcasts with this exact action reach LogoutReceiver5.
		registerReceiver(logoutReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy(), matching the registration in onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();

	}

	// Closes this screen when the back button is tapped
	private static class BackClickListener3 implements View.OnClickListener {
		/**
		 * Held so onClick can finish the screen without an implicit reference to the outer class.
		 */
		private final Activity activity;

		BackClickListener3(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	// Closes this screen when a logout is broadcast
	private static class LogoutReceiver5 extends BroadcastReceiver {
		/**
		 * The receiver's only state is the activity it closes.
		 */
		private final Activity activity;

		LogoutReceiver5(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's extras are ignored; any intent matching the logout action closes the
			// screen.
			activity.finish();
		}
	}
}
