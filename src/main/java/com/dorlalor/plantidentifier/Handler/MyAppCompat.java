/*
 * Base activity that applies the app language on creation: it uses the stored language, or on
 * first run the device locale, which it then stores, and passes that code to
 * LanguageManager.updateResource.
 */
package com.dorlalor.plantidentifier.Handler;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class MyAppCompat extends AppCompatActivity {

    String lang = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty stored value means no language has been chosen yet.
        if(SharedPref.getSharedPref(MyAppCompat.this).getLang().equals("")) {
            lang = Locale.getDefault().getLanguage();
            SharedPref.getSharedPref(MyAppCompat.this).saveLang(lang);
        }
        else {
            lang = SharedPref.getSharedPref(MyAppCompat.this).getLang();
            SharedPref.getSharedPref(MyAppCompat.this).saveLang(lang);
        }
        Log.d("currentLang", lang);

        LanguageManager languageManager = new LanguageManager(this);
        languageManager.updateResource(lang);
    }
}
