/*
 * Lets the user pick a date and time for a plant-care reminder, then schedules a one-time alarm
 * and stores a matching Alarm row. The starting intent supplies the plant id, care type and name.
 * onCreate fills the date and time labels with the current moment, and the picker dialogs in
 * onClick overwrite both the labels and the m* fields. On save, setReminder reads the labels back
 * as text and passes them to AlarmReceiver.setOneTimeAlarm. insertAlarm then stores the same
 * strings through RoomDb, so the label text feeds both the alarm and the stored row.
 */
package com.dorlalor.plantidentifier;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.RepeatDateAdapter;
import com.dorlalor.plantidentifier.Adapter.SpaceAdapter;
import com.dorlalor.plantidentifier.AlarmNotification.AlarmReceiver;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Model.Alarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CreateReminderActivity extends BaseActivity implements View.OnClickListener {

    ImageView imgClose;
    private AlarmReceiver alarmReceiver;
    RecyclerView rvDays, rvDate;
    ImageButton imgBtnDateSet, imgBtnTimeSet;
    TextView tvTimeSet, tvDateSet;
    LinearLayoutCompat linearSave;
    /**
     * Current picker selections; mmonth is zero-based, as Calendar and DatePickerDialog use it.
     */
    int mday, mmonth, mhour, mminute, myear, hourRepeat, minuteRepeat;
    String plantId = "", type = "", plantName = "";
    RelativeLayout relativeSetRepeat, relativeSetReminder, relativeSetDateReminder;
    List<String> daysList = new ArrayList<>();
    List<String> dateList = new ArrayList<>();
    TextView tvName, tvType;
    /**
     * icons and messages are parallel arrays: index 0 is watering, 1 fertilizing and 2 pruning,
     * chosen by type in setReminder.
     */
    int icons[] = new int[]{
            R.drawable.ic_water_drop,
            R.drawable.ic_ferilizer,
            R.drawable.ic_scissor
    };
    String messages[] = new String[]{
            "Please water your plant.",
            "Please fertilize your plant",
            "Please prune your plant"
    };
    String message = "";
    RoomDb database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.setActivity(this);
        setContentView(R.layout.activity_create_reminder);

        plantId = getIntent().getStringExtra("plantTotalId");
        type = getIntent().getStringExtra("type");
        plantName = getIntent().getStringExtra("plantName");

        Log.d("plantReminder", plantId + "   " + type);


        imgClose = findViewById(R.id.imgClose);
        rvDays = findViewById(R.id.rvDays);
        rvDate = findViewById(R.id.rvDate);
        tvTimeSet = findViewById(R.id.tvTimeSet);
        tvDateSet = findViewById(R.id.tvDateSet);
        linearSave = findViewById(R.id.linearSave);
        imgBtnTimeSet = findViewById(R.id.imgBtnTimeSet);
        imgBtnDateSet = findViewById(R.id.imgDateSet);
        relativeSetReminder = findViewById(R.id.relativeSetTimeReminder);
        relativeSetDateReminder = findViewById(R.id.relativeSetDateReminder);
        tvName = findViewById(R.id.tvName);
        tvType = findViewById(R.id.tvType);

        tvName.setText(plantName);
        tvType.setText(type);

        relativeSetReminder.setOnClickListener(this::onClick);
        relativeSetDateReminder.setOnClickListener(this::onClick);
        imgBtnDateSet.setOnClickListener(this::onClick);
        imgBtnTimeSet.setOnClickListener(this::onClick);
        imgClose.setOnClickListener(this::onClick);

        // Fills daysList with the 30 strings "1" to "30" for the repeat-interval list.
        for (int i = 1; i < 31; i++) {
            daysList.add(String.valueOf(i));
        }

        Calendar mCalendar = Calendar.getInstance();
        myear = mCalendar.get(Calendar.YEAR);
        mmonth = mCalendar.get(Calendar.MONTH);
        mday = mCalendar.get(Calendar.DAY_OF_MONTH);
        mhour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mminute = mCalendar.get(Calendar.MINUTE);
        hourRepeat = mhour;
        minuteRepeat = mminute;
        alarmReceiver = new AlarmReceiver();

        dateList.add("days");
        dateList.add("weeks");
        dateList.add("months");

        // Calendar.MONTH is zero-based, so one is added for display; a date in March (month 2)
        // shows as 03.
        tvDateSet.setText(String.format("%04d-%02d-%02d", myear, mmonth + 1, mday));
        // HOUR_OF_DAY runs from 0 to 23, so 2:05 pm shows as 14:05; setOneTimeAlarm later receives
        // this exact text.
        tvTimeSet.setText(String.format("%02d:%02d", mhour, mminute));

        relativeSetRepeat = findViewById(R.id.relativeSetRepeat);
        // The repeat lists are attached to their RecyclerViews only when this row is tapped, and
        // each tap builds new adapters over the same lists.
        relativeSetRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rvDays.setLayoutManager(new LinearLayoutManager(CreateReminderActivity.this, LinearLayoutManager.VERTICAL, false));
                rvDays.setAdapter(new RepeatDateAdapter(daysList, CreateReminderActivity.this));

                rvDate.setLayoutManager(new LinearLayoutManager(CreateReminderActivity.this, LinearLayoutManager.VERTICAL, false));
                rvDate.setAdapter(new RepeatDateAdapter(dateList, CreateReminderActivity.this));
            }
        });

        linearSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scheduling and saving run first and synchronously, while the labels still hold
                // the chosen values; the screen is closed afterwards.
                setReminder();
                finish();
                showInterstitial();
            }
        });
    }

    /**
     * Picks the icon and message from type by exact match; any other type keeps the launcher icon
     * and leaves message unchanged, "" on first use. The alarm receives the date and time as label
     * text in the forms yyyy-MM-dd and HH:mm.
     */
    void setReminder() {
        int icon = R.mipmap.ic_launcher_round;
        if (type.equals("watering")) {
            icon = icons[0];
            message = messages[0];
        } else if (type.equals("fertilize")) {
            icon = icons[1];
            message = messages[1];
        }

        // A separate if rather than else-if; the three type strings differ, so at most one branch
        // matches.
        if (type.equals("cutting")) {
            icon = icons[2];
            message = messages[2];
        }

        alarmReceiver.setOneTimeAlarm(this, "OneTimeAlarm",
                tvDateSet.getText().toString(), tvTimeSet.getText().toString(), message, icon);
        Toast.makeText(this, "One time is set", Toast.LENGTH_SHORT).show();
        insertAlarm();
    }

    /**
     * Builds and stores the Alarm row for this reminder, with its space taken from the static
     * SpaceAdapter.spaceId. Unlike setReminder, the type is matched by substring, so "watering"
     * maps to WATERING; if nothing matches, setType is not called. The description is the message
     * chosen in setReminder, so this must run after it.
     */
    private void insertAlarm() {
        database = RoomDb.getInstance(this);
        Alarm alarm = new Alarm();
        alarm.setDate(tvDateSet.getText().toString());
        alarm.setPlantId(plantId);
        alarm.setTime(tvTimeSet.getText().toString());
        alarm.setSpaceId(SpaceAdapter.spaceId);
        if (type.contains("water"))
            alarm.setType(AlarmType.WATERING);
        else if (type.contains("cut"))
            alarm.setType(AlarmType.CUTTING);
        else if (type.contains("fertilize"))
            alarm.setType(AlarmType.FERTILIZING);
        alarm.setDescription(message);
        database.repoDao().insertAlarm(alarm);
    }

    @Override
    public void onClick(View v) {
        // Each group of view ids has its own if; since the ids differ, one click matches at most
        // one block.
        if (v.getId() == R.id.imgBtnTimeSet || v.getId() == R.id.relativeSetTimeReminder) {
            // Opens on the last chosen time (mhour, mminute) in 12-hour mode because of the false
            // flag. The callback still gets hourOfDay from 0 to 23, so the label stays in 24-hour
            // form.
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    tvTimeSet.setText(String.format("%02d:%02d", hourOfDay, minute));
                    mhour = hourOfDay;
                    mminute = minute;
                }
            }, mhour, mminute, false);
            timePickerDialog.show();
        }

        if (v.getId() == R.id.imgDateSet || v.getId() == R.id.relativeSetDateReminder) {
            // DatePickerDialog takes a zero-based month like Calendar, so myear, mmonth and mday
            // are passed back in unchanged; only the label adds one.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    tvDateSet.setText(String.format("%04d-%02d-%02d",year, month+1, dayOfMonth));
                    myear = year;
                    mmonth = month;
                    mday = dayOfMonth;
                }
            }, myear, mmonth, mday);
            datePickerDialog.show();
        }

        if (v.getId() == R.id.imgClose) {
            finish();
        }
    }
}
