/*
 * Shows nine fixed plant-care categories (three humidity, three care difficulty, three light
 * levels) and opens PlantListActivity for the tapped one. Each row's label comes from
 * categoryNames and the value it sends comes from categoryForServer, both indexed by adapter
 * position. That means the two arrays, the hard-coded item count and the switch in bindData must
 * all stay in the same order and length. bindData picks each row's arrow and sign icons from its
 * position alone.
 */
package com.dorlalor.plantidentifier.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.PlantListActivity;
import com.dorlalor.plantidentifier.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    Context context;
    /**
     * Display labels indexed by position; entry i must describe the same category as
     * categoryForServer[i].
     */
    String[] categoryNames = {
            "Low Humidity",
            "Normal Humidity",
            "High Humidity",
            "Easy to care",
            "Normal care",
            "Hard to care",
            "Low light",
            "Normal light",
            "High light"
    };
    /**
     * Values put into the categoryName extra for PlantListActivity, kept exactly as written and
     * aligned one-to-one with categoryNames.
     */
    String[] categoryForServer = {
            "dryHiumidity",
            "normalHiumidity",
            "higHiumidity",
            "easyDifficulty",
            "mediumDifficulty",
            "hardDifficulty",
            "lowLight",
            "MediumLigh",
            "fullLigh"
    };

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CategoryAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_category, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.Holder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // Fixed at the nine entries of both arrays. Adding a category means changing this count,
        // both arrays and the switch together.
        return 9;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvCategoryName;
        ImageView imgDirection, imgSign;
        RelativeLayout relative;

        public Holder(@NonNull View itemView) {
            super(itemView);

            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            imgDirection = itemView.findViewById(R.id.imgDirection);
            imgSign = itemView.findViewById(R.id.imgSign);
            relative = itemView.findViewById(R.id.relative);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position when the tap happens, not when it was bound, so
                    // tapping position 0 sends the first entry of categoryForServer.
                    context.startActivity(new Intent(context, PlantListActivity.class).putExtra("categoryName", categoryForServer[getAdapterPosition()]));
                }
            });
        }

        /**
         * Positions come in groups of three that share a sign icon: 0-2 percent, 3-5 care, 6-8
         * light. Within each group the first gets a down arrow, the middle hides the arrow and the
         * last gets an up arrow. For example, position 5 gets the up arrow and the care sign.
         */
        void bindData(int position) {
            // a recycled holder may still have the arrow hidden
            imgDirection.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    tvCategoryName.setText(categoryNames[0]);
                    imgDirection.setImageResource(R.drawable.ic_down);
                    imgSign.setImageResource(R.drawable.ic_persent);
                    break;

                case 1:
                    tvCategoryName.setText(categoryNames[1]);
                    // GONE also removes the arrow's space from the layout. The reset at the top of
                    // bindData makes it visible again if this holder is later rebound to an outer
                    // position.
                    imgDirection.setVisibility(View.GONE);
                    imgSign.setImageResource(R.drawable.ic_persent);
                    break;

                case 2:
                    tvCategoryName.setText(categoryNames[2]);
                    imgDirection.setImageResource(R.drawable.ic_up);
                    imgSign.setImageResource(R.drawable.ic_persent);
                    break;

                case 3:
                    tvCategoryName.setText(categoryNames[3]);
                    imgDirection.setImageResource(R.drawable.ic_down);
                    imgSign.setImageResource(R.drawable.ic_care);
                    break;

                case 4:
                    tvCategoryName.setText(categoryNames[4]);
                    imgDirection.setVisibility(View.GONE);
                    imgSign.setImageResource(R.drawable.ic_care);
                    break;

                case 5:
                    tvCategoryName.setText(categoryNames[5]);
                    imgDirection.setImageResource(R.drawable.ic_up);
                    imgSign.setImageResource(R.drawable.ic_care);
                    break;

                case 6:
                    tvCategoryName.setText(categoryNames[6]);
                    imgDirection.setImageResource(R.drawable.ic_down);
                    imgSign.setImageResource(R.drawable.ic_light);
                    break;

                case 7:
                    tvCategoryName.setText(categoryNames[7]);
                    imgDirection.setVisibility(View.GONE);
                    imgSign.setImageResource(R.drawable.ic_light);
                    break;

                case 8:
                    tvCategoryName.setText(categoryNames[8]);
                    imgDirection.setVisibility(View.VISIBLE);
                    imgDirection.setImageResource(R.drawable.ic_up);
                    imgSign.setImageResource(R.drawable.ic_light);
                    break;
            }
        }
    }
}
