/*
 * Registers the account with an MD5 of the password and the device id, and passes the reply to the
 * handler with codes 2 and -2. It then gives LoginTask.confirm the plain password when
 * AccountRequest.ok accepts the reply, or an empty string when it does not.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 注册新账号，结果交给同时启动的登录
 */
class RegisterTask implements Runnable {
	private final RegisterConfirmActivity activity;

	RegisterTask(RegisterConfirmActivity activity) {
		this.activity = activity;
		// Cleared at construction, so confirmedPassword is null before the request runs.
		RegisterConfirmActivity.confirmedPassword = null;
	}

	@Override
	public void run() {
		String answer = AccountRequest.post(AccountRequest.REGISTER,
				"phone", RegisterConfirmActivity.registerAccount,
				"password", AccountRequest.md5(RegisterConfirmActivity.password), "device_id", activity.deviceId);
		AccountRequest.send(activity.handler, answer, 2, -2);
		LoginTask.confirm(AccountRequest.ok(answer) ? RegisterConfirmActivity.password : "");
	}
}
