/*
 * Shows a list of SnapHistory records as rows built from the cell_search layout. Each bind loads
 * the record's image with Picasso by appending its image path to a fixed host prefix, then sets
 * the common and Latin names. It also gives the row fresh margins, with extra bottom space on the
 * last row. A tap on a row opens MoreDetailsActivity, passing the plant id of the record shown at
 * that moment.
 */
package com.dorlalor.plantidentifier.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Model.SnapHistory;
import com.dorlalor.plantidentifier.MoreDetailsActivity;
import com.dorlalor.plantidentifier.R;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SnapHistoryAdapter extends RecyclerView.Adapter<SnapHistoryAdapter.Holder> {
    Context context;
    List<SnapHistory> plants;
    private final Handler handler = new Handler();


    /**
     * Divides by the system display density and truncates toward zero; at density 2.0, 45 px gives
     * 22 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }
    /**
     * Uses the system resources rather than the adapter's context and truncates the product; at
     * density 2.75, 15 dp gives 41 px (41.25 truncated).
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    private void rating() {
        handler.postDelayed(() -> {

        }, 1000);
    }
    /**
     * Keeps the caller's list reference, so the rows reflect later changes to that list once the
     * adapter is notified.
     */
    public SnapHistoryAdapter(Context context, List<SnapHistory> plants) {
        this.context = context;
        this.plants = plants;
    }

    @NonNull
    @Override
    public SnapHistoryAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_search, parent, false);
        return new SnapHistoryAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SnapHistoryAdapter.Holder holder, int position) {
       SnapHistory plant = plants.get(position);
        // Picasso loads asynchronously, so the text below is set before the image arrives.
        Picasso.get().load("https://images.myplantin.com/" + plant.getImgUrl()).into(holder.imgPlant);
        holder.tvName.setText(plant.getPlantName());
        holder.tvLatinName.setText(plant.getLatinName());
        // New params on every bind, so a recycled holder never keeps the margins of the row it
        // showed before.
        RelativeLayout.LayoutParams params = new
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only the last row gets a 130 dp bottom margin instead of 15 dp, leaving space below the
        // final item.
        if (position == plants.size() - 1)
            params.setMargins(dpToPx(20), dpToPx(15), dpToPx(20), dpToPx(130));
        else
            params.setMargins(dpToPx(20), dpToPx(15), dpToPx(20), dpToPx(15));
        holder.relative.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return plants.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvName, tvLatinName;
        SelectableRoundedImageView imgPlant;
        RelativeLayout relative;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvLatinName = itemView.findViewById(R.id.tvLatinName);
            imgPlant = itemView.findViewById(R.id.imgPlant);
            relative = itemView.findViewById(R.id.relative);
            // The listener is attached once per holder, and the position is read at click time, so
            // it follows whichever record the holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, MoreDetailsActivity.class);
                            in.putExtra("plantId", plants.get(getBindingAdapterPosition()).getPlantId());
                    context.startActivity(in);
                }
            });
        }
    }
}
