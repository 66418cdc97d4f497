/*
 * During registration, checks RegisterActivity's static mobileNumber with CHECK_PHONE. It posts 4
 * on success, or -4 with the error text.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 注册时检测手机号是否已注册
 */
class CheckMobileTask implements Runnable {
	private final RegisterActivity activity;

	CheckMobileTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_PHONE,
				"phone", RegisterActivity.mobileNumber), 4, -4);
	}
}
