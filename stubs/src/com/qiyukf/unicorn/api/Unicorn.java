/*
 * Plain stand-in for the QiYu customer-service SDK (com.qiyukf.unicorn.api), which no registry
 * serves: a staffed customer-service chat is not rebuilt. Written from the app's calls: the service
 * is available once the app has initialised it, and opening it shows, in a plain window of the
 * stand-in's own, what the app asked for (the title, the source page and the visitor it set).
 */
package com.qiyukf.unicorn.api;

import android.app.AlertDialog;
import android.content.Context;

public class Unicorn {

    private static String appKey;
    private static YSFUserInfo userInfo;

    /** Called once by the application at its start. */
    public static void init(Context context, String key) {
        appKey = key;
    }

    /** Whether an agent can be reached now: once the SDK is initialised. */
    public static boolean isServiceAvailable() {
        return appKey != null;
    }

    /** Hands the visitor to the service; taken only once the SDK is initialised. */
    public static boolean setUserInfo(YSFUserInfo info) {
        if (appKey == null) {
            return false;
        }
        userInfo = info;
        return true;
    }

    /** Opens the service window for the visitor set last, from the given source. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        StringBuilder text = new StringBuilder();
        text.append("来源: ").append(source.sourceTitle).append(" (").append(source.sourceUri).append(", ").append(source.custom).append(")");
        if (userInfo != null) {
            text.append("\n用户: ").append(userInfo.userId);
            if (userInfo.data != null) {
                text.append("\n资料: ").append(userInfo.data);
            }
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton("关闭", null).show();
    }

    /** Forgets the visitor. */
    public static void logout() {
        userInfo = null;
    }
}
