/*
 * Steps through the old-phone check on the UI thread by message code. Ticks update the code
 * button, 1 starts the countdown, 5 starts code verification, and 6 opens CheckNewPhoneActivity
 * with the old phone and finishes this page. Code 4 is ignored, so a passing bound check stays
 * silent, and any other code, such as -4, -5 or 2, toasts msg.obj.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.weldelia.dudubusapk.utils.CustomToast2;

/**
 * 原手机验证的消息处理：验证通过后去验证新手机
 */
class OldPhoneHandler extends Handler {
    private final CheckOldPhoneActivity activity;

    OldPhoneHandler(CheckOldPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AccountRequest.MSG_TICK:
                activity.countdown = AccountRequest.tick(activity.timer, activity.getCodeButton,
                        activity.countdown);
                break;
            case 1:
                activity.timer = AccountRequest.countdown(this);
                break;
            case 4:
                break;
            case 5:
                activity.startVerifyThread();
                break;
            case 6:
                Intent intent = new Intent(activity, CheckNewPhoneActivity.class);
                intent.putExtra("oldPhone", CheckOldPhoneActivity.currentPhone);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                CustomToast2.makeText(activity, (String) msg.obj, CustomToast2.LENGTH_SHORT).show();
                break;
        }
    }
}
