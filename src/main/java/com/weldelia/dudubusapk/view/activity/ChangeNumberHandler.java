/*
 * Drives the change-number flow on this handler's thread. A sent code starts the countdown, each
 * check that passes launches the next task, and final success saves the new number and closes the
 * screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weldelia.dudubusapk.utils.CustomToast2;

/**
 * Countdown, and the results of the tasks: each passed step starts the next, and a changed number
 * is saved as the user name.
 */
class ChangeNumberHandler extends Handler
{
	private final ChangeNumberActivity activity;

	ChangeNumberHandler(ChangeNumberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// Each tick counts down by one second; when it runs out, tick cancels the timer and resets
		// the count to 60.
		case AccountRequest.MSG_TICK:
			activity.countdownSeconds = AccountRequest.tick(activity.timer, activity.getCodeButton,
					activity.countdownSeconds);
			break;
		case 1:
			// Each successful code send creates a new Timer.
			activity.timer = AccountRequest.countdown(this);
			break;
		case 4:
			activity.startCheckNumber();
			break;
		case 5:
			activity.startVerifyCode();
			break;
		case 6:
			// Saves pendingNumber, the value fixed at submit, rather than the field as it reads
			// now.
			activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
					.putString("userName", activity.pendingNumber).apply();
			CustomToast2.makeText(activity, "更换绑定手机成功", CustomToast2.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 7:
			// 7 means a passed focus check and needs no action.
			break;
		default:
			// 2 and every negative value carry the message text that AccountRequest.send attached.
			CustomToast2.makeText(activity, (String) msg.obj, CustomToast2.LENGTH_SHORT).show();
			break;
		}
	}
}
