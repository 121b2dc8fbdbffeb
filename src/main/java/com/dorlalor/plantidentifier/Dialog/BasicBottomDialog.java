/*
 * Builds and owns one Android Dialog for the given layout resource. It has no title, a transparent
 * background, no dimming behind it, full width, a content-sized height and centred gravity. The
 * constructor creates the dialog and then makes it cancellable by the back key and by touches
 * outside. Subclasses call show() and then find their views on the public dialog field.
 */
package com.dorlalor.plantidentifier.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorlalor.plantidentifier.R;

public class BasicBottomDialog {
    public Context context;
    public Dialog dialog;
    public int layout;

    public BasicBottomDialog(Context context, int layout) {
        this.context = context;
        this.layout = layout;
        // init() has to run first, because setCancelable dereferences the dialog it creates.
        init();
        setCancelable(true);
    }

    private BasicBottomDialog setCancelable(boolean cancelable) {
        this.dialog.setCanceledOnTouchOutside(cancelable);
        this.dialog.setCancelable(cancelable);
        return this;
    }

    public void cancel() {
        this.dialog.cancel();
    }

    public void show() {
        try {
            // Any exception from showing is swallowed, so show() returns silently even when the
            // window could not be added.
            this.dialog.show();
        } catch (Exception ignored) {
        }
    }

    private void init() {
        this.dialog = new Dialog(this.context, R.style.DialogSlideAnim);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(this.layout);
        Window window = this.dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the sheet at full brightness.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
