package com.weldelia.dudubusapk.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldelia.dudubusapk.utils.LogUtil;

import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * @Description:  接收融云推送消息
 */
public class RongyunReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        // 点击通知后打开对应的群组会话界面
        LogUtil.debug("onNotificationMessageClicked", "onNotificationMessageClicked begin");
        Intent intent = new Intent();
        // The receiver's Context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri.Builder uriBuilder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon();
        uriBuilder.appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName())
                .appendQueryParameter("targetId", message.getTargetId())
                .appendQueryParameter("title", message.getTargetUserName());
        LogUtil.debug("onNotificationMessageClicked", "onNotificationMessageClicked message.getTargetUserName()="+message.getTargetUserName());
        intent.setData(uriBuilder.build());
        context.startActivity(intent);
        // Returning true reports that the click was handled here.
        return true;
    }
}
