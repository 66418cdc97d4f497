/*
 * Builds the invite-a-friend screen. onCreate reads the saved token and the userID extra, and
 * wires the back area and the share and invite buttons. It also sets up the WX API and a popup
 * that shows an HTML-styled reward description. Last, it starts LoadInfoTask and LoadRewardTask
 * once the views, wxApi and the popup exist.
 */
package com.weldelia.dodobusapk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AffiliateActivity extends LtbBaseActivity{
	
	TextView inviteView;
	TextView rewardView;
	// Used to communicate with WX.
	IWXAPI wxApi;
	// Pop up window with the invitation description.
	PopupWindow sharePopup;	
	// This activity.
	Activity activity;
	
	String userId;
	String token;
	
	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_affiliate);
		
		SharedPreferences settings = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		// An empty string when no token has been saved.
		token = settings.getString("token", "");
		
		//Setup title bar:
		// set the title label
		TextView titleView = (TextView)findViewById(R.id.title_name);
		titleView.setText(2131230737);		
		LinearLayout backLayout = (LinearLayout)findViewById(R.id.title_back_layout);
		backLayout.setOnClickListener(new AffiliateBackListener(this));
		
		Intent intent = getIntent();
		// getStringExtra gives null when the launching intent lacks this extra.
		userId = intent.getStringExtra("userID");
		Log.d("AffiliateActivity", "mUserID="+userId);
		// Save activity.
		activity = this;
		// Get inviteView and rewardView
		inviteView = (TextView)findViewById(R.id.affiliate_activity_invite);
		rewardView = (TextView)findViewById(R.id.affiliate_activity_reward);
		// Initialize wxApi
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
		// Registers with the same app id passed to createWXAPI above.
		wxApi.registerApp("YOUR_WX_APP_ID");
		// Setup share button and invite button.
		((Button)this.findViewById(R.id.activity_invite_share)).setOnClickListener(new ShareClickListener(this));
		((Button)this.findViewById(R.id.activity_invite_invite)).setOnClickListener(new InviteClickListener(this));
		// Setup share popup window
		// init popupView
        View popupView = getLayoutInflater().inflate(R.layout.invite_popup_window, null);
	    ((TextView)popupView.findViewById(R.id.invite_popup_word_description)).setText(
	    			Html.fromHtml(
	    					  "<p color='gray'>"
							  + "<font color='gray'>邀请好友完成注册，好友可以获得</font>"
							  + "<font color='red'>100元</font>"
							  + "<font color='gray'>优惠券，同时您与好友将再获得金额随机的优惠券。</font>"
							  + "</p>"
							  + "<hr>"
					));
	    ((ImageView)popupView.findViewById(R.id.affiliate_activity_clickimageview)).setOnClickListener(new ImageClickListener(this));
        // The constructor makes the popup focusable, but the next line turns focus off, so the
        // popup does not take key focus; outside touches can dismiss it.
        sharePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
        sharePopup.setFocusable(false);
        sharePopup.setOutsideTouchable(true);
        // A non-null background drawable is needed for outside touches to dismiss a PopupWindow on
        // older Android versions.
        sharePopup.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		sharePopup.getContentView().setFocusable(false);
		sharePopup.getContentView().setFocusableInTouchMode(false);
		sharePopup.getContentView().setOnKeyListener(new PopupKeyListener(this));
		((ImageView)findViewById(R.id.affiliate_activity_clickimageview)).setOnClickListener(new PopupButtonClickListener(this));

		// Both tasks start only after the views, wxApi and the popup are set up.
		new LoadInfoTask(this).execute();
		new LoadRewardTask(this).execute();
	}
}
