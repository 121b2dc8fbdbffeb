/*
 * Lists PlantForDb records, showing each one's remote image, name and three care texts. Tapping a
 * row opens PlantOfGardenActivity with two ids taken from the tapped record. The image path is
 * appended to the same fixed base address used by the other adapters, and the list is read
 * directly as the caller passed it.
 */
package com.dorlalor.plantidentifier.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Model.PlantForDb;
import com.dorlalor.plantidentifier.PlantOfGardenActivity;
import com.dorlalor.plantidentifier.R;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlantsOfSpaceAdapter extends RecyclerView.Adapter<PlantsOfSpaceAdapter.Holder> {
    Context context;
    List<PlantForDb> plants;
    public PlantsOfSpaceAdapter(Context context, List<PlantForDb> plants){
        this.context = context;
        this.plants = plants;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_plant_of_space, parent,false);
        return  new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The record is fetched once and then used for all five fields.
        PlantForDb db = plants.get(position);

        Picasso.get().load("https://images.myplantin.com/" + db.getImgUrl()).into(holder.imgPlant);
        holder.tvName.setText(db.getPlantName());
        holder.tvWateringDesc.setText(db.getWatering());
        holder.tvFertilizeDesc.setText(db.getFertilize());
        // The view named for cutting is filled with the lighting text.
        holder.tvCuttingDesc.setText(db.getLighting());
    }

    @Override
    public int getItemCount() {
        // Unlike PlantAdapter, there is no null check here, so the list must be non-null.
        return plants.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvWateringDesc;
        TextView tvFertilizeDesc;
        TextView tvCuttingDesc;
        SelectableRoundedImageView imgPlant;


        public Holder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvWateringDesc = itemView.findViewById(R.id.tvWateringDesc);
            tvFertilizeDesc = itemView.findViewById(R.id.tvFertilizeDesc);
            tvCuttingDesc = itemView.findViewById(R.id.tvCuttingDesc);
            imgPlant= itemView.findViewById(R.id.imgPlant);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent= new Intent(context, PlantOfGardenActivity.class);
                    // The record supplies two different ids under two keys: "plant_id" comes from
                    // get_plantId and "plantTotalId" from getPlantId. Both are read at the clicked
                    // position.
                    intent.putExtra("plant_id", plants.get(getBindingAdapterPosition()).get_plantId());
                    intent.putExtra("plantTotalId", plants.get(getBindingAdapterPosition()).getPlantId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
