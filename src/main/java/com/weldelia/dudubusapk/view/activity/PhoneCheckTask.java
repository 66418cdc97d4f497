/*
 * Posts the static currentPhone to the CHECK_PHONE endpoint and hands the reply to the activity's
 * handler with codes 4 and -4.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 新手机号离开输入框时检测是否已注册
 */
class PhoneCheckTask implements Runnable {
    private final CheckNewPhoneActivity activity;

    PhoneCheckTask(CheckNewPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_PHONE,
                "phone", CheckNewPhoneActivity.currentPhone), 4, -4);
    }
}
