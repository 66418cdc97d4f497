/*
 * Shows a web page about monthly-ticket offers in a WebView under a title bar whose back area
 * finishes the screen. A receiver registered for the logout action also finishes it, and onDestroy
 * unregisters that receiver.
 */
package com.weldelia.dudubusapk.activity;

import android.content.IntentFilter;
import android.os.Bundle;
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

public class MonthKnowActivity extends LtbBaseActivity {
	private WebView webView;
	/**
	 * Registered at the end of onCreate and unregistered unconditionally in onDestroy, so each
	 * create is matched by exactly one unregister.
	 */
	private MonthKnowLogoutReceiver logoutReceiver = new MonthKnowLogoutReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_ticket_detail);

		TextView titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("月票优惠");

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new MonthKnowBackClickListener(this));

		webView = (WebView) findViewById(R.id.activity_notice_web);
		// JavaScript is enabled before loadUrl, so the page's scripts can run on the first load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://wx.citybus.example/index.php/activities/month/app_index");
		// 设置可以支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);

		webView.requestFocus();
		// The wide viewport together with overview mode scales the page so its full width fits the
		// screen.
		webView.getSettings().setUseWideViewPort(true);
		// 自适应屏幕
		webView.getSettings().setLoadWithOverviewMode(true);

		// Built-in zoom controls go with setSupportZoom above; pinch zoom needs both.
		webView.getSettings().setBuiltInZoomControls(true);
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
	private static class MonthKnowBackClickListener implements View.OnClickListener {
		private final Activity activity;

		MonthKnowBackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	// Closes this screen when a logout is broadcast
	private static class MonthKnowLogoutReceiver extends BroadcastReceiver {
		private final Activity activity;

		MonthKnowLogoutReceiver(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.finish();
		}
	}
}
