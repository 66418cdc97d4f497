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

        Intent rIntent = (Intent) intent.getParcelableExtra("realIntent");
        if (rIntent == null) {
            return;
        }
        rIntent.setFlags(rIntent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        ActivityInfo info = rIntent.resolveActivityInfo(context.getPackageManager(), 0);
        if (info == null || !info.exported) {
            return;
        }
        context.startActivity(rIntent);
    }
}
