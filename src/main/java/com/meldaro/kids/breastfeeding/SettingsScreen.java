/*
 * Builds the settings screen from the preferences XML and keeps each preference's summary or title
 * in step with its stored value. In onViewCreated it applies fullscreen, sends babies-list and
 * splash-off clicks to an editor or the purchase screen depending on the full-version check,
 * labels the grouping list, and fills summaries from default shared preferences. onResume attaches
 * change listeners and onPause detaches them, so edits are only handled while the fragment is
 * resumed. Language and fullscreen changes store a restart flag and restart the app, and
 * onViewCreated must have run first because it assigns the two preference fields the listeners
 * use.
 */
package com.meldaro.kids.breastfeeding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.support.v4.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import com.meldaro.kids.breastfeeding.dialogs.BabyEditor;
import com.meldaro.kids.breastfeeding.features.iap.ui.FullVersionActivity;
import com.meldaro.kids.breastfeeding.utils.AppUtils;
import com.meldaro.kids.breastfeeding.utils.EasyTracker;
import com.meldaro.kids.breastfeeding.utils.L;
import com.meldaro.library.common.utils.LocaleUtils;

public class SettingsScreen extends PreferenceFragment{

    /**
     * Boolean key written to default shared preferences just before a restart; public so code
     * outside this fragment can read it after the restart.
     */
    public static final String RESTART_REQUIRED_TAG = "restart_required";

    /**
     * Both fields are assigned in onViewCreated and only used from onResume and onPause, which run
     * after it.
     */
    private Preference languagePreference;
    private CheckBoxPreference volumePreference;

