/*
 * Shows a progress dialog and counts seconds on a handler; if the dialog is still up after eight
 * seconds, an alert replaces it, offering to keep waiting or to close the activity. Choosing to
 * wait shows a progress dialog that cannot be canceled and restarts the count, so the choice can
 * come back again, while closing finishes the activity. Both dialogs live in static fields, so
 * dismissDialogs closes whatever the most recent helper opened.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

public class WaitDialogHelper {

    private static final String tag = WaitDialogHelper.class.getSimpleName();
    private String waitMessage = "";
    private String alertMessage = "";
    private int seconds = 0;
    private Activity activity;
    private static ProgressDialog progressDialog;
    private static LTBAlertDialog alertDialog;

    public WaitDialogHelper(Activity activity, String waitMessage,
                            String alertMessage) {
        this.waitMessage = waitMessage;
        this.alertMessage = alertMessage;
        this.activity = activity;
    }

    /**
     * Does nothing when activity is null. The handler is bound to the looper of the thread that
     * builds this helper, so create it on a thread that has one, normally the UI thread.
     */
    public void showWaitDialog() {
        seconds = 0;
        if (activity != null) {
            progressDialog = ProgressDialog.show(activity, null, waitMessage,
                    false, true, null);
            progressDialog.setCanceledOnTouchOutside(true);
            Message msg = Message.obtain();
            msg.arg1 = seconds;
            handler.sendMessage(msg);
        }
    }

    // 每秒计数，满8秒仍在等待则弹出“等待/关闭”选择框
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Timeline: the first message is sent at once with arg1 0 and reposts 1 a second
            // later, and so on, so the tick carrying 8 arrives about eight seconds after
            // showWaitDialog.
            seconds = msg.arg1;
            if (seconds >= 8) {
                LogUtil.info(tag, "sec==" + seconds);
                // If the user has already closed the progress dialog, the last tick does nothing
                // and no alert appears.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (activity != null) {
                        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
                        alertDialog
                                .setMessage(alertMessage)
                                .setOnPositiveClickListener("等待",
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dismissDialogs();
                                                // Neither back nor an outside touch can cancel this
                                                // dialog; the next tick starts at 0 after one
                                                // second, so the alert returns about nine seconds
                                                // after the user presses wait.
                                                progressDialog = ProgressDialog.show(activity, null, waitMessage, false, false, null);
                                                progressDialog.setCanceledOnTouchOutside(false);
                                                seconds = 0;
                                                Message msg = Message.obtain();
                                                msg.arg1 = seconds;
                                                handler.sendMessageDelayed(msg, 1000);
                                            }
                                        }).setOnNegativeClickListener("关闭",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dismissDialogs();
                                        activity.finish();
                                    }
                                });
                        // The alert is built even while the activity is finishing, but it is only
                        // shown when the activity is not finishing.
                        if (!activity.isFinishing()) {
                            alertDialog.show();
                        }
                    }
                }
            } else {
                seconds++;
                Message msg1 = Message.obtain();
                msg1.arg1 = seconds;
                handler.sendMessageDelayed(msg1, 1000);
            }
        }
    };

    public static void dismissDialogs() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
