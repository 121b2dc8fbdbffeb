/*
 * Keeps the Context passed to its constructor, beside a constant key name and a SharedPref field.
 */
package com.dorlalor.plantidentifier.Handler;

import android.content.Context;

public class Session {

    private final String IsPurchase = "IsPurchase";
    SharedPref sharedPref;
    Context context;

    public Session(Context context) {
        this.context = context;

    }


}