    /**
     * Stored value of the language list that means "follow the current configuration locale"
     * rather than a fixed language code.
     */
    private static final String DEFAULT_LANG = "default";

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public SettingsScreen() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findPreference call below depends on the keys defined in this XML; a missing key
        // gives null and a NullPointerException where the result is used directly.
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(android.R.color.white));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The stored fullscreen checkbox is applied to the host activity's window; the cast
        // assumes that key is a CheckBoxPreference.
        if (((CheckBoxPreference) findPreference(getString(R.string.key_fullscreen))).isChecked()) {
            getActivity().getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        }
        languagePreference = findPreference(getString(R.string.key_lang));
        volumePreference = (CheckBoxPreference) findPreference(getString(R.string.key_volume_in_oz));
        // In the full version this opens the baby editor dialog, otherwise the purchase screen;
        // the click is tracked with the full-version flag either way, and returning true marks it
        // handled.
        findPreference(getString(R.string.key_number_of_babies)).setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                final boolean fullVersion = AppUtils.isFullVersion(getActivity());
                AppUtils.track(getActivity(), "button_click", "edit_babies_list", "Full version: " + String.valueOf(fullVersion));
                if (fullVersion) {
                    final BabyEditor babyEditor = new BabyEditor(getActivity(), getActivity().getLayoutInflater());
                    babyEditor.create().show();
                }
                else {
                    startActivity(new Intent(getActivity(), FullVersionActivity.class));
                }
                return true;
            }
        });
        // Without the full version the box is forced back to unchecked and the purchase screen
        // opens, so the splash cannot stay switched off.
        findPreference(getString(R.string.key_splash_off)).setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                final boolean fullVersion = AppUtils.isFullVersion(getActivity());
                if (!fullVersion) {
                    ((CheckBoxPreference) preference).setChecked(false);
                    startActivity(new Intent(getActivity(), FullVersionActivity.class));
                }
                return true;
            }
        });

        // Builds display labels index-aligned with the group values: "0" becomes the "no grouping"
        // text, any other value gets the short minutes suffix, so "15" turns into "15" plus that
        // suffix.
        final String[] groupValues = getResources().getStringArray(R.array.group_values);
        final String[] entries = new String[groupValues.length];
        for (int i = 0; i < groupValues.length; i++) {
            if ("0".equals(groupValues[i])) {
                entries[i] = getString(R.string.settings_group_feedings_no);
            }
            else {
                entries[i] = groupValues[i] + " " + getString(R.string.app_minutes_short);
            }

        }

        final ListPreference groupPreference = (ListPreference) findPreference(getString(R.string.key_group));
        // Only the labels are replaced; getSummaryForValue relies on them staying at the same
        // indexes as the entry values.
        groupPreference.setEntries(entries);

        // Any exception here is logged and skips the remaining summaries, for example the
        // ClassCastException SharedPreferences.getInt throws when a key holds a non-int value.
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Missing values fall back to 200 for the bottle amount and 60 for the maximum feed
            // time.
            findPreference(getString(R.string.key_bottle_feed)).setSummary(String.valueOf(pref.getInt(getString(R.string.key_bottle_feed),200)));
            findPreference(getString(R.string.key_max_feed_time)).setSummary(String.valueOf(pref.getInt(getString(R.string.key_max_feed_time), 60)));
            // A reminder of 0 shows the "no" text instead of the number, the same rule the
            // reminder change listener uses.
            final int autoBottle = pref.getInt(getString(R.string.key_reminder), 0);
            final String autoBottleViewLabel = autoBottle == 0 ? getString(R.string.feed_buttons_last_feed_no) : String.valueOf(autoBottle);
            findPreference(getString(R.string.key_reminder)).setSummary(autoBottleViewLabel);

            final ListPreference intervalListPreference = (ListPreference) findPreference(getString(R.string.key_interval));
            // getEntry returns the label matching the currently stored value.
            intervalListPreference.setSummary(intervalListPreference.getEntry());

            groupPreference.setSummary(groupPreference.getEntry());
        } catch (Exception e) {
            L.e(e, "Error setting summary");
        }

        // When full-version features are stripped, the whole number-of-babies group is removed
        // from the root, which must be a PreferenceGroup.
        if (AppUtils.removeFullVersionFeatures()) {
            Preference preferenceRoot = findPreference(getString(R.string.key_preferences_root));
            Preference number = findPreference(getString(R.string.key_number_of_babies_group));
            ((PreferenceGroup) preferenceRoot).removePreference(number);
        }
    }

    /**
     * Uses the checkbox's current state; the overload below is also called with the not-yet-saved
     * value from the change listener.
     */
    private void setVolumeLabel() {
        setVolumeLabel(volumePreference.isChecked());
    }

    /**
     * Appends the ounce unit or the default volume unit to the bottle feed title depending on the
     * flag.
     */
    private void setVolumeLabel(boolean inOz) {
        if (inOz) {
            findPreference(getString(R.string.key_bottle_feed)).setTitle(
                    getString(R.string.settings_def_bottle) + ", " + getString(R.string.app_volume_short_oz));
        }
        else {
            findPreference(getString(R.string.key_bottle_feed)).setTitle(
                    getString(R.string.settings_def_bottle) + ", " + getString(R.string.app_volume_short));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is refreshed on every resume so it matches the checkbox, which may have
        // changed while paused.
        setVolumeLabel();

        languagePreference.setOnPreferenceChangeListener(languagePreferenceListener);
        volumePreference.setOnPreferenceChangeListener(volumePreferenceListener);

        // Fullscreen only takes effect after a restart, so it shares the restart listener with the
        // language.
        setListener(R.string.key_fullscreen, restartOnPreferenceChangeListener);
        // Both numeric preferences show their raw new value as summary.
        setListener(R.string.key_bottle_feed, setDescriptionOnChange);
        setListener(R.string.key_max_feed_time, setDescriptionOnChange);

        // The interval and group summaries are looked up from the entry label for the new value,
        // not the value itself.
        setListener(R.string.key_interval, new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                preference.setSummary(getSummaryForValue((ListPreference)preference, (String) newValue));
                return true;
            }
        });

        setListener(R.string.key_group, new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                preference.setSummary(getSummaryForValue((ListPreference)preference, (String) newValue));
                return true;
            }
        });

        setListener(R.string.key_reminder, new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // A value that cannot be parsed, including an empty string or null, leaves 0, so
                // the summary reads "no"; "30" shows "30".
                int reminderMinutes = 0;
                try { 
                    reminderMinutes = Integer.valueOf(newValue.toString());
                } catch (Exception e) {}

                final String autoBottleViewLabel = reminderMinutes == 0 ? getString(R.string.feed_buttons_last_feed_no) : String.valueOf(reminderMinutes);
                preference.setSummary(autoBottleViewLabel);
                return true;
            }
        });

    }

    /**
     * Linear search over entry values returning the label at the same index, so value "30" at
     * index 2 gives entries[2]; no match gives an empty string.
     */
    private String getSummaryForValue(ListPreference preference, String value) {
        final CharSequence[] entryValues = preference.getEntryValues();
        for (int i = 0; i < entryValues.length; i++) {
            if (value.equals(entryValues[i])) {
                return (String) preference.getEntries()[i];
            }
        }
        return "";
    }

    /**
     * Resolves "default" to a real language, applies the locale, then hands off to the restart
     * listener; returning true lets the original value, including "default", be saved.
     */
    private final OnPreferenceChangeListener languagePreferenceListener = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String lang = (String) newValue;
            // The "default" choice is replaced by the language of the current configuration locale
            // before it is applied.
            if (lang.equals(DEFAULT_LANG)) {
                lang = getResources().getConfiguration().locale.getLanguage();
            }

            LocaleUtils.setLocale(lang, getActivity());
            // The restart listener ignores newValue, so passing the unresolved value is harmless.
            restartOnPreferenceChangeListener.onPreferenceChange(preference, newValue);
            return true;
        }
    };

    private final OnPreferenceChangeListener volumePreferenceListener = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // A CheckBoxPreference reports its new state as a Boolean, so the cast holds for the
            // volume checkbox.
            setVolumeLabel((Boolean) newValue);
            return true;
        }
    };

    private final OnPreferenceChangeListener restartOnPreferenceChangeListener = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // commit writes synchronously, so the flag is stored before AppUtils.restart runs.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(RESTART_REQUIRED_TAG, true).commit();
            AppUtils.restart(getActivity());
            return true;
        }
    };

    private final OnPreferenceChangeListener setDescriptionOnChange = new OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            preference.setSummary(newValue.toString());
            return true;
        }
    };

    /**
     * Keys not present in the hierarchy are skipped silently, and passing null clears the
     * listener, which onPause relies on.
     */
    private void setListener(int id, OnPreferenceChangeListener listener) {
        Preference preference;
        if ((preference = findPreference(getString(id))) != null) {
            preference.setOnPreferenceChangeListener(listener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches every listener onResume attached, mirroring that method.
        languagePreference.setOnPreferenceChangeListener(null);
        volumePreference.setOnPreferenceChangeListener(null);
        setListener(R.string.key_fullscreen, null);
        setListener(R.string.key_bottle_feed, null);
        setListener(R.string.key_max_feed_time, null);
        setListener(R.string.key_interval, null);
        setListener(R.string.key_group, null);
        setListener(R.string.key_reminder, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics start and stop are reported in onStart and onStop so they pair up with the
        // fragment being visible.
        EasyTracker.getInstance(getActivity()).getAnalytics().reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).getAnalytics().reportActivityStop(getActivity());
    }

}
