/*
 * Stand-in for the Google Mobile Ads SDK, which no served package provides with these classes.
 * Only the members the app calls; ads load at once and are blank.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner: a blank grey strip once loaded.
 */
public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The id is dropped here; the SDK throws on loadAd without one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
