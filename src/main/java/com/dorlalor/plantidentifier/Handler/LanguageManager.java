/*
 * Switches the app language by building a Locale from a language code and applying it both as the
 * JVM default and to the given context's resources.
 */
package com.dorlalor.plantidentifier.Handler;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language code to the context's resources and to the default locale.
 */
public class LanguageManager {

    private final Context context;

    public LanguageManager(Context context) {
        this.context = context;
    }

    public void updateResource(String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Changes the resources in place, so only text loaded after this call uses the new
        // language; views already showing text keep theirs.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
