/*
 * Keeps the app's settings in a Tray AppPreferences store, which get() creates lazily under a
 * lock. The constructor copies the default shared preferences into that store once, then reads
 * "has_shared_babies" into the base class. Reads go straight to the store. Setters queue their
 * writes on one background thread, so writes happen in call order but after the setter has
 * returned. Listeners are wrapped in a TrayListenerAdapter and kept in a map, so that
 * unregistering finds the same adapter.
 */
package com.meldaro.kids.breastfeeding.settings.impl;

import app.actions.TrayListenerAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.OnTrayPreferenceChangeListener;

public class TraySettings extends BreastFeedingSettings {

    /**
     * Flag stored in the Tray store; once it is true, migrate() returns at once.
     */
    private static final String KEY_PREFS_MIGRATED = "prefs_migrated";

    private final Context context;
    private final Object lock = new Object();
    private AppPreferences prefs;
    private final Map<Object, OnTrayPreferenceChangeListener> listeners = new HashMap<>();
    /**
     * A single thread runs the queued writes one at a time, in the order the setters were called.
     */
    private final Executor writer = Executors.newSingleThreadExecutor();

    public TraySettings(@NonNull Context context){
        super();
        this.context = context;
        migrate();
        setHasSharedBabies(getBoolean("has_shared_babies", false));
    }

    private AppPreferences get() {
        if (prefs == null) {
            synchronized (lock) {
                // Checked again inside the lock, so a thread that waited on the lock does not
                // create a second store.
                if (prefs == null) {
                    prefs = new AppPreferences(context);
                }
            }
        }
        return prefs;
    }

    // One-time copy of the default shared preferences into the Tray store.
    private void migrate() {
        // Calling get() here creates the store during construction, so the methods that use the
        // prefs field directly find it already set.
        AppPreferences prefs = get();
        if (prefs.getBoolean(KEY_PREFS_MIGRATED, false)) return;

        @SuppressLint("WrongConstant")
        SharedPreferences oldPrefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        Map<String, ?> allPrefs = oldPrefs.getAll();
        for (Map.Entry entry : allPrefs.entrySet()) {
            Logger.logError(String.format("Saving %s - %s", entry.getKey(), entry.getValue()));
            // Each key is cast to String and handed, with its value, to the base-class handler.
            handlePreferenceObject((String) entry.getKey(), entry.getValue());
        }

        // The flag is written only after the loop, so if an entry throws, the flag stays unset and
        // the whole copy runs again on the next construction.
        prefs.put(KEY_PREFS_MIGRATED, true);
    }

    @Override
    public boolean contains(@NonNull String key) {
        // Uses the field directly, which relies on the constructor having already called get().
        return prefs.contains(key);
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        // Reads do not wait for queued writes, so they may return a value from before a pending
        // set.
        return get().getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(@NonNull String key, float defaultValue) {
        return get().getFloat(key, defaultValue);
    }

    @Override
    public int getInt(@NonNull String key, int defaultValue) {
        return get().getInt(key, defaultValue);
    }

    @Override
    public long getLong(@NonNull String key, long defaultValue) {
        return get().getLong(key, defaultValue);
    }

    @Override
    public String getString(@NonNull String key, @Nullable String defaultValue) {
        return get().getString(key, defaultValue);
    }

    @Override
    public void registerOnPreferenceChangeListener(@NonNull BreastFeedingSettings.OnPreferenceChangeListener listener) {
        TrayListenerAdapter adapter = new TrayListenerAdapter(listener);
        listeners.put(listener, adapter);
        prefs.registerOnTrayPreferenceChangeListener(adapter);
    }

    /**
     * Runs on the calling thread, not the writer, so it can take effect before a set on the same
     * key that was queued earlier.
     */
    @Override
    public void removeValue(@NonNull String key) {
        get().remove(key);
    }

    @Override
    public void setBoolean(@NonNull String key, boolean value) {
        // Writes run in order on a background thread, so a read right after a set may still return the old value.
        writer.execute(() -> putBoolean(key, value));
    }

    @Override
    public void setFloat(@NonNull String key, float value) {
        // Queued like setBoolean.
        writer.execute(() -> putFloat(key, value));
    }

    @Override
    public void setInt(@NonNull String key, int value) {
        writer.execute(() -> putInt(key, value));
    }

    @Override
    public void setLong(@NonNull String key, long value) {
        writer.execute(() -> putLong(key, value));
    }

    @Override
    public void setString(@NonNull String key, @Nullable String value) {
        writer.execute(() -> putString(key, value));
    }

    @Override
    public void unregisterOnPreferenceChangeListener(@NonNull OnPreferenceChangeListener listener) {
        // A listener that was never registered is ignored.
        if (listeners.containsKey(listener)) {
            prefs.unregisterOnTrayPreferenceChangeListener(listeners.remove(listener));
        }
    }

    /**
     * These put helpers run on the writer thread, which may itself be the first to call get().
     */
    private void putBoolean(String key, boolean value) {
        get().put(key, value);
    }

    private void putFloat(String key, float value) {
        get().put(key, value);
    }

    private void putInt(String key, int value) {
        get().put(key, value);
    }

    private void putLong(String key, long value) {
        get().put(key, value);
    }

    private void putString(String key, String value) {
        get().put(key, value);
    }
}
