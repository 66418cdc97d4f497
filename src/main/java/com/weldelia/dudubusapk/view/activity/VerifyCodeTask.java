/*
 * Posts the user id, token, old phone, static new phone, static code and device id to
 * CHANGE_PHONE, and hands the reply to the handler with codes 6 and -6.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 把账号从原手机号换绑到新手机号
 */
class VerifyCodeTask implements Runnable {
    private final CheckNewPhoneActivity activity;

    VerifyCodeTask(CheckNewPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHANGE_PHONE,
                "userID", activity.userId, "token", activity.token, "oldPhone", activity.oldPhone,
                "phone", CheckNewPhoneActivity.currentPhone, "code", CheckNewPhoneActivity.currentCode,
                "device_id", activity.deviceId), 6, -6);
    }
}
