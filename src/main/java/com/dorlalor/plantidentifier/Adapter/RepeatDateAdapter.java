/*
 * Shows a list of strings in a RecyclerView, one cell_repeat_date row per string. The adapter
 * keeps the list it is given, makes one Holder for each inflated row, and on each bind writes the
 * string at that position into the row's text view.
 */
package com.dorlalor.plantidentifier.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.R;

import java.util.List;

/**
 * One text row for each repeat value (a count or a unit).
 */
public class RepeatDateAdapter extends RecyclerView.Adapter<RepeatDateAdapter.Holder> {
    /**
     * The caller's list itself, not a copy, so later edits to it show only after the adapter is
     * notified.
     */
    List<String> items;
    Context context;

    public RepeatDateAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_repeat_date, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.tvDate.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvDate;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
