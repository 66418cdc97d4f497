/*
 * Reaches the activity through the fragment's hostActivity field, so that field must be set before
 * any click arrives.
 */
package com.weldelia.dodobusapk;

import android.view.View;

/** 返回：关闭投票页所在的页面 */
class BackClickListener2 implements View.OnClickListener {
	private final LinesUnopenFragment2 host;

	BackClickListener2(LinesUnopenFragment2 host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.hostActivity.finish();
	}
}
