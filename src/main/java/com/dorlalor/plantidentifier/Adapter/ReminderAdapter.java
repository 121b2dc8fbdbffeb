/*
 * Lists alarms, labelling each one and picking its icon by alarm type, and shows the alarm's time
 * followed by its date. Binding goes through Holder.bindData, which tests for the three types one
 * by one. The cells have no click handling.
 */
package com.dorlalor.plantidentifier.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.AlarmType;
import com.dorlalor.plantidentifier.Model.Alarm;
import com.dorlalor.plantidentifier.R;

import java.util.ArrayList;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.Holder> {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * list directly.
     */
    ArrayList<Alarm> alarms = new ArrayList<>();
    public ReminderAdapter(Context context, ArrayList<Alarm> alarms){
        this.context = context;
        this.alarms = alarms;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_reminder, parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
           holder.bindData(alarms.get(position));
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imgPlant;
        TextView tvName;
        String imgSrc = "";
        TextView tvDate;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imgPlant = itemView.findViewById(R.id.imgPlant);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
        }

        /**
         * The three checks are separate ifs, and the three types are distinct values, so at most
         * one branch runs for a given alarm.
         */
        void bindData(Alarm alarm){
            if(alarm.getType() == AlarmType.WATERING){
                tvName.setText("Watering");
                imgPlant.setImageResource(R.drawable.ic_space_drop);
            }
            if(alarm.getType() == AlarmType.FERTILIZING){
                tvName.setText("Fertilizing");
                imgPlant.setImageResource(R.drawable.ic_fertilizing_bg_gray);
            }
            if(alarm.getType() == AlarmType.CUTTING){
                tvName.setText("Cutting");
                imgPlant.setImageResource(R.drawable.ic_scissor);
            }
            // The time comes first, then one space, then the date, both as given by the alarm with
            // no formatting here.
            tvDate.setText(alarm.getTime() + " " + alarm.getDate());
        }
    }
}
