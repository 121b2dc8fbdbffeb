/*
 * Lists saved Favorite plants as cells with a name and a remote image, and opens
 * DetailsPlantActivity with the tapped plant's id. getItemCount also caches the list size and its
 * parity. bindData uses that parity to give the final cells a large bottom margin: the last two
 * when the count is even, only the last one when it is odd.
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

import com.dorlalor.plantidentifier.DetailsPlantActivity;
import com.dorlalor.plantidentifier.Model.Favorite;
import com.dorlalor.plantidentifier.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.Holder> {

    Context context;
    ArrayList<Favorite> plants = new ArrayList<>();

    final int VIEW_TYPE_LOADING = 0;
    final int VIEW_TYPE_ITEM = 1;
    /**
     * Set only in getItemCount, which RecyclerView calls during layout before binding rows;
     * bindData reads oddRemainder from here.
     */
    int size = 0, oddRemainder = 0;

    public FavoriteAdapter(Context context, ArrayList<Favorite> plants) {
        this.context = context;
        this.plants = plants;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_plant, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Passes the holder in as an argument as well. bindData writes the name and image through
        // that argument, but applies the margins through its own relative field.
        holder.bindData(holder, plants.get(position), position);
    }

    @Override
    public int getItemCount() {
        size = plants.size();
        oddRemainder = size % 2;
        return plants.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView imgPlant;
        TextView tvName;
        RelativeLayout relative;

        public Holder(@NonNull View itemView) {
            super(itemView);

            imgPlant = itemView.findViewById(R.id.imgPlant);
            tvName = itemView.findViewById(R.id.tvName);
            relative = itemView.findViewById(R.id.relative);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, DetailsPlantActivity.class);
                    // Looks up the plant at the tap-time position and sends its id, with addPlant
                    // fixed to normal and an empty plantName.
                    intent.putExtra("plantId", plants.get(getAdapterPosition()).id);
                    intent.putExtra("addPlant", "normal");
                    intent.putExtra("plantName", "");
                    context.startActivity(intent);

                }
            });
        }

        /**
         * Margins are in dp, converted by PlantAdapter.dpToPx. With 6 favorites (oddRemainder 0),
         * positions 4 and 5 get a 130dp bottom margin. With 5 favorites (oddRemainder 1), only
         * position 4 does. Every other cell gets 15dp, and all cells get 20dp sides and a 15dp
         * top.
         */
        void bindData(Holder holder, Favorite plant, int pos) {
            holder.tvName.setText(plant.name);

            // New params are built on each bind, so a recycled cell never keeps the 130dp bottom
            // margin it had as a former last cell.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            if (oddRemainder == 0) {
                if (pos == plants.size() - 2) {
                    params.setMargins(PlantAdapter.dpToPx(20), PlantAdapter.dpToPx(15), PlantAdapter.dpToPx(20), PlantAdapter.dpToPx(130));
                } else if (pos == plants.size() - 1) {
                    params.setMargins(PlantAdapter.dpToPx(20), PlantAdapter.dpToPx(15), PlantAdapter.dpToPx(20), PlantAdapter.dpToPx(130));
                } else {
                    params.setMargins(PlantAdapter.dpToPx(20), PlantAdapter.dpToPx(15), PlantAdapter.dpToPx(20), PlantAdapter.dpToPx(15));
                }
                relative.setLayoutParams(params);
            } else {
                if (pos == plants.size() - 1) {
                    params.setMargins(PlantAdapter.dpToPx(20), PlantAdapter.dpToPx(15), PlantAdapter.dpToPx(20), PlantAdapter.dpToPx(130));
                } else {
                    params.setMargins(PlantAdapter.dpToPx(20), PlantAdapter.dpToPx(15), PlantAdapter.dpToPx(20), PlantAdapter.dpToPx(15));
                }
                relative.setLayoutParams(params);
            }


            // The stored imgUrl is a path appended to a fixed base address before Picasso loads
            // it.
            Picasso.get().load("https://images.myplantin.com/" + plant.imgUrl).into(holder.imgPlant);
        }
    }
}
