/*
 * Welcome screen that sets its title and connects the register, login, skip and back controls to
 * their click listeners; beyond opening the shared preferences, it only sets up views.
 */
package com.weldelia.dodobusapk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WelcomeActivity extends LtbBaseActivity {
	SharedPreferences prefs;

	/**
	 * Each control gets its own listener object holding this activity, so what a tap does is
	 * decided in that listener, not here.
	 */
	private void initViews() {

		TextView text = (TextView) findViewById(R.id.back_title_bar_text);
		text.setText(R.string.welcome_title);

		Button registerButton = (Button) findViewById(R.id.register_button);
		Button loginButton = (Button) findViewById(R.id.login_button);
		Button skipButton = (Button) findViewById(R.id.skip_button);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_arrow_layout);

		registerButton.setOnClickListener(new WelcomeClickListener1(this));
		loginButton.setOnClickListener(new WelcomeClickListener2(this));
		backLayout.setOnClickListener(new WelcomeClickListener3(this));
		skipButton.setOnClickListener(new WelcomeClickListener4(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
		setContentView(R.layout.activity_welcome);
		initViews();
	}

}
