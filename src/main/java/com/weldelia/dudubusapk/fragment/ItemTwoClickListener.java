/*
 * Opens SettingActivity on each tap; host.hostActivity is fetched at click time, so it has to be
 * non-null whenever the view can be clicked.
 */
package com.weldelia.dudubusapk.fragment;

import android.content.Intent;
import android.view.View;

import com.weldelia.dudubusapk.view.activity.SettingActivity;

/** 设置 */
class ItemTwoClickListener implements View.OnClickListener {
	private final MyDodoFragment host;

	ItemTwoClickListener(MyDodoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hostActivity.startActivity(new Intent(host.hostActivity, SettingActivity.class));
	}
}
