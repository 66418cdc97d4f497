/*
 * Launches SuggestBoxActivity on each click, using host.hostActivity as read at click time, which
 * must not be null when the view is tapped.
 */
package com.weldelia.dudubusapk.fragment;

import android.content.Intent;
import android.view.View;

import com.weldelia.dudubusapk.view.activity.SuggestBoxActivity;

/** 投诉建议 */
class ItemSevenClickListener implements View.OnClickListener {
	private final MyDodoFragment host;

	ItemSevenClickListener(MyDodoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hostActivity.startActivity(new Intent(host.hostActivity, SuggestBoxActivity.class));
	}
}
