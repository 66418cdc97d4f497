/*
 * Blocks its thread on the consume-log request through WalletHandler.load, which posts the parsed
 * Consume list under CONSUMES or a failure text under FAILED.
 */
package com.weldelia.dodobusapk;

import com.google.gson.reflect.TypeToken;
import com.weldelia.dudubusapk.json.Consume;

import java.util.ArrayList;

/** 取消费记录 */
class LoadConsumesRunnable implements Runnable {
	private final MyWallet host;

	LoadConsumesRunnable(MyWallet host) {
		this.host = host;
	}

	@Override
	public void run() {
		WalletHandler.load(host, WalletHandler.CONSUMES_PATH,
				new TypeToken<ArrayList<Consume>>() {
				}.getType(), WalletHandler.CONSUMES);
	}
}
