/*
 * Opens CityChooseActivity on each tap; the host's activity is looked up at click time, so the
 * fragment must hold a non-null hostActivity then.
 */
package com.weldelia.dudubusapk.fragment;

import android.content.Intent;
import android.view.View;

import com.weldelia.dudubusapk.view.activity.CityChooseActivity;

/** 切换城市 */
class ItemSixClickListener implements View.OnClickListener {
	private final MyDodoFragment host;

	ItemSixClickListener(MyDodoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hostActivity.startActivity(new Intent(host.hostActivity, CityChooseActivity.class));
	}
}
