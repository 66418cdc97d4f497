/*
 * Starts LoginActivity from the fragment's hostActivity on each click; the field is read only at
 * click time, so it must be non-null when the view is tapped.
 */
package com.weldelia.dudubusapk.fragment;

import android.content.Intent;
import android.view.View;

import com.weldelia.dudubusapk.view.activity.LoginActivity;

/** 未登录时点昵称去登录 */
class LoginClickListener implements View.OnClickListener {
	private final MyDodoFragment host;

	LoginClickListener(MyDodoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hostActivity.startActivity(new Intent(host.hostActivity, LoginActivity.class));
	}
}
