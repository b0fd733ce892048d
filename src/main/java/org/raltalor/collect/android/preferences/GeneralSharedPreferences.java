/*
 * Lazily made singleton over the application's default shared preferences, which it looks up again
 * on every call. get reads through getAll, so it returns whatever type was stored. getBoolean
 * falls back to the default when the key is missing or holds another type. save picks the editor
 * method from the value's runtime type and uses apply, which does not wait for the disk write.
 */
package org.raltalor.collect.android.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.raltalor.collect.android.application.Collect;

/**
 * The app's general settings, kept in its default shared preferences.
 */
public class GeneralSharedPreferences {
    private static GeneralSharedPreferences instance;

    private GeneralSharedPreferences() {
    }

    private static SharedPreferences sharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Collect.getInstance());
    }

    /**
     * Synchronized so that two threads asking at the same moment for the first time cannot make
     * two instances.
     */
    public static synchronized GeneralSharedPreferences getInstance() {
        if (instance == null) {
            instance = new GeneralSharedPreferences();
        }
        return instance;
    }

    /** The stored value, or null when the key was never saved. */
    public Object get(String key) {
        return sharedPreferences().getAll().get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        // A stored string "true" is not a Boolean, so it yields defaultValue.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** Saves the value under its own type; null removes the key. */
    public void save(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double included, is stored as its toString text and reads back later
            // as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
