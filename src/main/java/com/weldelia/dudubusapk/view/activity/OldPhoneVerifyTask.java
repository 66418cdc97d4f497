/*
 * Sends the entered phone, code and token to CHECK_CODE. Code 6 moves on to CheckNewPhoneActivity
 * through OldPhoneHandler, while -6 falls to its toast branch.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 校验原手机收到的验证码
 */
class OldPhoneVerifyTask implements Runnable {
    private final CheckOldPhoneActivity activity;

    OldPhoneVerifyTask(CheckOldPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_CODE,
                "phone", CheckOldPhoneActivity.currentPhone, "code", CheckOldPhoneActivity.currentCode,
                "token", activity.token), 6, -6);
    }
}
