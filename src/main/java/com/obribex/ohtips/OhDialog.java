/*
 * Shows a tip of kind "dialog" through BaseTip, supplying a click listener that dismisses the
 * inherited dialog field.
 */
package com.obribex.ohtips;

import android.content.Context;
import android.view.View;

public class OhDialog extends BaseTip {
    public OhDialog(Context context) {
        super(context, "dialog");
    }

    public void show() {
        showDialogNow(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
