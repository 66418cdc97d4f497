/*
 * Takes the intent carried in the "realIntent" extra of a received broadcast, clears its URI read
 * and write grant flags, and starts it only when it resolves to an exported activity; otherwise it
 * returns without doing anything.
 */
package com.weldelia.dudubusapk.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

public class NotificationClickReceiverForUpdateError extends BroadcastReceiver {
    public NotificationClickReceiverForUpdateError() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent realIntent = intent.getParcelableExtra("realIntent");
        if (realIntent == null) {
            return;
        }
        realIntent.setFlags(realIntent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        // Flag 0 means no extra match options; a null result means no activity matches the intent.
        ActivityInfo info = realIntent.resolveActivityInfo(context.getPackageManager(), 0);
        if (info == null || !info.exported) {
            return;
        }
        context.startActivity(realIntent);
    }
}
