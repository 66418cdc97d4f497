/*
 * Shows the password-change result. On 1 it shows a success toast and closes the screen; any other
 * value shows msg.obj, the failure text from AccountRequest.send.
 */
package com.weldelia.dudubusapk.view.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 修改密码结果
 */
class ChangePasswordHandler extends Handler {
    private final ChangePasswordActivity activity;

    ChangePasswordHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.showToast("密码修改成功");
            activity.finish();
        } else {
            activity.showToast((String) msg.obj);
        }
    }
}
