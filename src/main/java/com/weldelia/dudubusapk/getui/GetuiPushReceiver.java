/*
 * Receives broadcasts from the Getui push SDK and turns them into app navigation or notifications.
 * A payload broadcast is parsed from JSON into GetuiContent, logged, and passed to
 * dispatchContent. dispatchContent picks a target Intent from the web URL or message type, then
 * either fires the click path at once or posts a notification whose tap does so. Both paths wrap
 * the target in a broadcast to NotificationClickReceiver. A client-id broadcast stores the id and
 * binds a user alias, but only for a logged-in user with notices switched on. Notification ids
 * come from fixed per-type constants or from a counter kept in preferences.
 */
package com.weldelia.dudubusapk.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.GetuiContent;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import com.weldelia.dudubusapk.view.activity.MainActivity;

public class GetuiPushReceiver extends BroadcastReceiver {
    /**
     * Process-wide text log of parsed payloads. onReceive appends each one followed by a newline.
     */
    public static StringBuilder messageLog;

    static {
        messageLog = new StringBuilder();
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && !"".equals(bundle)) {
                // The action extra selects the broadcast kind; values other than the two cases are
                // ignored.
                switch (bundle.getInt("action")) {
                    // payload message
                    case 10001:
                        byte[] payload = bundle.getByteArray("payload");
                        String taskid = bundle.getString("taskid");
                        String messageid = bundle.getString("messageid");
                        LogUtil.d("GetuiPushReceiver", "通知过来了哦哦哦哦");

                        GetuiContent getuiContent = null;
                        if (payload != null) {
                            try {
                                // Decodes the bytes with the platform default charset.
                                String data = new String(payload);
                                LogUtil.e("GetuiPushReceiver", "进来了通知", data);
                                Gson gson = new Gson();
                                getuiContent = gson.fromJson(data, GetuiContent.class);
                                // A null parse result, or a RuntimeException such as malformed
                                // JSON, breaks out of the whole switch. In that case neither
                                // dispatch nor the feedback call runs for this message.
                                if (getuiContent == null) {
                                    break;
                                }
                                LogUtil.e("GetuiPushReceiver", "进来了通知", getuiContent);
                                messageLog.append(data);
                                messageLog.append("\n");
                            } catch (RuntimeException e) {
                                break;
                            }
                        }
                        // A null payload leaves getuiContent null. Nothing is shown, but the
                        // feedback below is still sent.
                        if (getuiContent != null) {
                            try {
                                // A CanceledException from firing the click PendingIntent is
                                // printed and does not stop the feedback call.
                                dispatchContent(getuiContent);
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reports the task and message ids back through PushManager with the
                        // constant 90001. The returned boolean only drives the console print.
                        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                        System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
                        break;
                    // client id assigned
                    case 10002:
                        String cid = bundle.getString("clientid");
                        String oldClientId = PrefsHelper.getString(MyApplication.getAppContext(), "clientid", "");
                        String userId = PrefsHelper.getString(MyApplication.getAppContext(), "userID", "");
                        String token = PrefsHelper.getString(MyApplication.getAppContext(), "token", "");
                        // The new client id is saved and the alias bound only when a token is
                        // stored and notice_switch, default true, is on. Otherwise cid is just
                        // logged and the stored id stays as it was.
                        if (token != null && !"".equals(token)) {
                            LogUtil.e("登录情况~~~", " userId = ", userId);
                            boolean noticeSwitch = PrefsHelper.getBoolean(MyApplication.getAppContext(), "notice_switch", true);
                            LogUtil.e("登录情况~~~1111111", " userId = ", userId, "  noticeSwitch = ", noticeSwitch, "  cid = ", oldClientId);
                            if (noticeSwitch) {
                                LogUtil.e("登录情况~~~222222", " userId = ", userId, "  noticeSwitch = ", noticeSwitch);
                                PrefsHelper.setString(MyApplication.getAppContext(), "clientid", cid);
                                // The alias is the user id prefixed with dudu_, so userID 42 gives
                                // dudu_42; an empty userID binds plain dudu_.
                                PushManager.getInstance().bindAlias(MyApplication.getAppContext(), "dudu_"+userId);
                            }
                        }
                        LogUtil.d("clientId", "dddddddddddddddddddd   " + cid);
                        break;
                }
            }
        }
    }

