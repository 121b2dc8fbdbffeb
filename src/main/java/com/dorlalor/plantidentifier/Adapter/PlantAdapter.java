/*
 * Shows plants as cells with a name and a remote image, and opens DetailsPlantActivity for the
 * tapped plant. Before the activity starts, the tapped plant is stored in the static
 * PLANT_SELECTED field, which SearchAdapter writes too, so the field holds whichever plant was
 * tapped last in either list. The intent carries the plant's id plus two fixed extras. bindData
 * chooses the image and sets the cell's margins by position.
 */
package com.dorlalor.plantidentifier.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.DetailsPlantActivity;
import com.dorlalor.plantidentifier.Model.Image;
import com.dorlalor.plantidentifier.Model.Plant;
import com.dorlalor.plantidentifier.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    ArrayList<Plant> plants = new ArrayList<>();
    public PlantAdapter(Context context, ArrayList<Plant> plants){
        this.context = context;
        this.plants = plants;
    }

    /**
     * One value shared by all instances; it is overwritten on each tap and never cleared here.
     */
    public static Plant PLANT_SELECTED;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_plant, parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates Holder, so this check always passes; it guards the cast.
        if(holder instanceof Holder){
            bindData((Holder)holder,plants.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never reached for it.
        return plants == null ? 0 : plants.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imgPlant;
        TextView tvName;
        RelativeLayout relative;
        /**
         * Holds the image path chosen during the current bind.
         */
        String imgSrc = "";
        public Holder(@NonNull View itemView) {
            super(itemView);
            imgPlant = itemView.findViewById(R.id.imgPlant);
            tvName = itemView.findViewById(R.id.tvName);
            relative = itemView.findViewById(R.id.relative);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailsPlantActivity.class);
                    PLANT_SELECTED = plants.get(getBindingAdapterPosition());
                    // The position is read again here; it matches PLANT_SELECTED as long as the
                    // list doesn't change between the two reads.
                    intent.putExtra("plantId", plants.get(getBindingAdapterPosition()).getId());
                    // Every tap from this list sends "normal" for addPlant and an empty plantName.
                    intent.putExtra("addPlant", "normal");
                    intent.putExtra("plantName", "");
                    context.startActivity(intent);

                }
            });
        }
    }

    void bindData(Holder holder, Plant plant, int pos){
        holder.tvName.setText(plant.getName());
        // The last image whose path contains "main" wins; a plant with no such image loads no
        // path, rather than the one a recycled holder kept from its previous plant.
        holder.imgSrc = "";
        for(Image im : plant.getImages()){
            if(im.getImagePath().contains("main")){
                holder.imgSrc = im.getImagePath();
            }
        }

        // With no "main" image, the request goes to the bare base address.
        Picasso.get().load( "https://images.myplantin.com/"+holder.imgSrc).into(holder.imgPlant);

        // A fresh params object is set on each bind, so margins from a cell's previous position
        // never carry over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Positions 28 and 29 get a 130 dp bottom margin instead of 15; all rows get 20 dp on the
        // left and right and 15 dp on top. At density 2.0, for example, 130 dp becomes 260 px.
        if(pos == 28 || pos == 29){
            params.setMargins(dpToPx(20), dpToPx(15), dpToPx(20), dpToPx(130));
        }else{
            params.setMargins(dpToPx(20), dpToPx(15), dpToPx(20), dpToPx(15));
        }
        holder.relative.setLayoutParams(params);
    }
    /**
     * Divides by the system display density and truncates; for example, 45 px at density 3.0 gives
     * 15 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Multiplies by the system display density and truncates; for example, 15 dp at density 2.75
     * is 41.25, which becomes 41 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
