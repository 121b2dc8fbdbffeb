/*
 * Builds a titleless Dialog with a transparent background, full width and content height, and
 * exposes it through the public dialog field for subclasses. Unlike the bottom variant, it keeps
 * the default dimming. Its content is always dialog_purchase rather than the stored layout. The
 * constructor runs init() and then setCancelable(true), in that order.
 */
package com.dorlalor.plantidentifier.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.dorlalor.plantidentifier.R;

public class BasicCenterDialog {
    public Context context;
    public Dialog dialog;
    public int layout;

    public BasicCenterDialog(Context context, int layout) {
        this.context = context;
        this.layout = layout;
        init();
        // Because this runs after init(), it overrides the setCancelable(false) there, so the
        // dialog starts out cancellable.
        setCancelable(true);
    }

    private BasicCenterDialog setCancelable(boolean cancelable) {
        this.dialog.setCanceledOnTouchOutside(cancelable);
        this.dialog.setCancelable(cancelable);
        return this;
    }

    public void cancel() {
        this.dialog.cancel();
    }

    public void show() {
        try {
            this.dialog.show();
        } catch (Exception ignored) {
        }
    }

    private void init() {
        this.dialog = new Dialog(this.context, R.style.DialogSlideAnim);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCancelable(false);
        // The content view is fixed to dialog_purchase, and the layout field set in the
        // constructor is not read here.
        this.dialog.setContentView(R.layout.dialog_purchase);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
