/*
 * Checks the static mobileNumber and verifyCode with CHECK_CODE; RegisterHandler opens the
 * password step on code 6.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 校验注册验证码
 */
class VerifyCodeTask2 implements Runnable {
	private final RegisterActivity activity;

	VerifyCodeTask2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_CODE,
				"phone", RegisterActivity.mobileNumber, "code", RegisterActivity.verifyCode,
				"token", activity.token), 6, -6);
	}
}
