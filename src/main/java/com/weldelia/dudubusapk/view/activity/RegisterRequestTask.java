/*
 * Checks the static mobileNumber with CHECK_PHONE and gives the reply to the handler with codes 5
 * and -5; RegisterHandler turns code 5 into startVerifyTask.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 提交注册：手机号未注册时再校验验证码
 */
class RegisterRequestTask implements Runnable {
	private final RegisterActivity activity;

	RegisterRequestTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_PHONE,
				"phone", RegisterActivity.mobileNumber), 5, -5);
	}
}
