/*
 * Shows the purchase agreement as a web page inside a titled screen. onCreate inflates the layout,
 * sets the title, gives the back control a listener built with this activity, and then calls
 * setupWebView to load the page.
 */
package com.weldelia.dodobusapk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PurchaseAgreement extends LtbBaseActivity{
	private WebView webView;

    TextView titleText;
	private LinearLayout backLayout;
	/**
	 * Enables JavaScript and DOM storage and starts loading the fixed agreement address. It then
	 * turns on zoom controls, a wide viewport and overview mode, so the page is laid out wide and
	 * scaled to fit the screen.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		webView =(WebView) findViewById(R.id.agreement_wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://wx.busapp.example/index.php/pay/appProtocol");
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
        titleText = (TextView)findViewById(R.id.common_title_tv);
        titleText.setText(R.string.title_user_agreement);
        titleText = (TextView)findViewById(R.id.common_title_tv);
        titleText.setText(R.string.title_user_agreement);
		backLayout = (LinearLayout)findViewById(R.id.common_back_layout);
		backLayout.setOnClickListener(new BackClickListener3(this));
		setupWebView();
	}

	

}
