/*
 * Re-registers alarms from storage when this receiver fires: each enabled entry loaded by
 * AlarmStore is passed, with its date, message and id, to AlarmStore.schedule, and disabled
 * entries are left unscheduled.
 */
package com.weldelia.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class BootReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {        
		ArrayList<AlarmEntry> ltb_alarms = AlarmStore.getInstance().load(context);
		for (AlarmEntry entry : ltb_alarms) {
			if (entry.isEnabled()){
				AlarmStore.schedule(context, entry.date, entry.message,entry.id);			
			}
		}		
	}
}
