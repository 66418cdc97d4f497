/*
 * Keeps the app's alarms in two places: AlarmManager, for delivery to AlarmReceiver, and a private
 * text file with one tab-separated line per alarm. schedule registers an alarm and appends its
 * line. loadAlarms parses the file back into AlarmEntry objects. cancel removes the AlarmManager
 * registration by rebuilding the same PendingIntent, whose request code is the alarm time in whole
 * seconds.
 */
package com.weldelia.dudubusapk.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;

public class AlarmStore {
    /**
     * These values are written as the third field of each stored line.
     */
    public static final int TYPE_ONCE = 0;
    public static final int TYPE_REPEATING = 1;
    private static final String LOG_TAG = "MyAlarmManager";
    protected static final String ALARM_FILE = "dodobus_alarms.txt";
    private static AlarmStore instance;

    private AlarmStore() {

    }
    /**
     * Creates the single shared instance lazily; synchronized so that concurrent first calls
     * cannot create two.
     */
    public synchronized static AlarmStore getInstance() {
        if (instance == null) {
            instance = new AlarmStore();
        }
        return instance;
    }

    public ArrayList<AlarmEntry> loadAlarms(Context context) {
        ArrayList<AlarmEntry> alarms = new ArrayList<AlarmEntry>();

        try {
            FileInputStream fIn = context.openFileInput(ALARM_FILE);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fIn));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                // Lines without exactly three fields are skipped, including any whose message
                // contains a tab. A non-numeric time or type throws NumberFormatException out of
                // this method.
                if (fields.length == 3) {
                    long time = Long.parseLong(fields[0]);
                    String message = fields[1];
                    int type = Integer.parseInt(fields[2]);
                    alarms.add(new AlarmEntry(time, message, type));
                }
            }

        } catch (FileNotFoundException failure) {
            // A missing file yields an empty list.
            Log.d(LOG_TAG, "alarm file not exist.");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return alarms;
    }

    public static void schedule(Context context, Date date, String message, int type) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, AlarmReceiver.class);

        myIntent.putExtra(AlarmReceiver.TYPE_EXTRA, type);
        myIntent.putExtra(AlarmReceiver.DATE_EXTRA, date.getTime());
        myIntent.putExtra(AlarmReceiver.MESSAGE_EXTRA, message);

        // hash on date
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (date.getTime()/1000), myIntent, 0);
        // Two alarms in the same second share a request code and so resolve to the same
        // PendingIntent.
        if (type == AlarmStore.TYPE_ONCE) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
        }
        else if (type == AlarmStore.TYPE_REPEATING) {
            // Repeating alarms fire daily from the first time; AlarmReceiver skips weekends and
            // drops them once their month ends.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }

        FileOutputStream fOut = null;
        try {
            // MODE_APPEND adds to the existing file and creates it if it is absent.
            fOut = context.openFileOutput(ALARM_FILE, Context.MODE_APPEND);
        } catch (FileNotFoundException e1) {
            try {
                fOut = context.openFileOutput(ALARM_FILE, Context.MODE_PRIVATE);
            } catch (FileNotFoundException e) {

            }
        }
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fOut));
        try {
            writer.write(date.getTime() + "\t" + message + "\t" + type);
            writer.newLine();
            writer.close();
        } catch (IOException e) {
            Log.e(LOG_TAG, "failed to write to storage!!!");
            e.printStackTrace();
        }
    }

    /**
     * Only unregisters the AlarmManager alarm; the file line remains until AlarmReceiver's rewrite
     * drops it as invalid.
     */
    public void cancel(Context context, Date date) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent( context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (date.getTime()/1000), myIntent, 0);
        alarmManager.cancel(pendingIntent);
    }

}
