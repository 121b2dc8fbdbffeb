/*
 * Builds a fresh titleless dialog from the tip layout on each showDialogNow call, sizes its
 * window, wires the OK button to the caller's listener and shows it.
 */
package com.obribex.ohtips;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorlalor.plantidentifier.R;

/**
 * A tip shown with one button; the only kind of tip is "dialog".
 */
public class BaseTip {
    protected final Context context;
    public Dialog dialog;

    public BaseTip(Context context, String kind) {
        this.context = context;
    }

    public void showDialogNow(View.OnClickListener listener) {
        dialog = new Dialog(context, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tip);
        // The window takes the full screen width and wraps its height to the content, so the OK
        // button gets its whole height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.btnOk).setOnClickListener(listener);
        dialog.show();
    }
}
