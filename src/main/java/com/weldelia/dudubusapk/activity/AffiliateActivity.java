/*
 * Invite screen: reads the saved token and the "userID" intent extra, then registers the WeChat
 * API. It wires the WeChat share and bind buttons and starts two background tasks for the ranking
 * and the affiliate info. The listeners and tasks are built with this activity, and the
 * package-visible fields wxApi, userId and token are the state they can read.
 */
package com.weldelia.dudubusapk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AffiliateActivity extends LtbBaseActivity {
	
	IWXAPI wxApi;
	Activity activity;

	String userId;
	String token;
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_affiliate);
		
		SharedPreferences shared = this.getSharedPreferences("com.weldelia.dodobusapk", Activity.MODE_PRIVATE);
		// Empty when no token has been saved.
		token = shared.getString("token", "");
		
		((TextView)this.findViewById(R.id.title_view)).setText(R.string.affiliate);
		this.findViewById(R.id.backButtonLayout).setOnClickListener(
				new AffiliateBackClickListener(this));
		userId = this.getIntent().getStringExtra("userID");
		Log.d("AffiliateActivity", "mUserID=" + this.userId);
		activity = this;
		
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		// Registers the same app id the API was created with, before the share button can use
		// wxApi.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		this.findViewById(R.id.affiliateWechatButton)
			.setOnClickListener(new WechatShareClickListener(this));
		
		this.findViewById(R.id.affiliateBindButton)
			.setOnClickListener(new BindClickListener(this));
		
		// Both tasks are started at the same time; nothing here fixes the order in which they
		// finish.
		new AffiliateRankTask(this).execute();
		new AffiliateInfoTask(this).execute();
	}

}
