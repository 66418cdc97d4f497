/*
 * Checks whether the typed number is already registered. The handler ignores a pass (7) and shows
 * a toast for a failure (-7).
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 新手机号离开输入框时检测是否已注册
 */
class ChangeNumberFocusTask implements Runnable
{
	private final ChangeNumberActivity activity;

	ChangeNumberFocusTask(ChangeNumberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_PHONE,
				"phone", activity.mobileNumber), 7, -7);
	}
}
