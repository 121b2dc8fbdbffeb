/*
 * Lists a plant's journal entries, each with its type text, its time and an icon chosen by type.
 * The user can delete an entry after confirming in a dialog anchored to the bottom of the screen.
 * On Ok, the entry is removed through RoomDb, the list is refilled from the database for plantId,
 * every row is redrawn, and the DeleteListener is told. Only the four-argument constructor sets
 * plantId and the listener. With the two-argument constructor, Ok does nothing beyond closing the
 * dialog.
 */
package com.dorlalor.plantidentifier.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.AlarmType;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Model.Journal;
import com.dorlalor.plantidentifier.R;

import java.util.List;

public class JournalAdapter extends RecyclerView.Adapter<JournalAdapter.Holder> {
    List<Journal> journals;
    Context context;
    DeleteListener listener;
    String plantId;
    /**
     * Assigned in every Holder constructor from RoomDb.getInstance, so it stays null until the
     * first holder is created.
     */
    RoomDb roomDb;

    public JournalAdapter(List<Journal> journals, Context context){
        this.journals = journals;
        this.context = context;
    }

    public JournalAdapter(List<Journal> journals, Context context, String plantId, DeleteListener listener){
        this.journals = journals;
        this.context = context;
        this.plantId = plantId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_journal, parent,false);
        return  new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The label is the text returned by the type's toString.
        holder.tvName.setText(journals.get(position).getType().toString());
        holder.tvDate.setText(journals.get(position).getTime());
        if(journals.get(position).getType() == AlarmType.WATERING){
            holder.imgPlant.setImageResource(R.drawable.ic_space_drop);
        }else if (journals.get(position).getType() == AlarmType.CUTTING){
            holder.imgPlant.setImageResource(R.drawable.ic_scissor);
        }else if(journals.get(position).getType() == AlarmType.FERTILIZING){
            holder.imgPlant.setImageResource(R.drawable.ic_fertilizing_bg_gray);
        }
    }

    @Override
    public int getItemCount() {
        return journals.size();
    }
    public interface DeleteListener{
        void onClickDelete();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgPlant;
        TextView tvName;
        TextView tvDate;
        ImageView imgDelete;
        public Holder(@NonNull View itemView) {
            super(itemView);
            roomDb = RoomDb.getInstance(context);
            imgPlant = itemView.findViewById(R.id.imgPlant);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            // The method reference routes delete taps to this holder's onClick, which checks the
            // view id so that only the delete icon opens the dialog.
            imgDelete.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.imgDelete) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.drawable.ic_delete_black_24dp);
                builder.setTitle("This action will be deleted!");
                builder.setMessage("Are you sure?");
                // The empty handler adds nothing, so Cancel just closes the dialog.
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener also skips the delete itself, not just the callback.
                        if(listener!=null){
                            // The position is read when Ok is pressed, so the entry deleted is the
                            // one at that place in the current list. This call and the reload run
                            // on the dialog's click thread.
                            roomDb.repoDao().deleteJournal(journals.get(getBindingAdapterPosition()));
                            // The list is cleared and refilled in place rather than replaced, so
                            // the caller's reference to it sees the reloaded entries too.
                            journals.clear();
                            journals.addAll(roomDb.repoDao().getAllPlantJournal(plantId));

                            // The whole set is redrawn because the reloaded list may differ from
                            // the old one at any position, not only where the entry was removed.
                            notifyDataSetChanged();
                            Toast.makeText(context, "action deleted!", Toast.LENGTH_SHORT).show();
                            listener.onClickDelete();
                        }
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
                // Applied after show(), moving the visible dialog window to the bottom of the
                // screen.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        }
    }
}