    /**
     * Both branches pick the target intent the same way. notice_menu "0" fires the click path at
     * once with no visible notification, while any other value, null included, posts a
     * notification. User id and token are read from preferences at dispatch time. A
     * RuntimeException anywhere in building or posting is logged and dropped.
     */
    private void dispatchContent(GetuiContent getuiContent) throws PendingIntent.CanceledException {
        NotificationManager nm = getNotificationManager();
        if (getuiContent != null) {
            String userId = PrefsHelper.getString(MyApplication.getAppContext(), "userID", "");
            String token = PrefsHelper.getString(MyApplication.getAppContext(), "token", "");
            try {
                if ("0".equals(getuiContent.notice_menu)) {
                    LogUtil.d("GetuiPushReceiver", "进来了不需要自定义通知");
                    Intent intent;

                    // A non-empty web_url wins over msg_type and opens the web view. The listed
                    // types are exactly the cases NotificationHelper.buildIntent handles, so each
                    // gets an intent built for it. Any other type opens MainActivity.
                    if (getuiContent.web_url != null && !"".equals(getuiContent.web_url)) {
                        intent = new Intent(MyApplication.getAppContext(), LtbWebViewActivity.class);
                        intent.putExtra("url", getuiContent.web_url);
                        intent.putExtra("title", "我的消息");
                    } else if ("ticket".equals(getuiContent.msg_type) ||
                            "ticket_detail".equals(getuiContent.msg_type) ||
                            "account".equals(getuiContent.msg_type) ||
                            "line".equals(getuiContent.msg_type) ||
                            "message".equals(getuiContent.msg_type) ||
                            "coupon".equals(getuiContent.msg_type) ||
                            "card".equals(getuiContent.msg_type) ||
                            "charter_unpay".equals(getuiContent.msg_type) ||
                            "charter_detail".equals(getuiContent.msg_type) ||
                            "suggest_detail".equals(getuiContent.msg_type) ||
                            "new_charter_detail".equals(getuiContent.msg_type)) {
                        intent = NotificationHelper.buildIntent(getuiContent, MyApplication.getAppContext(), userId);
                    } else {
                        intent = new Intent(MyApplication.getAppContext(), MainActivity.class);
                    }
                    // NEW_TASK is needed because NotificationClickReceiver later starts this
                    // intent from a receiver context rather than an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // GetuiContent travels as a Serializable extra; NotificationClickReceiver
                    // reads it back together with userId and token.
                    intent.putExtra("GetuiContent", getuiContent);
                    intent.putExtra("userId", userId);
                    intent.putExtra("token", token);

                    Intent realIntent = new Intent(MyApplication.getAppContext(), MainActivity.class);
                    realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Without a stored user id or token, the bare MainActivity intent is used
                    // instead, so the click receiver gets none of these extras.
                    if ("".equals(userId) || "".equals(token)) {
                        sendClickIntent(getuiContent, realIntent);
                    } else {
                        sendClickIntent(getuiContent, intent);
                    }
                } else {
                    Intent intent;

                    // Same target choice as the immediate branch, used here as the notification's
                    // tap target.
                    if (getuiContent.web_url != null && !"".equals(getuiContent.web_url)) {
                        intent = new Intent(MyApplication.getAppContext(), LtbWebViewActivity.class);
                        intent.putExtra("url", getuiContent.web_url);
                        intent.putExtra("title", "我的消息");
                    } else if ("ticket".equals(getuiContent.msg_type) ||
                            "ticket_detail".equals(getuiContent.msg_type) ||
                            "account".equals(getuiContent.msg_type) ||
                            "line".equals(getuiContent.msg_type) ||
                            "message".equals(getuiContent.msg_type) ||
                            "coupon".equals(getuiContent.msg_type) ||
                            "card".equals(getuiContent.msg_type) ||
                            "charter_unpay".equals(getuiContent.msg_type) ||
                            "charter_detail".equals(getuiContent.msg_type) ||
                            "suggest_detail".equals(getuiContent.msg_type) ||
                            "new_charter_detail".equals(getuiContent.msg_type)) {
                        intent = NotificationHelper.buildIntent(getuiContent, MyApplication.getAppContext(), userId);
                    } else {
                        intent = new Intent(MyApplication.getAppContext(), MainActivity.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("GetuiContent", getuiContent);
                    intent.putExtra("userId", userId);
                    intent.putExtra("token", token);


                    Intent realIntent = new Intent(MyApplication.getAppContext(), MainActivity.class);
                    realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Same login check as above: a logged-out user's tap only opens MainActivity.
                    if ("".equals(userId) || "".equals(token)) {
                        postNotification(getuiContent, nm, realIntent);
                    } else {
                        postNotification(getuiContent, nm, intent);
                    }
                }
            } catch (RuntimeException e) {
                LogUtil.d("RuntimeException", e.toString());
            }
        }
    }

    // 点击intent
    private void sendClickIntent(GetuiContent getuiContent, Intent realIntent) throws PendingIntent.CanceledException {
        // Wraps the target in a broadcast to NotificationClickReceiver, so its read-marking and
        // analytics run before the activity starts. The broadcast is then sent right away instead
        // of waiting for a tap.
        Intent intent = new Intent(MyApplication.getAppContext(), NotificationClickReceiver.class);
        intent.putExtra("realIntent", realIntent);

        // Known message types reuse their fixed id. Others, such as suggest_detail or an unknown
        // type, take the next value of the notifyId counter in preferences, which starts at 20000
        // and moves to 20001, 20002 on later calls.
        int id = getNotifyId(getuiContent);
        if (id == 0) {
            id = PrefsHelper.getInt(MyApplication.getAppContext(), "notifyId", 20000);
            PrefsHelper.setInt(MyApplication.getAppContext(), "notifyId", id + 1);
        }
        // With FLAG_UPDATE_CURRENT and request code id, a later message of the same type reuses
        // the PendingIntent and replaces its extras with the newest realIntent.
        PendingIntent clickIntent = PendingIntent.getBroadcast(MyApplication.getAppContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        sendPendingIntent(intent, id, clickIntent);
    }

    // 点击pendingintent
    private void sendPendingIntent(Intent intent, int id, PendingIntent pendingIntent) throws PendingIntent.CanceledException {

        // send fills the given intent into the PendingIntent and delivers the broadcast now, with
        // id as the result code. A cancelled PendingIntent throws CanceledException up to
        // onReceive.
        pendingIntent.send(MyApplication.getAppContext(), id, intent);
    }

    /**
     * Builds the tap broadcast the same way as sendClickIntent. It then shows it as a notification
     * with title, text, ticker, the logo icon, and default sound, vibration and lights.
     */
    private void postNotification(GetuiContent getuiContent, NotificationManager manager, Intent realIntent) {
        Intent intent = new Intent(MyApplication.getAppContext(), NotificationClickReceiver.class);
        intent.putExtra("realIntent", realIntent);

        int id = getNotifyId(getuiContent);
        if (id == 0) {
            id = PrefsHelper.getInt(MyApplication.getAppContext(), "notifyId", 20000);
            PrefsHelper.setInt(MyApplication.getAppContext(), "notifyId", id + 1);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyApplication.getAppContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification n = new Notification.Builder(MyApplication.getAppContext()).setContentTitle(getuiContent.msg_title).setContentText(getuiContent.msg_text).setContentIntent(pendingIntent).build();

        n.icon = R.drawable.logo;
        n.tickerText = getuiContent.msg_title;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.defaults |= Notification.DEFAULT_LIGHTS;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.flags |= Notification.FLAG_NO_CLEAR;
        // Notifying with a per-type id replaces any earlier notification of that type: two coupon
        // pushes leave one notification showing the second text. Counter ids differ per message,
        // so those notifications stack.
        manager.notify(id, n);
    }

    // 获取通知id
    private int getNotifyId(GetuiContent getuiContent) {
        // Zero means no fixed id and tells callers to fall back to the counter. suggest_detail and
        // any type not listed here get zero.
        int id = 0;
        if ("coupon".equals(getuiContent.msg_type)) {
            id = NotificationIds.COUPON;
        } else if ("card".equals(getuiContent.msg_type)) {
            id = NotificationIds.CARD;
        } else if ("ticket".equals(getuiContent.msg_type)) {
            id = NotificationIds.TICKET;
        } else if ("ticket_detail".equals(getuiContent.msg_type)) {
            id = NotificationIds.TICKET_DETAIL;
        } else if ("account".equals(getuiContent.msg_type)) {
            id = NotificationIds.ACCOUNT;
        } else if ("line".equals(getuiContent.msg_type)) {
            id = NotificationIds.LINE;
        } else if ("message".equals(getuiContent.msg_type)) {
            id = NotificationIds.MESSAGE;
        } else if ("charter_unpay".equals(getuiContent.msg_type)) {
            id = NotificationIds.CHARTER_UNPAY;
        } else if ("charter_detail".equals(getuiContent.msg_type)) {
            id = NotificationIds.CHARTER_DETAIL;
        } else if ("new_charter_detail".equals(getuiContent.msg_type)) {
            id = NotificationIds.NEW_CHARTER_DETAIL;
        }
        return id;
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) MyApplication.getAppContext().getSystemService(MyApplication.getAppContext().NOTIFICATION_SERVICE);
    }
}
