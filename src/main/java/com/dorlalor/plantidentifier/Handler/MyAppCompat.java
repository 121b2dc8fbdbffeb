package com.dorlalor.plantidentifier.Handler;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base activity that applies the saved language each time an activity is created.
 */
public class MyAppCompat extends AppCompatActivity {

    String s = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty stored language marks the first launch, so the device language is saved and
        // reused on later launches.
        if(SharedPref.getSharedPref(MyAppCompat.this).getLang().equals("")) {
            s = Locale.getDefault().getLanguage();
            SharedPref.getSharedPref(MyAppCompat.this).saveLang(s);
        }
        else {
            s = SharedPref.getSharedPref(MyAppCompat.this).getLang();
            SharedPref.getSharedPref(MyAppCompat.this).saveLang(s);
        }
        Log.d("currentLang", s);

        // This runs after super.onCreate, so subclasses should call this method before they
        // inflate any layouts.
        LanguageManager languageManager = new LanguageManager(this);
        languageManager.updateResource(s);
    }
}
