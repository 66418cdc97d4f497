/*
 * Handles a fired alarm broadcast by reading the alarm type, scheduled time and message from the
 * intent extras. Type 1 alarms are dropped on weekends, and cancelled once the current month no
 * longer matches the scheduled one. Otherwise a notification opening MyOrderActivity is posted.
 * Afterwards every entry is reloaded from AlarmStore, and the private file dodobus_alarms.txt is
 * rewritten with one line per enabled entry.
 */
package com.weldelia.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weldelia.dodobusapk.MyOrderActivity;
import com.weldelia.utils.LineOpenDialogs;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int type = intent.getIntExtra("alarm_type", 0);
		long alarmTime = intent.getLongExtra("alarm_date", 0);
		String message = intent.getStringExtra("message");
				
		Date alarmDate = new Date(alarmTime);
		Date currentDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		// The weekday comes from the time the broadcast arrives, not from the alarm time, so a
		// Saturday delivery of a type 1 alarm is skipped even if it was scheduled for Friday.
		int currentWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if ((currentWeek == Calendar.SUNDAY || currentWeek == Calendar.SATURDAY) && type == 1) {
			Log.e("AlarmReceiver","today is weekends, skip the alarm!");
			return;
		}
		
		if(type == 1){			
			int currentMonth = calendar.get(Calendar.MONTH);
			calendar.setTime(alarmDate);
			// Only month fields are compared, not years: an alarm dated in March that fires in
			// April is cancelled and produces no notification.
			if(currentMonth != calendar.get(Calendar.MONTH)){
				Intent intentInvalid = new Intent(context,AlarmReceiver.class);
				// The request code is the alarm time in whole seconds cast to int. cancel matches
				// only a PendingIntent registered with that same code and an equivalent intent.
				PendingIntent pIntent = PendingIntent.getBroadcast(context, (int)(alarmDate.getTime()/1000),intentInvalid, 0);
				AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pIntent);
				Log.i("AlarmReceiver","ticket is invalid now..");
				return;
			}
		}
		
		Intent i = new Intent(context,MyOrderActivity.class);
		PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);
		LineOpenDialogs.showNotification(context, pi,0, "晨风班车发车提醒", message);
		
		ArrayList<AlarmEntry> ltb_alarms = AlarmStore.getInstance().load(context);
		try {
			// MODE_PRIVATE truncates the file, so the loop below rebuilds its whole contents and
			// leaves out disabled entries.
			FileOutputStream fOut =context.openFileOutput("dodobus_alarms.txt", Context.MODE_PRIVATE);
			BufferedWriter myOutWriter =new BufferedWriter(new OutputStreamWriter(fOut));
			for(AlarmEntry an : ltb_alarms){
				if(!an.isEnabled())
					continue;
				
				// Each line holds epoch milliseconds, a tab, then the message text.
				myOutWriter.write(String.valueOf(an.date.getTime())+"\t"+an.message);
				myOutWriter.newLine();
			}
			myOutWriter.close(); 
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
