/*
 * Repeats the bound-phone check and posts 5, which makes OldPhoneHandler start verification. If
 * the number does not match, it posts -5 with a prompt.
 */
package com.weldelia.dudubusapk.view.activity;

/**
 * 提交：是当前绑定的手机号时再校验验证码
 */
class OldPhoneSubmitTask implements Runnable {
    private final CheckOldPhoneActivity activity;

    OldPhoneSubmitTask(CheckOldPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.obtainMessage(OldPhoneCheckTask.isBound(activity) ? 5 : -5, "请输入当前绑定的手机号码")
                .sendToTarget();
    }
}
