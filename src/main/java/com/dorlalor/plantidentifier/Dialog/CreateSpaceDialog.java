/*
 * Provides a bottom sheet for naming a space, in create or edit mode chosen by the type string. In
 * edit mode, show() loads the space's current name by its id into the text field, and save writes
 * the edited text back and toasts the stored name. In create mode, save writes nothing itself; it
 * only calls the listener, and the text remains available through the public editAddSpace field.
 * Save never closes the dialog, and only the close icon does.
 */
package com.dorlalor.plantidentifier.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Model.Space;
import com.dorlalor.plantidentifier.R;

public class CreateSpaceDialog extends BasicBottomDialog implements View.OnClickListener {
    RoomDb database;
    public EditText editAddSpace;
    ImageView imgClose;
    LinearLayoutCompat linearSave;
    TextView tvTitle;
    /**
     * The mode is tested with contains(), so any type string that includes "create" or "edit"
     * selects that mode.
     */
    public String type = "create";

    public interface ClickListener {
        void onSaveClick();
    }

    public ClickListener listener = null;
    private final Context context;
    Space space;

    public CreateSpaceDialog(Context context, String type) {
        super(context, R.layout.dialog_add_space);
        this.context = context;
        this.type = type;

    }

    /**
     * Edit mode needs this constructor, because show() and save read space.getId() and the
     * one-argument form leaves space null.
     */
    public CreateSpaceDialog(Context context, String type, Space space) {
        super(context, R.layout.dialog_add_space);
        this.context = context;
        this.type = type;
        this.space = space;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        editAddSpace = dialog.findViewById(R.id.editAddSpace);
        linearSave = dialog.findViewById(R.id.linearSave);
        imgClose = dialog.findViewById(R.id.imgClose);
        tvTitle = dialog.findViewById(R.id.tvTitle);
        imgClose.setOnClickListener(this::onClick);
        linearSave.setOnClickListener(this::onClick);
        if (type.contains("create")) {
            tvTitle.setText(R.string.create_space);
        } else if (type.contains("edit")) {
            // The database is fetched only in edit mode, which is also the only path in onClick
            // that uses it.
            database = RoomDb.getInstance(context);
            editAddSpace.setText(database.repoDao().getSpaceName(space.getId()));
            tvTitle.setText(R.string.editSpace);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgClose) {
            dialog.cancel();
        } else if (view.getId() == R.id.linearSave) {
            if (listener != null) {
                if (type.contains("edit")) {
                    database.repoDao().update(editAddSpace.getText().toString(),space.getId());
                    // The toast reads the name back from the database, so it shows what was
                    // actually stored.
                    Toast.makeText(context, "name of space changed to " + database.repoDao().getSpaceName(space.getId()), Toast.LENGTH_SHORT).show();
                }
                // Without a listener, nothing happens on save, including the edit-mode update.
                listener.onSaveClick();
            }
        }
    }
}
