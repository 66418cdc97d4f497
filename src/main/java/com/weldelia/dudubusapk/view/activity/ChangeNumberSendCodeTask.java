/*
 * Asks the server to text a changePhone code to the typed number. 1 starts the countdown; 2 shows
 * the failure text.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 发送验证码到新手机
 */
class ChangeNumberSendCodeTask implements Runnable
{
	private final ChangeNumberActivity activity;

	ChangeNumberSendCodeTask(ChangeNumberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.SEND_CODE,
				"phone", activity.mobileNumber, "type", "changePhone"), 1, 2);
	}
}
