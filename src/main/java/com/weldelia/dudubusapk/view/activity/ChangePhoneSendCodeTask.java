/*
 * Requests a changePhone code for ChangePhoneActivity's static mobileNumber. 1 starts the
 * countdown; 2 shows the error.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 发送验证码到新手机
 */
class ChangePhoneSendCodeTask implements Runnable
{
	private final ChangePhoneActivity activity;

	ChangePhoneSendCodeTask(ChangePhoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.SEND_CODE,
				"phone", ChangePhoneActivity.mobileNumber, "type", "changePhone"), 1, 2);
	}
}
