/*
 * Plain stand-in for the Getui push SDK's com.igexin.sdk.PushManager, which no registry serves:
 * a push service is not rebuilt. Written from the app's calls; no push server is reached, so
 * nothing is bound or sent and no message ever arrives at the app's GetuiPushReceiver.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void stopService(Context context) {
    }

    /** Binding an alias needs the push server: it fails. */
    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean onlyThisDevice) {
        return false;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
