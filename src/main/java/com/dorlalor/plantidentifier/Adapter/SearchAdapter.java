/*
 * Shows plant search results with a name, a Latin name and a remote image, and opens
 * DetailsPlantActivity for the tapped plant. The constructor's fragmentOrActivity string decides
 * the addPlant extra. If it contains "fragment", "normal" is sent; otherwise, if it contains
 * "activity", "addPlant" is sent; if it contains neither, no addPlant extra is sent. As in
 * PlantAdapter, a tap stores the plant in PlantAdapter.PLANT_SELECTED before the activity starts.
 * The last row gets extra bottom space.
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

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    ArrayList<Plant> plants;
    /**
     * The value is matched by substring, and "fragment" is tested first, so a value containing
     * both words sends "normal".
     */
    String fragmentOrActivity = "";

    public SearchAdapter(Context context, ArrayList<Plant> plants, String fragmentOrActivity){
        this.context = context;
        this.plants = plants;
        this.fragmentOrActivity = fragmentOrActivity;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search, parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof Holder){
            // onCreateViewHolder only creates Holder, so this cast guard always passes.
            bindData((Holder)holder,plants.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return plants == null ? 0 : plants.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        ImageView imgPlant;
        TextView tvName;
        TextView tvLatinName;
        RelativeLayout relative;
        /**
         * Holds the image path chosen during the current bind.
         */
        String imgSrc = "";

        public Holder(@NonNull View itemView) {
            super(itemView);
            imgPlant = itemView.findViewById(R.id.imgPlant);
            tvName = itemView.findViewById(R.id.tvName);
            tvLatinName = itemView.findViewById(R.id.tvLatinName);
            relative = itemView.findViewById(R.id.relative);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static field shared with PlantAdapter is set before the intent is built,
                    // so the details screen can find the plant there once it starts.
                    PlantAdapter.PLANT_SELECTED = plants.get(getBindingAdapterPosition());
                    Intent intent = new Intent(context, DetailsPlantActivity.class);
                    intent.putExtra("plantId", plants.get(getBindingAdapterPosition()).getId());
                    if(fragmentOrActivity.contains("fragment")) {
                        intent.putExtra("addPlant", "normal");
                    }else if(fragmentOrActivity.contains("activity")) {
                        intent.putExtra("addPlant", "addPlant");
                    }
                    // An empty plant name makes the details screen show the plant's own name.
                    intent.putExtra("plantName", "");
                    context.startActivity(intent);
                }
            });
        }
    }

    void bindData(Holder holder, Plant plant, int pos){
       holder.tvName.setText(plant.getName());
        holder.tvLatinName.setText(plant.getLatin());
        // Same "main" image rule as PlantAdapter: the last match wins, and with no match no path
        // is loaded.
        holder.imgSrc = "";
        for(Image im : plant.getImages()){
            if(im.getImagePath().contains("main")){
                holder.imgSrc = im.getImagePath();
            }
        }

        Picasso.get().load( "https://images.myplantin.com/"+holder.imgSrc).into(holder.imgPlant);

        // Unlike in PlantAdapter, rows fill the parent's width, and a fresh params object on each
        // bind keeps earlier margins from sticking.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the final row gets the 130 dp bottom margin; in a list of 10, for example, that is
        // position 9. Binding only happens for existing positions, so the size here is at least 1.
        if(pos == plants.size()-1){
            params.setMargins(dpToPx(20), dpToPx(15), dpToPx(20), dpToPx(130));
        }else{
            params.setMargins(dpToPx(20), dpToPx(15), dpToPx(20), dpToPx(15));
        }
        holder.relative.setLayoutParams(params);
    }
    /**
     * Divides by the system display density and truncates; for example, 30 px at density 2.0 gives
     * 15 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Multiplies by the system display density and truncates; for example, 20 dp at density 1.5
     * gives 30 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
