/*
 * Posts a notification with the app logo, the given title and text, the default sound, a white
 * light and vibration, and fires intent when the user taps it.
 */
package com.weldelia.dudubusapk.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.weldelia.dodobusapk.R;

public class NotificationHelper {

    //通知栏
    public static void showNotification(Context context, PendingIntent intent, int notifyId, String title, String content) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo) //设置通知图标
                .setContentTitle(title) //设置通知标题
                .setContentText(content) //设置通知内容
                .setSound(defaultSoundUri) //设置声音
                .setLights(Color.WHITE, 500, 500) //设置灯光
                .setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500}) //设置震动
                .setContentIntent(intent) //设置被点击后该通知的intent触发行为
        ;
        NotificationManager notifyManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same notifyId replaces the earlier notification instead of adding
        // another.
        notifyManager.notify(notifyId, builder.build());
    }

}
