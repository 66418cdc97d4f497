/*
 * Calls WalletHandler.showTab with false, which shows the recharge list and disables this tab
 * until the other tab is clicked.
 */
package com.weldelia.dodobusapk;

import android.view.View;

/** 充值记录标签 */
class TabRechargeClickListener implements View.OnClickListener {
	private final MyWallet host;

	TabRechargeClickListener(MyWallet host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		WalletHandler.showTab(host, false);
	}
}
