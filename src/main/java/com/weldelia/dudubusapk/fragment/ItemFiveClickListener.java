/*
 * Opens ChangePhoneActivity on each click; host.hostActivity is read at click time, not at
 * construction, so it must be non-null whenever the view is tapped.
 */
package com.weldelia.dudubusapk.fragment;

import android.content.Intent;
import android.view.View;

import com.weldelia.dudubusapk.view.activity.ChangePhoneActivity;

/** 绑定账号：更换绑定的手机号 */
class ItemFiveClickListener implements View.OnClickListener {
	private final MyDodoFragment host;

	ItemFiveClickListener(MyDodoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hostActivity.startActivity(new Intent(host.hostActivity, ChangePhoneActivity.class));
	}
}
