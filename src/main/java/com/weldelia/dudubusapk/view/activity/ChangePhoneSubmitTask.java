/*
 * Copies the static mobileNumber into the screen's pendingNumber, then checks it with CHECK_PHONE.
 * 4 goes on to startCheckNumber; -4 shows the error.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 提交：新手机号未注册时再更换
 */
class ChangePhoneSubmitTask implements Runnable
{
	private final ChangePhoneActivity activity;

	ChangePhoneSubmitTask(ChangePhoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.pendingNumber = ChangePhoneActivity.mobileNumber;
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_PHONE,
				"phone", activity.pendingNumber), 4, -4);
	}
}
