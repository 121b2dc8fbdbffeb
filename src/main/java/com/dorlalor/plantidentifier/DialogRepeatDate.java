/*
 * A bottom-sheet dialog for choosing a repeat interval. It lists the 30 counts "1" to "30" beside
 * the units days, weeks and months, each in its own vertical RecyclerView backed by a
 * RepeatDateAdapter.
 */
package com.dorlalor.plantidentifier;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.RepeatDateAdapter;
import com.dorlalor.plantidentifier.Dialog.BasicBottomDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogRepeatDate extends BasicBottomDialog{

    List<String> daysList = new ArrayList<>();
    List<String> dateList = new ArrayList<>();
    /**
     * Field initializers run after the BasicBottomDialog constructor returns, so dialog must
     * already hold the dialog_repeat_every layout for these lookups to find the lists.
     */
    RecyclerView rvDays = dialog.findViewById(R.id.rvDays);
    RecyclerView rvDate = dialog.findViewById(R.id.rvDate);

    public DialogRepeatDate(Context context) {
        super(context, R.layout.dialog_repeat_every);

        for (int i = 1; i < 31 ; i++){
            daysList.add(String.valueOf(i));
        }

        dateList.add("days");
        dateList.add("weeks");
        dateList.add("months");

        rvDays.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvDays.setAdapter(new RepeatDateAdapter(daysList, context));

        rvDate.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvDate.setAdapter(new RepeatDateAdapter(dateList, context));
    }
}
