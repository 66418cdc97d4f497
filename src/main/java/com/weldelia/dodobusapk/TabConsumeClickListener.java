/*
 * Shows the consume list by calling WalletHandler.showTab with true, which also disables this tab.
 */
package com.weldelia.dodobusapk;

import android.view.View;

/** 消费记录标签 */
class TabConsumeClickListener implements View.OnClickListener {
	private final MyWallet host;

	TabConsumeClickListener(MyWallet host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		WalletHandler.showTab(host, true);
	}
}
