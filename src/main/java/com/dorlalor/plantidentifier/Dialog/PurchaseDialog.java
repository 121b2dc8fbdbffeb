/*
 * Offers a centred dialog with a subscribe button and a watch-ad button, and forwards the choice
 * to the listener. Choosing either one calls the listener and closes the dialog; the close icon
 * just cancels it. Once shown, the back key and outside touches no longer close it.
 */
package com.dorlalor.plantidentifier.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.dorlalor.plantidentifier.R;

public class PurchaseDialog extends BasicCenterDialog implements View.OnClickListener {

    public AppCompatButton btnSubscribe, btnWatchingAd;
    ImageView imgClose;

    public interface ClickListener {
        void onAdClicked();

        void onPurchaseClicked();
    }

    public ClickListener listener = null;
    Context context;

    public PurchaseDialog(Context context) {
        super(context, R.layout.dialog_purchase);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
        // This overrides the cancellable setting from the base constructor, so only the close icon
        // and the two buttons can close the dialog.
        dialog.setCancelable(false);
        btnSubscribe = dialog.findViewById(R.id.btnSubscribe);
        btnWatchingAd = dialog.findViewById(R.id.btnWatchingAd);
        imgClose = dialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this::onClick);
        btnWatchingAd.setOnClickListener(this::onClick);
        btnSubscribe.setOnClickListener(this::onClick);

    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps on the ad or subscribe buttons leave the dialog open.
        if (view.getId() == R.id.btnWatchingAd) {
            if (listener != null) {
                listener.onAdClicked();
                dialog.cancel();
            }
        } else if (view.getId() == R.id.btnSubscribe) {
            if (listener != null) {
                listener.onPurchaseClicked();
                dialog.cancel();
            }
        }
        else if (view.getId() == R.id.imgClose) {
            dialog.cancel();
        }
    }
}
