/*
 * Shows a list of plant images and opens a full-screen black dialog with the same image when a
 * cell is tapped. Each image is loaded with Picasso by appending the item's path to a fixed base
 * address. onCreateViewHolder records the parent view group so that showDialog can later inflate
 * the dialog layout against it. Each holder's click handler looks up the tapped item by adapter
 * position and passes it to showDialog. The constructor's context is used for both inflating and
 * building the dialog.
 */
package com.dorlalor.plantidentifier.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Model.Image;
import com.dorlalor.plantidentifier.R;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list itself, so changes the
     * caller makes are what the adapter reads.
     */
    ArrayList<Image> images = new ArrayList<>();
    /**
     * Set to the latest parent on each onCreateViewHolder call and null until the first holder
     * exists. showDialog uses it only as the inflation parent with attachToRoot false, so the
     * dialog view is never added to the list.
     */
    ViewGroup viewGroup;
    public ImageAdapter(Context context, ArrayList<Image> images){
        this.images = images;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_image, parent,false);
        viewGroup = parent;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A new Picasso request starts on every bind, so a recycled holder gets the image for its
        // new position.
        Picasso.get().load("https://images.myplantin.com/" + images.get(position).getImagePath()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView image;
        public Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so it names the item now
                    // shown in this cell.
                    showDialog(images.get(getAdapterPosition()));
                }
            });
        }

        /**
         * Order matters here: inflate the view, start the image load, create the dialog, then
         * remove the title bar before show. The full-screen size is applied only once the dialog
         * is showing.
         */
        public void showDialog(Image image){
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_image, viewGroup, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            builder.setView(view);
            ImageView imageView = view.findViewById(R.id.image);
            LinearLayout linearLayout = view.findViewById(R.id.linearClose);

            Picasso.get().load("https://images.myplantin.com/" + image.getImagePath()).into(imageView);
            AlertDialog alertDialog = builder.create();
            // Window features must be requested before the dialog's content is installed, which is
            // why this runs between create() and show().
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            final Window window = alertDialog.getWindow();
            alertDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.BLACK));
            // The window's current attributes are copied first so that only width and height
            // change.
            wmlp.copyFrom(window.getAttributes());

            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            alertDialog.show();
            // These attributes are applied after show(), so the dialog's own sizing when it
            // appears doesn't replace the full-screen size.
            window.setAttributes(wmlp);

            // Each tap on a cell builds a new dialog, and this close area cancels that dialog
            // only.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });



        }
    }
}
