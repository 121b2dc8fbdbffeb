/*
 * Wraps Android SharedPreferences: each call opens the named file in private mode from the stored
 * Context and reads or writes one key. Writes use apply(), which updates the in-memory copy at
 * once and saves to disk in the background, so a following read sees the new value.
 */
package com.dorlalor.plantidentifier.Handler;

import android.content.Context;
import android.content.SharedPreferences;

public class SpCore {

    private final Context context;

    public SpCore(Context context) {
        this.context = context;
    }

    // save on preference
    public void saveToPreference(String preferenceName, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void saveIntToPreference(String preferenceName, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * getInt throws ClassCastException if the key holds a value of another type, such as a string.
     */
    public int readIntFromPreference(String preferenceName, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    // get on preference
    public String readFromPreference(String preferenceName, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Removes every key in the named file only; other preference files are untouched.
     */
    public void clear(String preferenceName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Deleting a key makes later reads return the caller's default.
     */
    public void remove(String preferenceName, String removeKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(removeKey);
        editor.apply();
    }

}
