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

public class ScheduleAgreementActivity extends LtbBaseActivity{
	TextView titleView;
	private WebView webView;
	private LinearLayout backLayout;

	/**
	 * Built once with the field, so the same instance is registered and later unregistered.
	 */
	private AgreementLogoutReceiver logoutReceiver = new AgreementLogoutReceiver(
			this);

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		// JavaScript is enabled before loadUrl, so scripts run on the very first load. The zoom
		// and viewport settings that follow act on the same WebView settings object.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://agreement.example/index.php/charter/order/protocal/app");
		webView.getSettings().setSupportZoom(true);// 可以缩放
		webView.getSettings().setDomStorageEnabled(true);// 对处理DOM storage也获得支持
		webView.requestFocus();
		webView.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
		webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webView.getSettings().setBuiltInZoomControls(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or the framework throws. Here it
		// also runs before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_bus_agreement);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.string_title_shudule_agreement);
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(new AgreementBackClickListener(this));
		initWebView();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	

	// Closes this screen when the back button is tapped
	private static class AgreementBackClickListener implements View.OnClickListener {
		private final Activity activity;

		AgreementBackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	// Closes this screen when a logout is broadcast
	private static class AgreementLogoutReceiver extends BroadcastReceiver {
		private final Activity activity;

		AgreementLogoutReceiver(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.finish();
		}
	}
}
