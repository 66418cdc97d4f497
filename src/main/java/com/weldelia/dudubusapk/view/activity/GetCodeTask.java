/*
 * Posts the new phone number to CHECK_PHONE with message codes 2 and 3. NewPhoneHandler reacts to
 * 2 by starting its request thread and toasts the text for 3.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 获取验证码：新手机号未注册时再发送
 */
class GetCodeTask implements Runnable {
    private final CheckNewPhoneActivity activity;

    GetCodeTask(CheckNewPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.CHECK_PHONE,
                "phone", CheckNewPhoneActivity.currentPhone), 2, 3);
    }
}
