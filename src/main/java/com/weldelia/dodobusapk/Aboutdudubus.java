/*
 * Shows a full-screen about page. onCreate removes the title bar, sets the layout and title text,
 * and makes the back area finish the activity. It then loads a remote page into a WebView with
 * JavaScript, DOM storage and zoom controls enabled.
 */
package com.weldelia.dodobusapk;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.app.Activity;
import android.view.View;

import com.weldelia.dudubusapk.LtbBaseActivity;

public class Aboutdudubus extends LtbBaseActivity{
     private WebView webView;
	private LinearLayout backLayout;
	TextView titleView;
	
	private void initWebView(){
    	webView = (WebView)findViewById(R.id.about_ltb_web);
		// JavaScript is switched on before loadUrl, so the first load already runs page scripts.
		webView.getSettings().setJavaScriptEnabled(true);
	    // load url
        webView.loadUrl("http://wx.busapp.example/index.php/pay/appabout");
        
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, overview mode zooms out so the page width fits the
        // screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// requestWindowFeature must run before setContentView, otherwise Android throws an
    	// AndroidRuntimeException.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_ltb);
		
		titleView = (TextView)findViewById(R.id.title_name);
		titleView.setText(R.string.aboutLTB);
		
		// add back button click listener
		backLayout = (LinearLayout)findViewById(R.id.title_back_layout);
		backLayout.setOnClickListener(new AboutBackListener(this));
		
		initWebView();
	}

	// Closes this screen when the back button is tapped
	private static class AboutBackListener implements View.OnClickListener {
		/**
		 * Kept so the click can finish that screen; as a static nested class the listener holds no
		 * implicit outer-instance reference.
		 */
		private final Activity activity;

		AboutBackListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
