/*
 * Removes six saved login keys from the app's private preferences, then broadcasts the logout
 * action for receivers to react to.
 */
package com.weldelia.dudubusapk.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** 退出登录：清掉保存的登录信息，并发出注销广播 */
class SignOutClickListener implements View.OnClickListener {
	private final MyDodoFragment host;

	SignOutClickListener(MyDodoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// The file name and keys must match those used when the login is saved, or nothing is
		// cleared; apply updates memory at once and writes to disk later, so receivers of the
		// broadcast already read the keys as removed.
		host.hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
				.remove("userID").remove("userName").remove("cookie").remove("token").remove("nick")
				.remove("avatar").apply();
		host.hostActivity.sendBroadcast(new Intent("com.package.ACTION_LOGOUT"));
	}
}
