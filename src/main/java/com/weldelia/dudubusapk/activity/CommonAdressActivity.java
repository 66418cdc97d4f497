/*
 * Shows a web page whose address and title arrive together in the intent's "url" extra, separated
 * by a semicolon. onCreate splits the extra and sets the title. It then makes back finish the
 * screen, and initWebView loads the address with JavaScript, zoom, wide viewport and DOM storage
 * enabled.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.app.Activity;
import android.view.View;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;

public class CommonAdressActivity extends LtbBaseActivity {

	private WebView webView;

	private LinearLayout backLayout;

	/**
	 * Address part of the extra, set in onCreate before initWebView() loads it.
	 */
	private String url;

	TextView titleView;

	private void initWebView() {

		webView = (WebView) findViewById(R.id.common_webview);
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

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView so the title bar is removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commom_layout);
		titleView = (TextView) findViewById(R.id.tv_title);
		Intent intent = getIntent();
		// 地址与标题以分号分隔
		String urlString = intent.getStringExtra("url");
		String[] strArray = urlString.split(";");
		LogUtil.debug("AAA", strArray[1]);
		url = strArray[0];
		String titleString = strArray[1];
		titleView.setText(titleString);
		backLayout = (LinearLayout) findViewById(R.id.ic_back);
		backLayout.setOnClickListener(new BackClickListener2(this));
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// Closes this screen when the back button is tapped
	private static class BackClickListener2 implements View.OnClickListener {
		/**
		 * The class is static and holds the activity explicitly, so it carries no implicit outer
		 * reference.
		 */
		private final Activity activity;

		BackClickListener2(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
