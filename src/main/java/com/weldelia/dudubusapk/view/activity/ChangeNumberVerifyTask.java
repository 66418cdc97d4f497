/*
 * Final step: posts the token, pendingNumber, code and device id to CHANGE_PHONE. 6 saves the
 * number and closes the screen; -6 shows the error.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 把账号绑定到新手机号
 */
class ChangeNumberVerifyTask implements Runnable
{
	private final ChangeNumberActivity activity;

	ChangeNumberVerifyTask(ChangeNumberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHANGE_PHONE,
				"token", activity.token, "phone", activity.pendingNumber, "code", activity.code,
				"device_id", activity.deviceId), 6, -6);
	}
}
