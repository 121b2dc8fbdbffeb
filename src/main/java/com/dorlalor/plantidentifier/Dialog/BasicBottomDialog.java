package com.dorlalor.plantidentifier.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.dorlalor.plantidentifier.R;

/**
 * Wraps a Dialog using the slide animation style; the layout is inflated once, in the constructor.
 */
public class BasicBottomDialog {
    public Context context;
    public Dialog dialog;
    public int layout;

    public BasicBottomDialog(Context context, int layout) {
        this.context = context;
        this.layout = layout;
        // init must run before setCancelable because it creates the dialog that setCancelable
        // configures.
        init();
        setCancelable(true);
    }

    private BasicBottomDialog setCancelable(boolean z) {
        this.dialog.setCanceledOnTouchOutside(z);
        this.dialog.setCancelable(z);
        return this;
    }

    public void cancel() {
        this.dialog.cancel();
    }

    public void show() {
        // Any exception from show, such as a finished activity's window, is swallowed, so the
        // sheet just does not appear.
        try {
            this.dialog.show();
        } catch (Exception unused) {
        }
    }

    private void init() {
        this.dialog = new Dialog(this.context, R.style.DialogSlideAnim);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(this.layout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = this.dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Clears the dim-behind flag so the content underneath stays at full brightness.
        window.clearFlags(2);
        layoutParams.copyFrom(window.getAttributes());
        window.setGravity(17);
        // Match parent width and wrap content height, with gravity 17 centering the window.
        window.setLayout(-1, -2);
    }
}
