/*
 * In one step, sends the token, pendingNumber and the code from ChangePhoneActivity's static field
 * to CHANGE_PHONE. 5 saves the number and closes the screen.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 校验验证码并把账号绑定到新手机号
 */
class ChangePhoneCheckTask implements Runnable
{
	private final ChangePhoneActivity activity;

	ChangePhoneCheckTask(ChangePhoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHANGE_PHONE,
				"token", activity.token, "phone", activity.pendingNumber, "code", ChangePhoneActivity.code), 5, -5);
	}
}
