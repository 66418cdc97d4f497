/*
 * Invite ranking screen: a title bar with a back button above a WebView that loads the ranking
 * page with JavaScript on and built-in zoom controls off. onCreate hides the window title,
 * inflates the layout, wires the back listener and then calls initWebView, which needs the layout
 * to be inflated already.
 */
package com.weldelia.dudubusapk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.app.Activity;
import android.view.View;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

public class AffiliateRankingBoardActivity extends LtbBaseActivity {
	
	WebView webView;
	private LinearLayout backButtonLayout;
	TextView titleView;
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		webView = (WebView) findViewById(R.id.ranking_board_Web);
		webView.getSettings().setJavaScriptEnabled(true);
		// Zoom controls are turned off here, unlike the about screen.
		webView.getSettings().setBuiltInZoomControls(false);
		webView.loadUrl("http://wx.shuttle.example/index.php/Share/sharetop");
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_affiliate_ranking_board);
		titleView = (TextView)this.findViewById(R.id.title_view);
		titleView.setText(R.string.invite_ranking);
		backButtonLayout = (LinearLayout)this.findViewById(R.id.backButtonLayout);
		backButtonLayout.setOnClickListener(new RankingBackClickListener(this));
		initWebView();
	}

	// Closes this screen when the back button is tapped
	private static class RankingBackClickListener implements View.OnClickListener {
		private final Activity activity;

		RankingBackClickListener(Activity activity) {
			// Holds the activity so onClick can finish it; it does nothing else.
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
