/*
 * Shows the purchase agreement as a remote page in a WebView, with JavaScript, DOM storage, zoom
 * and a wide viewport enabled. The page's back area closes the activity through a small static
 * listener class.
 */
package com.weldelia.dudubusapk.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.app.Activity;
import android.view.View;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

public class PurchaseAgreement extends LtbBaseActivity {
	private WebView webView;
    TextView titleView;
    private LinearLayout backLayout;
    
    private void initWebView() {
		// JavaScript is turned on before loadUrl, while the zoom, DOM storage and viewport
		// settings are applied after the load has started.
		webView = (WebView) findViewById(R.id.purchase_view);
		// 设置Web视图
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://wx.company.example/index.php/pay/appProtocol");
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.purchase_agreement);
		titleView = (TextView)findViewById(R.id.page_title);
		titleView.setText(R.string.purchase_agreement);
		titleView = (TextView)findViewById(R.id.page_title);
		titleView.setText(R.string.purchase_agreement);
		backLayout = (LinearLayout) findViewById(R.id.page_back);
		backLayout.setOnClickListener(new PurchaseBackClickListener(this));
		initWebView();
	}

	// Closes this screen when the back button is tapped
	private static class PurchaseBackClickListener implements View.OnClickListener {
		/**
		 * The nested class is static, so it holds no hidden reference to the outer activity; this
		 * field is how it reaches the activity to finish it.
		 */
		private final Activity activity;

		PurchaseBackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
