/*
 * Starts UserInfoActivity from the fragment's hostActivity on each tap; that field is read only
 * when clicked, so it must be set by then.
 */
package com.weldelia.dudubusapk.fragment;

import android.content.Intent;
import android.view.View;

import com.weldelia.dudubusapk.view.activity.UserInfoActivity;

/** 个人信息 */
class ItemOneClickListener implements View.OnClickListener {
	private final MyDodoFragment host;

	ItemOneClickListener(MyDodoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hostActivity.startActivity(new Intent(host.hostActivity, UserInfoActivity.class));
	}
}
