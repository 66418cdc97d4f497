/*
 * Handles an alarm broadcast fired by AlarmManager. Repeating alarms are silenced on Saturday and
 * Sunday and cancelled once their month has passed. Otherwise the stored alarm file is rewritten
 * to keep only the entries that are still valid. It reads the extras that AlarmStore.schedule puts
 * on the intent, and it rebuilds the same PendingIntent when it needs to cancel.
 */
package com.weldelia.dudubusapk.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String TYPE_EXTRA = "alarm_type";
    public static final String DATE_EXTRA = "alarm_date";
    public static final String MESSAGE_EXTRA = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to a once alarm at time 0.
        int type = intent.getIntExtra(TYPE_EXTRA, AlarmStore.TYPE_ONCE);
        long millis = intent.getLongExtra(DATE_EXTRA, 0);
        intent.getStringExtra(MESSAGE_EXTRA);

        Date firedDate = new Date(millis);
        Date nowdate = new Date();
        Calendar curCal = Calendar.getInstance();
        curCal.setTime(nowdate);
        // The weekend check runs before the month check, so an expired repeating alarm that fires
        // on a weekend is not cancelled that day.
        int weekday = curCal.get(Calendar.DAY_OF_WEEK);
        // 周日，周六休息类型，不给闹钟提示
        if(((weekday==Calendar.SUNDAY) || (weekday==Calendar.SATURDAY)) && type == AlarmStore.TYPE_REPEATING){
            Log.e("AlarmReceiver", "today is weekends, skip the alarm!");
            return;
        }
        if (type == AlarmStore.TYPE_REPEATING) {
            // a repeating alarm is only valid within the month it was scheduled for
            int currentMonth = curCal.get(Calendar.MONTH);

            curCal.setTime(firedDate);
            int firedMonth = curCal.get(Calendar.MONTH);

            if (currentMonth != firedMonth) {
                // cancel the alarms
                Intent myIntent = new Intent(context, AlarmReceiver.class);
                // The request code is the scheduled time in whole seconds, so 90,000 ms gives 90,
                // as in schedule. Extras are ignored when matching, so this plain intent still
                // targets that alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (firedDate.getTime()/1000), myIntent, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                Log.i("AlarmReceiver", "ticket is invalid now..");
                return;
            }

        }
        // Entries must be read before openFileOutput, because MODE_PRIVATE truncates the file.
        ArrayList<AlarmEntry> entries = AlarmStore.getInstance().loadAlarms(context);
        try {
            FileOutputStream fOut = context.openFileOutput(AlarmStore.ALARM_FILE, Context.MODE_PRIVATE);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fOut));
            for (AlarmEntry entry : entries) {
                if (entry.isValid()) {
                    // Uses the same tab-separated time, message and type line that loadAlarms
                    // parses.
                    writer.write(entry.time.getTime() + "\t" + entry.message + "\t" + entry.type);
                    writer.newLine();
                }
            }

            writer.close();
        } catch (FileNotFoundException fe) {
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
