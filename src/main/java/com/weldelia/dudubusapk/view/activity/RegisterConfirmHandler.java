/*
 * Handles replies on the register confirm screen. Message 1 carries a login reply, whose token and
 * user id are stored in private preferences along with the registered account. Its info is then
 * shown as a toast and the screen closes. Message 2 is ignored, and any other code shows obj, cast
 * to String, as a toast.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;

/**
 * 确认注册界面的消息处理：登录成功后保存用户并关闭页面
 */
class RegisterConfirmHandler extends Handler {
	private final RegisterConfirmActivity activity;

	RegisterConfirmHandler(RegisterConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			UserResponseModel.UserLoginResponse response = AccountRequest.parse(msg.obj,
					UserResponseModel.UserLoginResponse.class);
			// The edit is applied before finish, so the stored login outlives this screen; apply()
			// writes in the background.
			activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
					.putString("token", response.data.token).putString("userID", response.data.user_id)
					.putString("userName", RegisterConfirmActivity.registerAccount).apply();
			CustomToast2.makeText(activity, response.info, CustomToast2.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 2:
			break;
		default:
			CustomToast2.makeText(activity, (String) msg.obj, CustomToast2.LENGTH_SHORT).show();
			break;
		}
	}
}
