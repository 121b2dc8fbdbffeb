/*
 * Records a care action (watering, cutting or fertilizing) for one plant as a Journal row in the
 * Room database. show() fetches the database, wires the rows and displays the current date and
 * time. onClick recaptures the time, inserts the chosen action with the plant id from the
 * constructor, toasts, and notifies the listener. Every click ends by cancelling the dialog, so it
 * can record at most one action per showing.
 */
package com.dorlalor.plantidentifier.Dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlalor.plantidentifier.AlarmType;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Model.Journal;
import com.dorlalor.plantidentifier.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CreateJournalActionDialog extends BasicBottomDialog implements View.OnClickListener {
    RoomDb database;
    ImageView imgClose;
    RelativeLayout relativeWatering, relativeCut, relativeFertilize;
    /**
     * Date and time parts are captured in show() and captured again on each click.
     */
    int myear, mmonth, mday, mhour, mminute;
    String stTime = "", stDate = "";
    TextView tvDate, tvTime;
    String plantId = "";
    private final Context context;

    public interface ClickListener {
        void onSaveClick();
    }

    /**
     * While this is null, the action rows save nothing and only close the dialog.
     */
    public ClickListener listener = null;

    public CreateJournalActionDialog(Context context, String id) {
        super(context, R.layout.dialog_add_action);
        this.context = context;
        this.plantId = id;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        // The database is assigned only here, and onClick relies on it, so the dialog must be
        // shown before its rows are used.
        database = RoomDb.getInstance(context);
        relativeWatering = dialog.findViewById(R.id.relativeWatering);
        relativeCut = dialog.findViewById(R.id.relativeCut);
        relativeFertilize = dialog.findViewById(R.id.relativeFertilize);
        imgClose = dialog.findViewById(R.id.imgClose);
        tvDate = dialog.findViewById(R.id.tvDate);
        tvTime = dialog.findViewById(R.id.tvTime);
        imgClose.setOnClickListener(this::onClick);
        relativeWatering.setOnClickListener(this::onClick);
        relativeCut.setOnClickListener(this::onClick);
        relativeFertilize.setOnClickListener(this::onClick);
        final Calendar c = Calendar.getInstance();
        myear = c.get(Calendar.YEAR);
        mmonth = c.get(Calendar.MONTH);
        mday = c.get(Calendar.DAY_OF_MONTH);
        mhour = c.get(Calendar.HOUR_OF_DAY);
        mminute = c.get(Calendar.MINUTE);
        stTime = String.format("%02d:%02d", mhour, mminute);
        // Calendar.MONTH is zero-based, hence the +1, so January formats as 01.
        stDate = String.format("%04d-%02d-%02d", myear, mmonth + 1, mday);
        tvDate.setText(String.format("%04d-%02d-%02d", myear, (mmonth + 1), mday));
        tvTime.setText(String.format("%02d:%02d", mhour, mminute));
    }

    @Override
    public void onClick(View view) {
        // This refreshes stDate at click time, and only the fertilizing branch uses it; watering
        // and cutting store the date text shown when the dialog opened.
        final Calendar c = Calendar.getInstance();
        myear = c.get(Calendar.YEAR);
        mmonth = c.get(Calendar.MONTH);
        mday = c.get(Calendar.DAY_OF_MONTH);
        mhour = c.get(Calendar.HOUR_OF_DAY);
        mminute = c.get(Calendar.MINUTE);
        stTime = String.format("%02d:%02d", mhour, mminute);
        stDate = String.format("%04d-%02d-%02d", myear, mmonth + 1, mday);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm ");
        Date date = new Date();

        if (view.getId() == R.id.imgClose) {
            dialog.cancel();
        } else if (view.getId() == R.id.relativeWatering) {
            if (listener != null) {
                Journal journal = new Journal();
                journal.setTime(sdf.format(date));
                journal.setDate(tvDate.getText().toString());
                journal.setPlantId(plantId);
                journal.setType(AlarmType.WATERING);
                database.repoDao().insertJournal(journal);
                Toast.makeText(context, "Action saved!", Toast.LENGTH_SHORT).show();
                // The listener is called after the insert, so it sees the new row if it reads the
                // journal.
                listener.onSaveClick();

            }
        } else if (view.getId() == R.id.relativeFertilize) {
            if (listener != null) {
                Journal journal = new Journal();
                journal.setTime(sdf.format(date));
                journal.setDate(stDate);
                journal.setPlantId(plantId);
                journal.setType(AlarmType.FERTILIZING);
                database.repoDao().insertJournal(journal);
                Toast.makeText(context, "Action saved!", Toast.LENGTH_SHORT).show();
                listener.onSaveClick();
            }
        } else if (view.getId() == R.id.relativeCut) {
            if (listener != null) {
                Journal journal = new Journal();
                journal.setTime(sdf.format(date));
                journal.setDate(tvDate.getText().toString());
                journal.setPlantId(plantId);
                journal.setType(AlarmType.CUTTING);
                database.repoDao().insertJournal(journal);

                Toast.makeText(context, "Action saved!", Toast.LENGTH_SHORT).show();
                listener.onSaveClick();
            }
        }
        // Every branch reaches this, so the dialog closes after any click, whether or not anything
        // was saved.
        dialog.cancel();
    }
}
