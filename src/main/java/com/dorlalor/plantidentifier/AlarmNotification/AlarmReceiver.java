/*
 * Schedules a one-shot broadcast alarm for a parsed date and time, and turns that broadcast into a
 * notification when it arrives. setOneTimeAlarm builds an intent whose action is the alarm type,
 * wraps it in a PendingIntent and hands it to AlarmManager. findAlarm rebuilds the same intent to
 * look the alarm up without creating one, and isAlarmSet and cancelAlarm rely on it. onReceive
 * reads the message and icon extras back from the delivered intent.
 */
package com.dorlalor.plantidentifier.AlarmNotification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dorlalor.plantidentifier.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Schedules one-time care alarms with AlarmManager and posts their notification when they fire.
 * The alarm's type is the action of its intent, so one alarm of each type is kept.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ICON = "icon";
    private static final String CHANNEL_ID = "care_reminders";
    /**
     * Used both as the request code of every alarm and as the notification id, so a new
     * notification replaces the previous one rather than stacking.
     */
    private static final int REQUEST_CODE = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating a channel whose id already exists
        // does not make a second one, so this can run on each delivery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Care reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The icon falls back to the launcher icon when the extra is absent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(intent.getIntExtra(EXTRA_ICON, R.mipmap.ic_launcher_round))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
                .setAutoCancel(true);
        manager.notify(REQUEST_CODE, builder.build());
    }

    /**
     * Sets an alarm at the given "yyyy-MM-dd" date and "HH:mm" time.
     */
    public void setOneTimeAlarm(Context context, String type, String date, String time, String message, int icon) {
        Date moment;
        try {
            // The date and time are joined with a space to fit the pattern; Locale.US keeps the
            // digits independent of the device language, and the time is read in the default time
            // zone.
            moment = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date + " " + time);
        } catch (ParseException e) {
            // On a malformed date or time nothing is scheduled and the error is only logged.
            Log.d("alarmDate", e.getMessage());
            return;
        }
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(type)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_ICON, icon);
        // Extras take no part in PendingIntent matching, so a second call for the same type reuses
        // the existing PendingIntent with the new extras, and AlarmManager replaces the earlier
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; set() is inexact, so delivery may
        // come a little late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, moment.getTime(), pendingIntent);
    }

    public boolean isAlarmSet(Context context, String type) {
        return findAlarm(context, type) != null;
    }

    public void cancelAlarm(Context context, String type) {
        PendingIntent pendingIntent = findAlarm(context, type);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Cancelling the PendingIntent as well makes a later FLAG_NO_CREATE lookup return
            // null, so isAlarmSet turns false.
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    private PendingIntent findAlarm(Context context, String type) {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(type);
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when none matches.
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
    }
}
