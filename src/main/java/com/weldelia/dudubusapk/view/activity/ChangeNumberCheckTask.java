/*
 * Background step that checks the code sent to pendingNumber. Success posts 5, which makes the
 * handler start the bind step.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 校验新手机收到的验证码
 */
class ChangeNumberCheckTask implements Runnable
{
	private final ChangeNumberActivity activity;

	ChangeNumberCheckTask(ChangeNumberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// -5 carries the failure text, which the handler's default branch shows.
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_CODE,
				"phone", activity.pendingNumber, "code", activity.code, "token", activity.token), 5, -5);
	}
}
