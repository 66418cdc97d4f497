/*
 * Splash screen: onCreate sets up JPush and its notification style, then asks SplashHandler to
 * deliver message 0 after 1500 ms. navigateNext opens the guide while the "isGuide" preference is
 * missing or true, otherwise the main screen, and finishes the splash. Pause and resume are
 * reported to JPush before the base class runs.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

/**
 * @description 启动时的闪屏界面
 * 
 */

public class StartupActivity extends LtbBaseActivity {

	Activity activity;
	private SharedPreferences prefs;

	private Handler splashHandler = new SplashHandler(this);

	final void navigateNext() {

		prefs = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);

		// A missing key counts as true, so the guide is shown until something stores false.
		boolean showGuide = prefs.getBoolean("isGuide", true);

		Intent intent = new Intent();

		if (showGuide) {
			intent.setClass(activity, GuideActivity.class);

		} else {
			String token = prefs.getString("token", "");
			intent.setClass(activity, MainActivity.class);
		}

		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();

	}

	private void initPush() {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(getApplicationContext());

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				StartupActivity.this);
		builder.statusBarDrawable = R.drawable.tu;
		builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS;
		builder.notificationDefaults = Notification.DEFAULT_SOUND
				| Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;

		// Registers this style under builder id 1.
		JPushInterface.setPushNotificationBuilder(1, builder); // 设置Push的notification样式
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_startup);
		activity = this;

		initPush();

		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

		// The 1500 ms delay is how long the splash stays before the handler moves on.
		splashHandler.sendEmptyMessageDelayed(0, 1500);

	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(StartupActivity.this);

		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(StartupActivity.this);

		super.onResume();
	}

}
