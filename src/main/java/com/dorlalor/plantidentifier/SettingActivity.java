/*
 * Seeds the language radio group from the saved code, then on each new choice saves that code and
 * applies it to the app's resources at once; the favourites link and the close icon are its only
 * other actions.
 */
package com.dorlalor.plantidentifier;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorlalor.plantidentifier.Handler.LanguageManager;
import com.dorlalor.plantidentifier.Handler.MyAppCompat;
import com.dorlalor.plantidentifier.Handler.SharedPref;

/**
 * Settings: the language of the app and of the plant data, and the way to the favourites.
 * Each radio button's tag is its language code.
 */
public class SettingActivity extends MyAppCompat {

    RadioGroup rgLanguage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        rgLanguage = findViewById(R.id.rgLanguage);
        String lang = SharedPref.getSharedPref(this).getLang();
        // This runs before the listener is set, so checking the saved language here neither saves
        // it again nor reapplies resources. A button is checked when its tag occurs in the saved
        // code: for example, saved "fr" checks the button tagged "fr".
        for (int i = 0; i < rgLanguage.getChildCount(); i++) {
            RadioButton button = (RadioButton) rgLanguage.getChildAt(i);
            if (lang.contains(button.getTag().toString())) {
                button.setChecked(true);
            }
        }
        rgLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            String code = findViewById(checkedId).getTag().toString();
            SharedPref.getSharedPref(this).saveLang(code);
            new LanguageManager(this).updateResource(code);
        });

        findViewById(R.id.tvFavourites).setOnClickListener(v ->
                startActivity(new Intent(this, FavouriteActivity.class)));
        findViewById(R.id.imgClose).setOnClickListener(v -> finish());
    }
}
