/*
 * Fetches the user's info with the host's userId and token and compares the bound phone number
 * with the entered one. It posts 4 on a match, or -4 with a prompt otherwise. OldPhoneSubmitTask
 * uses isBound too.
 */
package com.weldelia.dudubusapk.view.activity;

import com.weldelia.dudubusapk.bean.UserResponseModel;

/**
 * 检测输入的是否为当前绑定的手机号
 */
class OldPhoneCheckTask implements Runnable {
    private final CheckOldPhoneActivity activity;

    OldPhoneCheckTask(CheckOldPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.obtainMessage(isBound(activity) ? 4 : -4, "请输入当前绑定的手机号码").sendToTarget();
    }

    static boolean isBound(CheckOldPhoneActivity activity) {
        UserResponseModel.UserResponse response = AccountRequest.parse(AccountRequest.post(
                AccountRequest.USER_INFO, "user_id", activity.userId, "token", activity.token),
                UserResponseModel.UserResponse.class);
        // A null reply or null data counts as not bound.
        return response != null && response.data != null
                && CheckOldPhoneActivity.currentPhone.equals(response.data.phone_number);
    }
}
