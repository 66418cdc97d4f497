/*
 * Requests a register verification code for the static mobileNumber; RegisterHandler starts the
 * resend countdown on code 2.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 发送注册验证码
 */
class SendCodeTask2 implements Runnable {
	private final RegisterActivity activity;

	SendCodeTask2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.SEND_CODE,
				"phone", RegisterActivity.mobileNumber, "type", "register"), 2, 3);
	}
}
