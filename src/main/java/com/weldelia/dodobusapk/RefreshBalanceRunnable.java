/*
 * Adds nothing to LoadAccountRunnable and repeats the same account request.
 */
package com.weldelia.dodobusapk;

/** 重新取账户，刷新余额 */
class RefreshBalanceRunnable extends LoadAccountRunnable {
	RefreshBalanceRunnable(MyWallet host) {
		super(host);
	}
}
