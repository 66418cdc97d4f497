/*
 * Shows the "about" screen: a title bar with a back button above a WebView that loads a fixed
 * page. onCreate hides the window title, inflates the layout, wires the back button and then calls
 * setupWebView. setupWebView turns on JavaScript, DOM storage, zoom and wide-viewport fitting.
 */
package com.weldelia.dudubusapk.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.app.Activity;
import android.view.View;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

/**
 * 关于页面
 * @实现内容 用webView加载关于页面的url
 */
public class AboutdudubusActivity extends LtbBaseActivity {

	// 布局
	private LinearLayout backButtonLayout;
	TextView titleView;
	// 网页
	private WebView webView;

	/**
	 * Looks up the WebView by id, so it only works after setContentView has run in onCreate.
	 */
	private void setupWebView() {
		this.webView = (WebView) findViewById(R.id.webView);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.loadUrl("http://wx.shuttle.example/index.php/pay/appabout");
		this.webView.getSettings().setSupportZoom(true);
		WebSettings webSettings = this.webView.getSettings(); 
		webSettings.setDomStorageEnabled(true);
		
		webView.requestFocus();
		
		//自适应屏幕
		this.webView.getSettings().setUseWideViewPort(true);
		// Together with the wide viewport on the previous line, the page is zoomed out so its full
		// width fits the screen.
		this.webView.getSettings().setLoadWithOverviewMode(true);
		
		webView.getSettings().setBuiltInZoomControls(true); //设置显示缩放按钮，支持缩放
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutdudubus);
		
		this.titleView = (TextView) findViewById(R.id.title_view);
		this.titleView.setText(R.string.aboutdudubus);
		this.backButtonLayout = (LinearLayout) findViewById(R.id.backButtonLayout);
		// The listener keeps a reference to this activity and only calls finish on it.
		this.backButtonLayout.setOnClickListener(new AboutBackClickListener(this));
		setupWebView();
	}

	// Closes this screen when the back button is tapped
	private static class AboutBackClickListener implements View.OnClickListener {
		private final Activity activity;

		AboutBackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
