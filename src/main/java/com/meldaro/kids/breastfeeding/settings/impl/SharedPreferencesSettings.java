/*
 * Keeps the app's settings in the default shared preferences. On the first construction it copies
 * any values left in the Tray store. The constructor gets the preferences, runs that migration,
 * and only then reads "has_shared_babies" into the base class, so a copied value is already
 * visible. Getters fall back to the default when the stored value has another type. Setters write
 * through apply(). Listener wrappers are kept in a map keyed by the caller's listener, so that
 * unregistering can find the exact wrapper object that was registered.
 */
package com.meldaro.kids.breastfeeding.settings.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import java.util.HashMap;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.TrayItem;

public class SharedPreferencesSettings extends BreastFeedingSettings {

    /**
     * Flag stored in shared preferences; once it is true, migrate() returns at once on every later
     * construction.
     */
    private static final String KEY_PREFS_MIGRATED_206 = "prefs_migrated_build_206";

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Holds a strong reference to each wrapper, because shared preferences keeps its listeners
     * only weakly and an unreferenced lambda could be collected and stop firing.
     */
    private final Map<Object, SharedPreferences.OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    public SharedPreferencesSettings(@NonNull Context context) {
        super();
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        migrate();
        setHasSharedBabies(getBoolean("has_shared_babies", false));
    }

    // One-time copy of the values kept in the Tray store into shared preferences.
    private void migrate() {
        // Already migrated: the Tray store is not opened at all.
        if (prefs.getBoolean(KEY_PREFS_MIGRATED_206, false)) return;

        SharedPreferences.Editor editor = prefs.edit();
        // The flag goes into the same editor as the copied values, so the single apply() at the
        // end saves both together.
        editor.putBoolean(KEY_PREFS_MIGRATED_206, true);

        AppPreferences appPreferences = new AppPreferences(context);
        boolean firstLaunch = appPreferences.getBoolean("first_launch", true);
        // The Tray "first_launch" defaults to true, so a store that never recorded false has
        // nothing worth copying and only the flag is saved.
        if (firstLaunch) {
            editor.apply();
            return;
        }

        for (TrayItem item : appPreferences.getAll()) {
            final String key = item.key();
            final String value = item.value();

            // Entries with a null key or value are skipped rather than written.
            if (key == null || value == null) continue;

            // Only the exact lowercase strings count as booleans, so "TRUE" falls through to the
            // number parsing, fails both parses and is stored as the string "TRUE".
            if ("true".equals(value) || "false".equals(value)) {
                boolean boolValue = Boolean.parseBoolean(value);
                editor.putBoolean(key, boolValue);
            } else if ("group".equals(key)) {
                editor.putString(key, value);
            } else {
                // The int is tried before the float. For example, "42" becomes int 42, "1.5" fails
                // parseInt and becomes float 1.5, "3000000000" overflows int and becomes float
                // 3.0E9, and "abc" fails both and is stored as a string.
                try {
                    int intValue = Integer.parseInt(value);
                    editor.putInt(key, intValue);
                } catch (Exception e) {
                    try {
                        float floatValue = Float.parseFloat(value);
                        editor.putFloat(key, floatValue);
                    } catch (Exception notNumber) {
                        editor.putString(key, value);
                    }
                }
            }
        }

        editor.apply();
    }

    @Override
    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        // A ClassCastException means the key holds another type, such as an int copied in by
        // migrate() and then read as a boolean; the caller gets the default instead of a crash.
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public float getFloat(@NonNull String key, float defaultValue) {
        try {
            return prefs.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public int getInt(@NonNull String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public long getLong(@NonNull String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public String getString(@NonNull String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public void registerOnPreferenceChangeListener(@NonNull OnPreferenceChangeListener listener) {
        // The wrapper ignores the preferences instance and passes only the changed key on.
        SharedPreferences.OnSharedPreferenceChangeListener wrapper = (sharedPreferences, key) -> listener.onPreferenceChange(key);
        listeners.put(listener, wrapper);
        prefs.registerOnSharedPreferenceChangeListener(wrapper);
    }

    @Override
    public void removeValue(@NonNull String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public void setBoolean(@NonNull String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void setFloat(@NonNull String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    @Override
    public void setInt(@NonNull String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void setLong(@NonNull String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void setString(@NonNull String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void unregisterOnPreferenceChangeListener(@NonNull OnPreferenceChangeListener listener) {
        // A listener that was never registered is ignored, and remove() both drops the wrapper
        // from the map and hands it to unregister.
        if (listeners.containsKey(listener)) {
            prefs.unregisterOnSharedPreferenceChangeListener(listeners.remove(listener));
        }
    }
}
