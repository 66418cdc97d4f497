/*
 * Passes scene 0 to the page's WeChat share, while the timeline button passes 1.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;

/** 分享给微信好友 */
class SessionShareClickListener implements View.OnClickListener {
	private final SurroundingActivity host;

	SessionShareClickListener(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.shareToWechat(0);
	}
}
