/*
 * Creates and shows a new non-cancellable dialog with the dialog_purchase layout over the given
 * activity, attaching no click listeners and keeping no reference to it.
 */
package com.dorlalor.plantidentifier.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.dorlalor.plantidentifier.R;

public class ViewDialog {
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity,R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside touches are disabled, and nothing here attaches a way to close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_purchase);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
