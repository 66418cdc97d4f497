/*
 * Passes the title-bar menu click to MyWallet.refreshBalance and ignores the clicked view.
 */
package com.weldelia.dodobusapk;

import android.view.View;

/** 标题栏右边的菜单：刷新余额 */
class MenuClickListener implements View.OnClickListener {
	private final MyWallet host;

	MenuClickListener(MyWallet host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.refreshBalance();
	}
}
