/*
 * Moves the registration screen through its steps from handler messages. Code 2 starts the resend
 * countdown and MSG_TICK advances it. Code 5 starts code verification. Code 6 opens the password
 * step with the mobile number and closes this screen. Code 4 is ignored, and any other code shows
 * obj as a toast.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.weldelia.dudubusapk.utils.CustomToast2;

/**
 * 注册页面的消息处理：倒计时、验证码已发送、手机号检测与验证码校验的结果
 */
class RegisterHandler extends Handler {
	private final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AccountRequest.MSG_TICK:
			// The value tick returns replaces countdown and is what the next tick receives.
			activity.countdown = AccountRequest.tick(activity.countdownTimer, activity.getCodeButton,
					activity.countdown);
			break;
		case 2:
			activity.countdownTimer = AccountRequest.countdown(this);
			break;
		case 5:
			activity.startVerifyTask();
			break;
		case 6:
			// 验证码正确，进入设置密码
			Intent intent = new Intent(activity, RegisterConfirmActivity.class);
			intent.putExtra("reg_account", RegisterActivity.mobileNumber);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 4:
			break;
		default:
			CustomToast2.makeText(activity, (String) msg.obj, CustomToast2.LENGTH_SHORT).show();
			break;
		}
	}
}
