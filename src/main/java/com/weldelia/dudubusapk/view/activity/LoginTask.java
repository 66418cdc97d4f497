/*
 * Waits on the LoginTask class monitor until confirm publishes a password, then logs in with its
 * md5 from the running thread. Replies go to the host's handler as codes 1 or -1.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 用刚注册或刚设置的密码登录；先等注册或设置密码的结果
 */
class LoginTask implements Runnable {
	private final RegisterConfirmActivity activity;

	LoginTask(RegisterConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * The password the server now holds, or "" when registering or setting it failed.
	 */
	static synchronized void confirm(String password) {
		RegisterConfirmActivity.confirmedPassword = password;
		LoginTask.class.notifyAll();
	}

	@Override
	public void run() {
		synchronized (LoginTask.class) {
			try {
				// A null password means no result yet. confirm("") ends the wait but skips the
				// login, and an interrupt abandons the wait.
				while (RegisterConfirmActivity.confirmedPassword == null) {
					LoginTask.class.wait();
				}
			} catch (InterruptedException e) {
				return;
			}
		}
		if (!"".equals(RegisterConfirmActivity.confirmedPassword)) {
			AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.LOGIN,
					"phone", RegisterConfirmActivity.registerAccount,
					"password", AccountRequest.md5(RegisterConfirmActivity.confirmedPassword),
					"device_id", activity.deviceId), 1, -1);
		}
	}
}
