/*
 * Wraps the private "PeacockGame" preferences file with typed getters and setters keyed by string.
 * The constructor opens the file and creates one editor that the setters share. Each setter
 * commits at once and synchronously, so the value is on disk when it returns.
 */
package com.torlero.magicblock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference1010 {
    public static final String KEY_SCORE = "score";
    public static final String PREFS_NAME = "PeacockGame";
    Activity activity;
    SharedPreferences.Editor editor;
    SharedPreferences settings;

    public SharedPreference1010(Activity activity) {
        this.activity = activity;
        this.settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.editor = this.settings.edit();
    }

    public void clear() {
        // commit blocks until the cleared file is written.
        this.settings.edit().clear().commit();
    }

    public void setString(String key, String value) {
        this.editor.putString(key, value).commit();
    }

    public String getString(String key) {
        // A missing key reads as the string "0", not null.
        return this.settings.getString(key, "0");
    }

    public void setPreferencesInt(String key, int value) {
        this.editor.putInt(key, value).commit();
    }

    public void setPreferencesLong(String key, long value) {
        this.editor.putLong(key, value).commit();
    }

    public int getPreferencesInt(String key, int defaultValue) {
        return this.settings.getInt(key, defaultValue);
    }

    /**
     * The int default is widened to long.
     */
    public long getPreferencesLong(String key, int defaultValue) {
        return this.settings.getLong(key, defaultValue);
    }

    public void setPreferencesBoolean(String key, boolean val) {
        this.editor.putBoolean(key, val).commit();
    }

    public boolean getPreferencesBoolean(String key, boolean defaultValue) {
        return this.settings.getBoolean(key, defaultValue);
    }
}
