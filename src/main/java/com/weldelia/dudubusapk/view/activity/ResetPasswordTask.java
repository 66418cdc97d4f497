/*
 * Posts the activity's phone and code to FIND_PASSWORD and hands the reply to the activity's
 * handler with codes 5 and -5.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 校验找回密码的验证码，通过后服务器给出账号
 */
class ResetPasswordTask implements Runnable {
    private final FindPasswordActivity activity;

    ResetPasswordTask(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.FIND_PASSWORD,
                "phone", activity.phone, "code", activity.code), 5, -5);
    }
}
