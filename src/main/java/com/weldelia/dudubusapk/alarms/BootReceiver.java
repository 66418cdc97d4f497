/*
 * Receives a broadcast and takes no action; onReceive has an empty body.
 */
package com.weldelia.dudubusapk.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
