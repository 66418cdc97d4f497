/*
 * Sets the new password after recovery. It posts the user id, account, MD5 of the password and
 * token to RESET_PASSWORD, then hands the reply to the handler with codes 2 and -2.
 * LoginTask.confirm then gets the plain password on success or an empty string.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 找回密码后设置新密码，结果交给同时启动的登录
 */
class UpdatePasswordTask implements Runnable {
	private final RegisterConfirmActivity activity;

	UpdatePasswordTask(RegisterConfirmActivity activity) {
		this.activity = activity;
		// Cleared at construction, before the request runs.
		RegisterConfirmActivity.confirmedPassword = null;
	}

	@Override
	public void run() {
		String answer = AccountRequest.post(AccountRequest.RESET_PASSWORD, "userID", activity.userId,
				"phone", RegisterConfirmActivity.registerAccount,
				"password", AccountRequest.md5(RegisterConfirmActivity.password), "token", activity.token);
		AccountRequest.send(activity.handler, answer, 2, -2);
		LoginTask.confirm(AccountRequest.ok(answer) ? RegisterConfirmActivity.password : "");
	}
}
