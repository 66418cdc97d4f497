/*
 * Asks SEND_CODE for a changePhone verification code sent to the static currentPhone, and hands
 * the reply to the handler with codes 7 and -7.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 发送验证码到新手机
 */
class RequestTask implements Runnable {
    private final CheckNewPhoneActivity activity;

    RequestTask(CheckNewPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.SEND_CODE,
                "phone", CheckNewPhoneActivity.currentPhone, "type", "changePhone"), 7, -7);
    }
}
