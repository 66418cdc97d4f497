/*
 * Finishes the wallet activity directly on click and sets no result before closing.
 */
package com.weldelia.dodobusapk;

import android.view.View;

/** 返回：关闭钱包页面 */
class BackClickListener4 implements View.OnClickListener {
	private final MyWallet host;

	BackClickListener4(MyWallet host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
