/*
 * Reads the saved city from the app's private preferences, with an empty string as default, and
 * requests this user's share link for the line. The URL is posted as message 5, and the handler
 * stores it in shareLink.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Context;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

/** 取该用户分享这条线路的链接, 交给MessageHandler2 */
class UserInfoLoader implements Runnable {
	private final SurroundingActivity host;

	UserInfoLoader(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		String city = host.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString("city", "");
		ApiRequests.getLinkNewByUser(new ResponseCallback<ShareResponseHandler.ShareResponse>() {
			@Override
			public void onResponse(ShareResponseHandler.ShareResponse response) {
				host.messageHandler.obtainMessage(5, response.data.share_url).sendToTarget();
			}

			@Override
			public void onError(String msg, Exception e) {
			}
		}, SurroundingActivity.lineId, city, "3", SurroundingActivity.userId);
	}
}
