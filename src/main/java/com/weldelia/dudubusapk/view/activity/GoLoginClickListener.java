/*
 * Dialog button handler for ChangeNumberActivity that opens LoginActivity. The current screen is
 * not finished.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "前往登录"
 */
class GoLoginClickListener implements DialogInterface.OnClickListener
{
	private final ChangeNumberActivity activity;

	GoLoginClickListener(ChangeNumberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
