/*
 * Shows an activity description page whose address arrives in the intent's "url" extra. onCreate
 * reads and logs the address, then loads it in a WebView with JavaScript, zoom, wide viewport and
 * DOM storage enabled. It also installs default Chrome and view clients. Back taps and the logout
 * broadcast close the screen through static nested classes holding this activity. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;

public class DeclareActivity extends LtbBaseActivity {

	/**
	 * Log tag derived from the class name, so it follows renames.
	 */
	private static final String TAG = DeclareActivity.class.getSimpleName();
	private WebView webView;

	private LogoutReceiver6 logoutReceiver = new LogoutReceiver6(this);

	/**
	 * Starts empty, but is overwritten with null when the intent lacks the extra.
	 */
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.declare_layout);
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText("活动说明");
		LinearLayout layout = (LinearLayout) findViewById(R.id.ic_back);
		layout.setOnClickListener(new BackClickListener4(this));
		Intent intent = getIntent();
		if (null != intent) {
			// getStringExtra returns null for a missing extra, so the WebView may be asked to load
			// a null url below.
			url = intent.getStringExtra("url");
			
			LogUtil.info(TAG, "url=" + url);
		}
		webView = (WebView) findViewById(R.id.declare_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 加载Web资源路径
		webView.loadUrl(url);
		// 支持缩放，默认为true。
		webView.getSettings().setSupportZoom(true);
		// 设置此属性，可任意比例缩放。大视图模式
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.getSettings().setDomStorageEnabled(true);

		webView.requestFocus();

		webView.setWebChromeClient(new WebChromeClient());
		// Setting a WebViewClient makes links open inside this WebView instead of in an external
		// browser.
		webView.setWebViewClient(new WebViewClient());

		// 用代码注册广播接收器

		IntentFilter intentFilter = new IntentFilter();
		// 只接收这一种广播

		intentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy(), balancing registerReceiver in onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();

	}

	// Closes this screen when the back button is tapped
	private static class BackClickListener4 implements View.OnClickListener {
		/**
		 * Held explicitly because the listener is static and has no outer-class reference.
		 */
		private final Activity activity;

		BackClickListener4(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	// Closes this screen when a logout is broadcast
	private static class LogoutReceiver6 extends BroadcastReceiver {
		private final Activity activity;

		LogoutReceiver6(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent's content is ignored; any broadcast with the logout action closes the
			// screen.
			activity.finish();
		}
	}
}
