/*
 * Posts the md5 of the new password, with the stored userID and token and the screen's phone, to
 * RESET_PASSWORD; the handler gets 1 or -1.
 */
package com.weldelia.dudubusapk.view.activity;

import com.weldelia.dudubusapk.utils.PrefsHelper;

/**
 * 提交新密码
 */
class ChangePasswordSubmitTask implements Runnable {
    private final ChangePasswordActivity activity;

    ChangePasswordSubmitTask(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A missing userID or token pref is sent as an empty string rather than left out.
        AccountRequest.send(activity.handler, AccountRequest.post(AccountRequest.RESET_PASSWORD,
                "userID", PrefsHelper.getString(activity, "userID", ""), "phone", activity.userName,
                "password", AccountRequest.md5(activity.newPassword),
                "token", PrefsHelper.getString(activity, "token", "")), 1, -1);
    }
}
