/*
 * First step of submit: fixes the number and checks it with CHECK_PHONE. 4 leads the handler to
 * startCheckNumber.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 提交：新手机号未注册时再校验验证码
 */
class ChangeNumberSubmitTask implements Runnable
{
	private final ChangeNumberActivity activity;

	ChangeNumberSubmitTask(ChangeNumberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Later steps read pendingNumber, so edits to the field after this point do not reach
		// them.
		activity.pendingNumber = activity.mobileNumber;
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_PHONE,
				"phone", activity.pendingNumber), 4, -4);
	}
}
