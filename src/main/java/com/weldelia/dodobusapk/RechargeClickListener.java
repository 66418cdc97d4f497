/*
 * Opens the recharge screen on top of the wallet and passes host.userId under the extra key
 * "userID". The wallet is not finished, so it stays underneath.
 */
package com.weldelia.dodobusapk;

import android.content.Intent;
import android.view.View;

import com.weldelia.dudubusapk.view.activity.ToChargeActivity;

/** 去充值 */
class RechargeClickListener implements View.OnClickListener {
	private final MyWallet host;

	RechargeClickListener(MyWallet host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host, ToChargeActivity.class);
		intent.putExtra("userID", host.userId);
		host.startActivity(intent);
	}
}
