/*
 * Drives the find-password screen from messages sent by AccountRequest work. Ticks update the
 * send-code button, code 2 starts the countdown timer, and code 5 carries the server reply, whose
 * data becomes the verify token passed to RegisterConfirmActivity. Any other code shows msg.obj as
 * text.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.weldelia.dudubusapk.bean.CommonResp;

/**
 * 找回密码的消息处理：倒计时、验证码已发送，验证通过后去设置新密码
 */
class FindPasswordHandler extends Handler {
    private final FindPasswordActivity activity;

    FindPasswordHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AccountRequest.MSG_TICK:
                // tick returns the new remaining count, which is stored back so the next tick
                // continues from it.
                activity.countdown = AccountRequest.tick(activity.timer,
                        activity.sendCodeButton, activity.countdown);
                break;
            case 2:
                activity.timer = AccountRequest.countdown(this);
                break;
            case 5:
                activity.verifyToken = AccountRequest.parse(msg.obj, CommonResp.class).data;
                Intent intent = new Intent(activity, RegisterConfirmActivity.class);
                intent.putExtra("reg_account", activity.phone);
                intent.putExtra("userID", activity.verifyToken);
                activity.startActivity(intent);
                // Finishing takes this screen off the back stack once the new-password page opens.
                activity.finish();
                break;
            default:
                activity.showMessage((String) msg.obj);
                break;
        }
    }
}
