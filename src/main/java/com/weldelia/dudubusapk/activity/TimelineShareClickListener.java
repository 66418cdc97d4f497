/*
 * Passes scene 1 to the page's WeChat share, while the session button passes 0.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;

/** 分享到朋友圈 */
class TimelineShareClickListener implements View.OnClickListener {
	private final SurroundingActivity host;

	TimelineShareClickListener(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.shareToWechat(1);
	}
}
