/*
 * Starts AboutdudubusActivity on each click through host.hostActivity, which is read when clicked
 * rather than when the listener is built, and must be non-null.
 */
package com.weldelia.dudubusapk.fragment;

import android.content.Intent;
import android.view.View;

import com.weldelia.dudubusapk.activity.AboutdudubusActivity;

/** 关于嘟嘟 */
class ItemThreeClickListener implements View.OnClickListener {
	private final MyDodoFragment host;

	ItemThreeClickListener(MyDodoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hostActivity.startActivity(new Intent(host.hostActivity, AboutdudubusActivity.class));
	}
}
