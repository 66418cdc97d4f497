/*
 * Runs the new-phone binding steps on the UI thread by message code. Code 2 starts the request
 * thread, 7 starts the countdown, 5 starts verification, and 6 saves the new phone as userName,
 * toasts success and closes the page. Ticks update the code button, 4 is ignored, and any other
 * code toasts msg.obj.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weldelia.dudubusapk.utils.CustomToast2;

/**
 * 新手机验证的消息处理：换绑成功后保存新手机号并关闭页面
 */
class NewPhoneHandler extends Handler {
    private final CheckNewPhoneActivity activity;

    NewPhoneHandler(CheckNewPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AccountRequest.MSG_TICK:
                activity.countdown = AccountRequest.tick(activity.timer, activity.getCodeButton,
                        activity.countdown);
                break;
            case 2:
                activity.startRequestThread();
                break;
            case 7:
                activity.timer = AccountRequest.countdown(this);
                break;
            case 5:
                activity.startVerifyThread();
                break;
            case 6:
                // apply writes the preference in the background, so finishing right after does not
                // wait for the disk write.
                activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                        .putString("userName", CheckNewPhoneActivity.currentPhone).apply();
                CustomToast2.makeText(activity, "更换绑定手机成功", CustomToast2.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 4:
                break;
            default:
                CustomToast2.makeText(activity, (String) msg.obj, CustomToast2.LENGTH_SHORT).show();
                break;
        }
    }
}
