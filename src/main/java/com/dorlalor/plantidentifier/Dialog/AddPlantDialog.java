/*
 * Shows a bottom sheet with two ways to add a plant: the scan row opens IdentifierActivity with an
 * "addPlant" extra, and the search row opens SearchActivity. The dialog itself comes from
 * BasicBottomDialog with the layout passed to the constructor. Its views are looked up and wired
 * each time show() runs, after the base class has displayed the dialog. Both rows dismiss the
 * sheet after starting the new screen, and the close icon cancels it.
 */
package com.dorlalor.plantidentifier.Dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorlalor.plantidentifier.IdentifierActivity;
import com.dorlalor.plantidentifier.R;
import com.dorlalor.plantidentifier.SearchActivity;

public class AddPlantDialog extends BasicBottomDialog {
    ImageView imgClose;
    LinearLayoutCompat linearScan,linearSearchByName;
    Context context;
    public AddPlantDialog(Context context, int layout) {
        super(context, layout);
        this.context = context;

    }

    @Override
    public void show() {
        super.show();
        // Lookups must follow super.show(), and the given layout must contain all three ids, or
        // setOnClickListener below fails on a null view.
        linearScan = dialog.findViewById(R.id.linearScan);
        linearSearchByName = dialog.findViewById(R.id.linearSearchByName);
        imgClose = dialog.findViewById(R.id.imgClose);
        linearScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, IdentifierActivity.class);
                // Key and value are both "addPlant", so the identifier screen can tell it was
                // opened from this sheet.
                intent.putExtra("addPlant", "addPlant");
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        linearSearchByName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss(), so any cancel listener on the Dialog runs before
                // it closes.
                dialog.cancel();
            }
        });
    }
}
