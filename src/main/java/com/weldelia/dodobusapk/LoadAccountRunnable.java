/*
 * Runs WalletHandler.load in whatever thread executes it and blocks on the request. The anonymous
 * TypeToken keeps the list's element type so that Gson builds Account objects.
 */
package com.weldelia.dodobusapk;

import com.google.gson.reflect.TypeToken;
import com.weldelia.dudubusapk.json.Account;

import java.util.ArrayList;

/** 取账户（余额） */
class LoadAccountRunnable implements Runnable {
	private final MyWallet host;

	LoadAccountRunnable(MyWallet host) {
		this.host = host;
	}

	@Override
	public void run() {
		WalletHandler.load(host, WalletHandler.ACCOUNT_PATH,
				new TypeToken<ArrayList<Account>>() {
				}.getType(), WalletHandler.ACCOUNT);
	}
}
