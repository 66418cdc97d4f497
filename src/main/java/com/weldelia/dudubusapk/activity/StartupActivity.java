/*
 * Splash screen. onCreate sets up JPush notifications and posts message 0 to StartupDelayHandler
 * with a 1500 ms delay. navigateNext then opens the guide on first launch or the main screen
 * otherwise, and finishes the splash. JPush is told about every pause and resume.
 */
package com.weldelia.dudubusapk.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

public class StartupActivity extends LtbBaseActivity {
	private SharedPreferences preferences;
	Activity activity;
	private Handler delayHandler = new StartupDelayHandler(this);

	final void navigateNext() {
		// 得到偏好文件对象
		preferences = this.getSharedPreferences("com.weldelia.dodobusapk",
				Context.MODE_PRIVATE);
		// isGuide defaults to true when it is missing, so a fresh install goes to GuideActivity.
		boolean isFirstTime = this.preferences.getBoolean("isGuide", true);
		Intent intent = new Intent();
		// 如果是第一次进入
		if (isFirstTime) {
			// Uses the activity field set in onCreate, so navigateNext must not run before
			// onCreate.
			intent.setClass(activity, GuideActivity.class);
		} else {
			String token = preferences.getString("token", "");
			intent.setClass(activity, MainActivity.class);
		}
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back does not return to it.
		this.finish();
	}
	
	private void initPushService() {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(getApplicationContext());
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				this);
		builder.statusBarDrawable = R.drawable.ic_launcher;
		builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS;
		builder.notificationDefaults = Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		// Registers the builder under ID 1, with the launcher icon and the sound, vibration and
		// light defaults.
		JPushInterface
				.setPushNotificationBuilder(1, builder);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_startup);
		activity = this;
		initPushService();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		// Waits 1.5 seconds before the handler receives message 0.
		delayHandler.sendEmptyMessageDelayed(0, 1500);
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

}
