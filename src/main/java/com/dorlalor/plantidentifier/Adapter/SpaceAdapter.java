/*
 * Shows one card per Space from the cell_space layout, and each bind runs Room DAO queries for
 * that space's plants and alarms. With the results, the card shows the plant count, up to four
 * plant thumbnails and a badge per alarm type, hidden when its count is zero. Tapping the card
 * opens GardenActivity with the space id and name. The info icon opens CreateSpaceDialog in edit
 * mode and reloads the list from the database on save, while the add-plant area opens
 * AddPlantDialog and then calls the ItemClickListener. Each of these taps first writes the chosen
 * space's id into the static spaceId field.
 */
package com.dorlalor.plantidentifier.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.AlarmType;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Dialog.AddPlantDialog;
import com.dorlalor.plantidentifier.Dialog.CreateSpaceDialog;
import com.dorlalor.plantidentifier.GardenActivity;
import com.dorlalor.plantidentifier.Model.Alarm;
import com.dorlalor.plantidentifier.Model.PlantForDb;
import com.dorlalor.plantidentifier.Model.Space;
import com.dorlalor.plantidentifier.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SpaceAdapter extends RecyclerView.Adapter<SpaceAdapter.Holder> {
    ArrayList<Space> spaceList;
    Context context;
    /**
     * Static, so one value is shared by every adapter instance; each card, info or add-plant tap
     * overwrites it with the tapped space's id before the activity or dialog starts.
     */
    public static int spaceId;
    /**
     * May be null; the add-plant handler checks it before calling.
     */
    public ItemClickListener listener ;
    public SpaceAdapter( Context context, ArrayList<Space> spaceList, ItemClickListener clickEvent) {
        this.spaceList = spaceList;
        this.context = context;
        this.listener = clickEvent ;
    }
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    @NonNull
    @Override
    public SpaceAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_space, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpaceAdapter.Holder holder, int position) {
   // All binding work, including the database reads, happens in the holder.
   holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return spaceList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imgInfo, img1, img2, img3, img4;
        TextView tvSpaceName, tvNumberOfPlants, tvCountWater, tvCountFertilize, tvCountCutting;
        LinearLayoutCompat linearAddPlant;
        LinearLayout relative;
        /**
         * Per-holder working state; bindData replaces the alarm list and zeroes the counters on
         * every bind.
         */
        List<Alarm> alarms = new ArrayList<>();
        int cntWater = 0, cntFertilize = 0, cntCut = 0;
        RoomDb database;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imgInfo = itemView.findViewById(R.id.imgInfo);
            tvSpaceName = itemView.findViewById(R.id.tvSpaceName);
            tvNumberOfPlants = itemView.findViewById(R.id.tvNumberOfPlants);
            linearAddPlant = itemView.findViewById(R.id.linearAddPlant);
            relative = itemView.findViewById(R.id.relative);
            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            img3 = itemView.findViewById(R.id.img3);
            img4 = itemView.findViewById(R.id.img4);
            tvCountCutting = itemView.findViewById(R.id.tvCountCutting);
            tvCountFertilize = itemView.findViewById(R.id.tvCountFertilize);
            tvCountWater = itemView.findViewById(R.id.tvCountWater);
            // The DAO reads in bindData run synchronously inside the bind through this instance.
            this.database = RoomDb.getInstance(context);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GardenActivity.class);
                    // The position is read when the tap happens, so it matches the space the
                    // holder shows now.
                    spaceId = spaceList.get(getBindingAdapterPosition()).getId();
                    String spaceName = spaceList.get(getBindingAdapterPosition()).getName();
                    intent.putExtra("spaceId", spaceId);
                    intent.putExtra("spaceName", spaceName);
                    context.startActivity(intent);
                }
            });

            imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spaceId = spaceList.get(getBindingAdapterPosition()).getId();
                    // The dialog gets the mode string "edit" and the tapped Space itself.
                    CreateSpaceDialog dialog = new CreateSpaceDialog(context, "edit", spaceList.get(getBindingAdapterPosition()));
                    dialog.show();
                    // The callback is set after show() returns; Dialog.show does not block, so the
                    // dialog is already visible at this point.
                    dialog.listener = new CreateSpaceDialog.ClickListener() {
                        @Override
                        public void onSaveClick() {
                            // clear() empties the list object the adapter was built with, which is
                            // the caller's list. Then the field is pointed at the list the DAO
                            // returned, so from here on the adapter and the caller hold different
                            // lists.
                            spaceList.clear();
                            spaceList = (ArrayList<Space>) database.repoDao().getAll();
                            dialog.cancel();
                            // The position is looked up in the reloaded list to fetch the saved
                            // name from the database.
                            tvSpaceName.setText(database.repoDao().getSpaceName(spaceList.get(getBindingAdapterPosition()).getId()));
                            // Rebinds every card from the new list, which reruns all the per-card
                            // queries.
                            notifyDataSetChanged();
                        }
                    };
                }
            });

            linearAddPlant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AddPlantDialog is not given the space; spaceId is set here, before the
                    // dialog is shown.
                    AddPlantDialog dialog = new AddPlantDialog(context,R.layout.dialog_add_plant);
                    spaceId = spaceList.get(getBindingAdapterPosition()).getId();
                    dialog.show();
                    // show() returns at once, so the listener fires when the dialog opens, not
                    // when a plant has been added.
                    if (listener != null) {
                        listener.onItemSelect();
                    }
                }
            });
        }
        public void bindData(int position)
        {
            Space space = spaceList.get(position);
            // holders are recycled, so the counts must start over on each bind
            cntWater = 0;
            cntFertilize = 0;
            cntCut = 0;

            // Both queries use the space id; the plant list drives the count and the thumbnails,
            // and the alarm list drives the badges.
            alarms = database.repoDao().getAllSpaceAlarms(space.getId());
            List<PlantForDb> plants = database.repoDao().getPlantsOfSpace(space.getId());
            int n = plants.size();
            // Shows the count with a trailing space; an empty space shows "0 ".
            tvNumberOfPlants.setText(n+" ");
            tvSpaceName.setText(space.getName());
            // The image views are cleared first, so a recycled holder shows no thumbnails of the
            // space it showed before.
            Picasso.get().load((String) null).into(img1);
            Picasso.get().load((String) null).into(img2);
            Picasso.get().load((String) null).into(img3);
            Picasso.get().load((String) null).into(img4);
            // Fills the first min(n, 4) slots in list order. With 2 plants, img1 and img2 get
            // plants 0 and 1 and img3 and img4 stay blank. With 6 plants, plants 0 to 3 fill all
            // four slots and the rest are not shown.
            if (plants.size() > 0) {
                plants = database.repoDao().getPlantsOfSpace(space.getId());
                if (plants.size() == 1) {
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(0).getImgUrl()).into(img1);
                } else if (plants.size() == 2) {
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(0).getImgUrl()).into(img1);
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(1).getImgUrl()).into(img2);
                } else if (plants.size() == 3) {
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(0).getImgUrl()).into(img1);
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(1).getImgUrl()).into(img2);
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(2).getImgUrl()).into(img3);
                } else if (plants.size() == 4) {
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(0).getImgUrl()).into(img1);
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(1).getImgUrl()).into(img2);
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(2).getImgUrl()).into(img3);
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(3).getImgUrl()).into(img4);
                } else {
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(0).getImgUrl()).into(img1);
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(1).getImgUrl()).into(img2);
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(2).getImgUrl()).into(img3);
                    Picasso.get().load("https://images.myplantin.com/" + plants.get(3).getImgUrl()).into(img4);
                }
            }
            if (alarms.size() > 0) {
                // Each alarm adds to at most one counter; a type that matches none of the three is
                // not counted. Alarms WATERING, WATERING, CUTTING give water 2, cutting 1 and
                // fertilize 0.
                for (Alarm alarm : alarms) {

                    if (alarm.getType().equals(AlarmType.WATERING)) {
                        cntWater++;
                    } else if (alarm.getType().equals(AlarmType.FERTILIZING)) {
                        cntFertilize++;
                    } else if (alarm.getType().equals(AlarmType.CUTTING)) {
                        cntCut++;
                    }
                }
            }
            // GONE rather than INVISIBLE, so a zero badge takes no space in the card. A count that
            // is shown is converted to text through string concatenation.
            if(cntWater>0)
            {
                tvCountWater.setVisibility(View.VISIBLE);
                tvCountWater.setText(""+cntWater);
            }
            else
            {
                tvCountWater.setVisibility(View.GONE);
            }
            if(cntCut>0)
            {
                tvCountCutting.setVisibility(View.VISIBLE);
                tvCountCutting.setText(""+cntCut);
            }
            else
            {
                tvCountCutting.setVisibility(View.GONE);
            }
            if(cntFertilize>0)
            {
                tvCountFertilize.setVisibility(View.VISIBLE);
                tvCountFertilize.setText(""+cntFertilize);
            }
            else
            {
                tvCountFertilize.setVisibility(View.GONE);
            }
            // New params on each bind, so a recycled card never keeps last-row spacing.
            RelativeLayout.LayoutParams params = new
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Only the last card gets a 40 dp bottom margin; every other card gets 10 dp top and
            // bottom.
            if (position == spaceList.size() - 1)
                params.setMargins(dpToPx(0), dpToPx(10), dpToPx(0), dpToPx(40));
            else
                params.setMargins(dpToPx(0), dpToPx(10), dpToPx(0), dpToPx(10));
            relative.setLayoutParams(params);
        }
    }
    public interface EditSpaceNameListener {
        void onEditName();
    }

    /**
     * Called from the add-plant tap handler right after AddPlantDialog is shown, with no
     * arguments.
     */
    public interface ItemClickListener {
        void onItemSelect ();
    }
}
