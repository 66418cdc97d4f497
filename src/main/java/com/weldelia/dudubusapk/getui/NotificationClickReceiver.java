/*
 * Handles taps on push notifications. It unwraps the target intent, records an analytics event
 * through TCAgent, marks the message read when a token is present, and then starts the target
 * activity.
 */
package com.weldelia.dudubusapk.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.GetuiContent;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.tendcloud.tenddata.TCAgent;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent realIntent = intent.getParcelableExtra("realIntent");
        // When dispatch fell back to the bare MainActivity intent, these extras are absent, so
        // content and token are null and only the activity launch runs.
        GetuiContent content = (GetuiContent) realIntent.getSerializableExtra("GetuiContent");
        String userId = realIntent.getStringExtra("userId");
        String token = realIntent.getStringExtra("token");
        if (content != null) {
            TCAgent.onEvent(context, "4.1推送消息" + content.msg_title, userId);
        }
        // A RuntimeException raised while sending the read request is swallowed, so the activity
        // still starts.
        try {
            if (token != null && !token.equals("")) {
                ApiRequests.markMessageRead(callback, userId, content.msg_id, token);
            }
        } catch (RuntimeException e) {
        }
        LogUtil.e("ClickReceiver", "~~~~~~~~~~~~~通知栏被点击了", "    messageId = ");
        // The target carries FLAG_ACTIVITY_NEW_TASK from GetuiPushReceiver, which a start from
        // this receiver context requires.
        context.startActivity(realIntent);
    }

    /**
     * Callback for the mark-read request; a response's info is only logged and errors are ignored.
     */
    ResponseCallback<LineResponseModel.LineCommonResponse> callback = new ResponseCallback<LineResponseModel.LineCommonResponse>() {

        @Override
        public void onResponse(LineResponseModel.LineCommonResponse response) {
            handleLineResponse(response);
        }

        @Override
        public void onError(String error_msg, Exception error) {

        }

        public void handleLineResponse(LineResponseModel.LineCommonResponse model) {

            LogUtil.e("ClickReceiver", "~~~~~~~~~~~~~通知栏被点击了,调用接口啦啦啦啦啦啦啦", "    model.info = ", model.info);
        }
    };
}
