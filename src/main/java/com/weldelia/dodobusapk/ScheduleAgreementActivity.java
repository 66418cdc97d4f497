/*
 * Shows the charter-order agreement as a web page. onCreate removes the window title, inflates the
 * layout, sets the title and gives the back control an AgreementBackListener built with this
 * activity. It then loads the page through setupWebView and registers the logout receiver that
 * onDestroy unregisters.
 */
package com.weldelia.dodobusapk;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScheduleAgreementActivity extends LtbBaseActivity{

	private WebView webView;
    TextView titleText;
	private LinearLayout backLayout;
	/**
	 * Enables JavaScript and DOM storage and starts loading the fixed agreement address. It then
	 * turns on zoom controls, a wide viewport and overview mode, so the page is scaled to fit the
	 * screen width.
	 */
	@SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
    	webView =(WebView) findViewById(R.id.wv_schedule);
    	webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://wx.busapp.example/index.php/charter/order/protocal/app");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
	}
    
	private LogoutReceiver6 logoutReceiver = new LogoutReceiver6(this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		 
        // Here this is called even before super.onCreate; it only has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.schedule_agreement);        
        titleText = (TextView)findViewById(R.id.common_title_tv);
        titleText.setText(R.string.title_schedule_agreement);
        backLayout = (LinearLayout) findViewById(R.id.common_back_layout);
        backLayout.setOnClickListener(new AgreementBackListener(this));
        setupWebView();	
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        // Registered once, with the shared logout action.
        registerReceiver(logoutReceiver, filter);
    }
	
	
	@Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }
}
