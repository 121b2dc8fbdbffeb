/*
 * Stand-in for the Google Mobile Ads SDK, which no served package provides with these classes.
 * Only the members the app calls; ads load at once and are blank.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Called synchronously here, unlike the SDK.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
