/*
 * Requests a changePhone verification code for the entered phone. The reply goes to the host's
 * handler as code 1 or 2, and OldPhoneHandler starts the countdown on 1.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 发送验证码到原手机
 */
class OldPhoneGetCodeTask implements Runnable {
    private final CheckOldPhoneActivity activity;

    OldPhoneGetCodeTask(CheckOldPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.SEND_CODE,
                "phone", CheckOldPhoneActivity.currentPhone, "type", "changePhone"), 1, 2);
    }
}
