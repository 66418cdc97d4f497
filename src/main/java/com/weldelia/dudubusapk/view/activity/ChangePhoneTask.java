/*
 * Checks CheckNewPhoneActivity's static current phone and code against the screen's token. The
 * screen's handler receives 5 or -5 and decides the next step.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 提交：先校验新手机收到的验证码
 */
class ChangePhoneTask implements Runnable {
    private final CheckNewPhoneActivity activity;

    ChangePhoneTask(CheckNewPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_CODE,
                "phone", CheckNewPhoneActivity.currentPhone, "code", CheckNewPhoneActivity.currentCode,
                "token", activity.token), 5, -5);
    }
}
