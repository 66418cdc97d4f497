/*
 * Follows the same path as the other wallet loads: the request runs in the calling thread, and the
 * RechargeLog list reaches the host's handler under RECHARGES.
 */
package com.weldelia.dodobusapk;

import com.google.gson.reflect.TypeToken;
import com.weldelia.json.RechargeLog;

import java.util.ArrayList;

/** 取充值记录 */
class LoadRechargesRunnable implements Runnable {
	private final MyWallet host;

	LoadRechargesRunnable(MyWallet host) {
		this.host = host;
	}

	@Override
	public void run() {
		WalletHandler.load(host, WalletHandler.RECHARGES_PATH,
				new TypeToken<ArrayList<RechargeLog>>() {
				}.getType(), WalletHandler.RECHARGES);
	}
}
