/*
 * Requests a findPassword verification code for the activity's phone and hands the reply to the
 * handler with codes 2 and 3.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 发送找回密码的验证码
 */
class SendCodeTask implements Runnable {
    private final FindPasswordActivity activity;

    SendCodeTask(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.SEND_CODE,
                "phone", activity.phone, "type", "findPassword"), 2, 3);
    }
}
