/*
 * Lists CommonDisease items as cells, each showing a name and an image that Picasso loads from the
 * item's URL. The adapter holds the caller's list by reference, so the row count is that list's
 * current size, and changes to it appear once the adapter is notified.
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

import com.dorlalor.plantidentifier.Model.CommonDisease;
import com.dorlalor.plantidentifier.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommonDiseaseAdapter extends RecyclerView.Adapter<CommonDiseaseAdapter.Holder> {

    Context context;
    /**
     * This initial empty list is always replaced by the constructor argument.
     */
    ArrayList<CommonDisease> commonDiseases = new ArrayList<>();

    public CommonDiseaseAdapter(Context context, ArrayList<CommonDisease> plants) {
        this.context = context;
        this.commonDiseases = plants;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_common_disease, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bindData(commonDiseases.get(position));
    }

    @Override
    public int getItemCount() {
        return commonDiseases.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        String imgSrc = "";
        ImageView imgPlant;
        TextView tvName;

        public Holder(@NonNull View itemView) {
            super(itemView);

            imgPlant = itemView.findViewById(R.id.imgPlant);
            tvName = itemView.findViewById(R.id.tvName);
        }

        /**
         * Picasso loads asynchronously into imgPlant. When a recycled holder is rebound, the new
         * request replaces any pending load for that same view, so an old image does not arrive
         * late.
         */
        void bindData(CommonDisease plant) {

            tvName.setText(plant.getName());

            Picasso.get().load(plant.getImageUrl()).into(imgPlant);
        }
    }
}
