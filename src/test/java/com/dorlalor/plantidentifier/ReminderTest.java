/*
 * Drives the reminder feature through the real screens under Robolectric. The watering switch on a
 * plant screen opens the reminder editor, whose date, time and repeat controls lead to a save that
 * writes an Alarm row and schedules a system alarm. Switching a reminder off deletes the row and
 * cancels the alarm. The reminders tab lists stored rows. A fired alarm posts a notification.
 * Database and alarm state are read back through SpaceGardenTest.dao() and the shadow alarm
 * manager, so each check sees what the app itself wrote.
 */
package com.dorlalor.plantidentifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.SpaceAdapter;
import com.dorlalor.plantidentifier.AlarmNotification.AlarmReceiver;
import com.dorlalor.plantidentifier.Model.Alarm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReminderTest extends AppTest {

    @Test
    public void savingAWateringReminderStoresItAndSetsTheSystemAlarm() throws Exception {
        // Sets the static space id that the saved alarm is expected to carry, checked below as 3.
        SpaceAdapter.spaceId = 3;
        PlantOfGardenActivity plant = SpaceGardenTest.gardenPlant(this);
        plant.findViewById(R.id.swWatering).performClick();
        // Robolectric records started activities instead of launching them, so the editor is built
        // here from the recorded intent.
        Intent open = shadowOf(plant).getNextStartedActivity();
        assertEquals("watering", open.getStringExtra("type"));
        ActivityController<CreateReminderActivity> controller = Robolectric.buildActivity(CreateReminderActivity.class, open).setup();
        CreateReminderActivity reminder = controller.get();
        assertEquals("Monstera", text(reminder, R.id.tvName));

        reminder.findViewById(R.id.imgDateSet).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the label reads 2031-03-05.
        date.updateDate(2031, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reminder.findViewById(R.id.imgBtnTimeSet).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog buttons posted to the main looper before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2031-03-05", text(reminder, R.id.tvDateSet));
        assertEquals("09:30", text(reminder, R.id.tvTimeSet));

        reminder.findViewById(R.id.relativeSetRepeat).performClick();
        // Opening the repeat option shows the same two lists as
        // theRepeatSheetListsTheCountsAndUnits: 30 entries and 3 entries.
        assertEquals(30, count(reminder.findViewById(R.id.rvDays)));
        assertEquals(3, count(reminder.findViewById(R.id.rvDate)));

        reminder.findViewById(R.id.linearSave).performClick();
        List<Alarm> alarms = SpaceGardenTest.dao().getAllPlantAlarm("p1");
        assertEquals(1, alarms.size());
        assertEquals(AlarmType.WATERING, alarms.get(0).getType());
        assertEquals("2031-03-05", alarms.get(0).getDate());
        assertEquals("09:30", alarms.get(0).getTime());
        assertEquals(3, alarms.get(0).getSpaceId());
        assertEquals("Please water your plant.", alarms.get(0).getDescription());
        // SimpleDateFormat parses in the default time zone, so the expected trigger is local 09:30
        // on that day in epoch milliseconds.
        long moment = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2031-03-05 09:30").getTime();
        assertEquals(moment, alarmManager().peekNextScheduledAlarm().getTriggerAtMs());

        // A fresh screen reads the stored alarms: only a watering alarm exists for p1, so watering
        // is on and cutting is off.
        PlantOfGardenActivity again = SpaceGardenTest.gardenPlant(this);
        assertTrue(((SwitchCompat) again.findViewById(R.id.swWatering)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.swCutting)).isChecked());

        // back on the first screen, switching it off removes the reminder saved since it opened
        plant.findViewById(R.id.swWatering).performClick();
        assertEquals(0, SpaceGardenTest.dao().getAllPlantAlarm("p1").size());
        assertEquals(0, alarmManager().getScheduledAlarms().size());
    }

    @Test
    public void switchingAReminderOffDeletesItAndCancelsTheSystemAlarm() throws Exception {
        Alarm alarm = new Alarm();
        alarm.setPlantId("p1");
        alarm.setType(AlarmType.CUTTING);
        SpaceGardenTest.dao().insertAlarm(alarm);
        Context context = RuntimeEnvironment.getApplication();
        // Schedules a system alarm under the name OneTimeAlarm, so the switch-off can be shown to
        // cancel it. The stored row carries only the plant id and the type.
        new AlarmReceiver().setOneTimeAlarm(context, "OneTimeAlarm", "2031-03-05", "09:30", "Please prune your plant", R.drawable.ic_scissor);

        PlantOfGardenActivity plant = SpaceGardenTest.gardenPlant(this);
        SwitchCompat cutting = plant.findViewById(R.id.swCutting);
        // The switch starts checked because a cutting alarm for p1 is stored.
        assertTrue(cutting.isChecked());
        cutting.performClick();
        assertEquals(0, SpaceGardenTest.dao().getAllPlantAlarm("p1").size());
        assertEquals(0, alarmManager().getScheduledAlarms().size());
        assertFalse(new AlarmReceiver().isAlarmSet(context, "OneTimeAlarm"));
    }

    @Test
    public void theRemindersTabListsTheStoredReminders() throws Exception {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity main = controller.get();
        main.findViewById(R.id.tabReminder).performClick();
        // Waits until the tab has inflated its empty-state layout, which is visible while no
        // reminders exist.
        waitFor(() -> main.findViewById(R.id.layoutEmptySpace) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutEmptySpace).getVisibility());

        Alarm alarm = new Alarm();
        alarm.setPlantId("p1");
        alarm.setType(AlarmType.FERTILIZING);
        alarm.setDate("2031-01-02");
        alarm.setTime("08:15");
        SpaceGardenTest.dao().insertAlarm(alarm);
        // The row is inserted behind the activity's back; pausing and resuming is expected to make
        // the tab read the list again.
        controller.pause().resume();
        RecyclerView reminders = main.findViewById(R.id.rv);
        waitFor(() -> reminders.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Fertilizing", ((TextView) item(reminders, 0).findViewById(R.id.tvName)).getText().toString());
        // The date label puts the time first, then the date.
        assertEquals("08:15 2031-01-02", ((TextView) item(reminders, 0).findViewById(R.id.tvDate)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.layoutEmptySpace).getVisibility());
    }

    @Test
    public void theFiredAlarmPostsANotificationWithItsMessage() {
        Context context = RuntimeEnvironment.getApplication();
        new AlarmReceiver().setOneTimeAlarm(context, "OneTimeAlarm", "2031-03-05", "09:30", "Please water your plant.", R.drawable.ic_water_drop);
        // Takes the broadcast intent held by the scheduled PendingIntent, so onReceive gets
        // exactly the extras the alarm would deliver.
        Intent fired = shadowOf(alarmManager().peekNextScheduledAlarm().operation).getSavedIntent();

        // Delivers the broadcast directly instead of advancing the clock to 2031.
        new AlarmReceiver().onReceive(context, fired);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Please water your plant.", shadowOf(posted.get(0)).getContentText().toString());
        assertEquals(R.drawable.ic_water_drop, posted.get(0).getSmallIcon().getResId());
    }

    @Test
    public void theRepeatSheetListsTheCountsAndUnits() {
        // The sheet is built on a set-up main page; its dialog field is read directly once shown.
        DialogRepeatDate sheet = new DialogRepeatDate(Robolectric.buildActivity(MainPageActivity.class).setup().get());
        sheet.show();
        assertTrue(sheet.dialog.isShowing());
        assertEquals(30, count(sheet.dialog.findViewById(R.id.rvDays)));
        assertEquals(3, count(sheet.dialog.findViewById(R.id.rvDate)));
    }

    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static String text(CreateReminderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
