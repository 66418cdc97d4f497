/*
 * Plain stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent), which no
 * registry serves: an analytics service is not rebuilt. Written from the app's calls; it records
 * nothing anywhere and only writes each call to the log while LOG_ON is set.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent {

    private static final String TAG = "TCAgent";

    public static boolean LOG_ON = false;

    public static void init(Context context) {
        log("init");
    }

    public static void setReportUncaughtExceptions(boolean report) {
        log("setReportUncaughtExceptions " + report);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        log("event " + eventId + " / " + eventLabel);
    }

    public static void onPageStart(Context context, String pageName) {
        log("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("page end " + pageName);
    }

    public static void onResume(Activity activity) {
        log("resume " + activity);
    }

    public static void onPause(Activity activity) {
        log("pause " + activity);
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.d(TAG, message);
        }
    }
}
