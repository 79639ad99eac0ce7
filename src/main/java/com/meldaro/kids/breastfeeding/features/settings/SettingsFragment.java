/*
 * Builds the app's settings screen from a preferences XML and wires each entry to storage,
 * navigation or analytics. onCreatePreferences must first inject the dependencies, because every
 * later step reads them. It then seeds a screen-off default, applies the stored locale and
 * inflates the XML. After that it drops entries by region, GDPR state and full-version state, and
 * attaches click listeners. onResume attaches the change listeners and registers a night-mode
 * listener on the settings store, and onPause takes them off again. Most change handlers end by
 * passing the key and new value to breastFeedingSettings.handlePreferenceObject and returning true
 * so the preference keeps the value.
 */
package com.meldaro.kids.breastfeeding.features.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.enteredvalues.fractionals.FloatEditTextPreference;
import com.meldaro.kids.breastfeeding.components.enteredvalues.integers.IntEditTextPreference;
import com.meldaro.kids.breastfeeding.components.interfaces.INavigationFragment;
import com.meldaro.kids.breastfeeding.components.interfaces.ITrackable;
import com.meldaro.kids.breastfeeding.dialogs.preferences.IntervalsBetweenEventsDialog;
import com.meldaro.kids.breastfeeding.dialogs.preferences.ThemeDialog;
import com.meldaro.kids.breastfeeding.features.about.AboutActivity;
import com.meldaro.kids.breastfeeding.features.analytics.AnalyticsManager;
import com.meldaro.kids.breastfeeding.features.gdpr.IGdprManager;
import com.meldaro.kids.breastfeeding.features.iap.MultiplexedCallbacks;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingNightMode;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.LocaleUtils;
import com.meldaro.library.gdpr.GDPR;

import java.util.ArrayList;

import javax.inject.Inject;

public class SettingsFragment extends PreferenceFragmentCompat
        implements INavigationFragment, ITrackable {

    /**
     * These four are filled by appComponent.inject at the top of onCreatePreferences and are null
     * before that call.
     */
    @Inject BreastFeedingSettings breastFeedingSettings;
    @Inject BreastFeedingRemoteConfig breastFeedingRemoteConfig;
    @Inject RemoteDataSourceAuth remoteDataSourceAuth;
    @Inject BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * These are cached in onCreatePreferences, and onResume and onPause use them without a null
     * check, so that method must have run first.
     */
    private ListPreference languagePreference;
    private CheckBoxPreference volumeInOzPreference;
    private Preference themePreference;

    /**
     * Registered with the settings store in onResume and unregistered in onPause, so it is only
     * attached while the fragment is resumed.
     */
    private final BreastFeedingSettings.OnPreferenceChangeListener nightModeListener
            = new NightModeChangeListener(this);

    /**
     * Called directly at the end of onLanguageChanged, so a language switch ends on this listener
     * after the new locale has been applied.
     */
    private final Preference.OnPreferenceChangeListener restartOnPreferenceChangeListener
            = new PreferenceChangeDispatcher(this, 12);
    /**
     * Set on the language and volume entries in onResume and cleared to null in onPause.
     */
    private final Preference.OnPreferenceChangeListener languagePreferenceListener
            = new PreferenceChangeDispatcher(this, 0);
    private final Preference.OnPreferenceChangeListener volumePreferenceListener
            = new PreferenceChangeDispatcher(this, 1);
    /**
     * One shared instance that setListener wraps for each of the three max-time entries.
     */
    private final Preference.OnPreferenceChangeListener setDescriptionOnChange
            = new MultiplexedCallbacks(3);

    // Static entry points used by the listener classes of this package.
    public static boolean dispatchGenericPreferenceChange(SettingsFragment fragment, Preference preference, Object o) {
        return fragment.handleGenericPreferenceChange(preference, o);
    }

    public static boolean dispatchShowIntervalsDialog(SettingsFragment fragment, Preference preference) {
        return fragment.showIntervalsDialog(preference);
    }

    /**
     * Static because updateSummaryOnChange reads no fragment state.
     */
    public static boolean dispatchUpdateSummaryOnChange(Preference preference, Object o) {
        return updateSummaryOnChange(preference, o);
    }

    public static boolean dispatchSetAnalyticsEnabled(SettingsFragment fragment, Preference preference, Object o) {
        return fragment.setAnalyticsEnabled(preference, o);
    }

    public static boolean dispatchChainPreferenceChange(SettingsFragment fragment,
            Preference.OnPreferenceChangeListener listener, Preference preference, Object o) {
        return fragment.chainPreferenceChange(listener, preference, o);
    }

    public static boolean dispatchShowMaxEventsDuration(SettingsFragment fragment, Preference preference) {
        return fragment.showMaxEventsDuration(preference);
    }

    public static boolean dispatchShowAbout(SettingsFragment fragment, Preference preference) {
        return fragment.showAbout(preference);
    }

    public static boolean dispatchShowGdpr(SettingsFragment fragment, Preference preference) {
        return fragment.showGdpr(preference);
    }

    public static boolean dispatchUpdateListSummary(SettingsFragment fragment, Preference preference, Object o) {
        return fragment.updateListSummary(preference, o);
    }

    public static boolean dispatchShowTheme(SettingsFragment fragment, Preference preference) {
        return fragment.showTheme(preference);
    }

    public static boolean dispatchRequestWriteSettings(SettingsFragment fragment, Preference preference, Object o) {
        return fragment.requestWriteSettings(preference, o);
    }

    public static boolean dispatchShowFullVersion(SettingsFragment fragment, Preference preference) {
        return fragment.showFullVersion(preference);
    }

    public static boolean dispatchLanguageChanged(SettingsFragment fragment, Preference preference, Object o) {
        return fragment.onLanguageChanged(preference, o);
    }

    public static boolean dispatchOtherPreferenceChange(SettingsFragment fragment, Preference preference, Object o) {
        return fragment.handleOtherPreferenceChange(preference, o);
    }

    public static boolean dispatchRestartRequested(SettingsFragment fragment, Preference preference, Object o) {
        return fragment.onRestartRequested(preference, o);
    }

    /**
     * Backup entry: the name is used as it stands. The method tracks the click and opens the
     * backup screen.
     */
    public static boolean dispatchOpenBackup(SettingsFragment fragment, Preference preference) {
        return fragment.onPreferenceClickOpenNotRequired(preference);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // Must come first: the settings, remote config and theme manager fields used below are
        // null until this call.
        BreastFeedingApplication.appComponent.inject(this);
        // The remote-config default is written only while the screen-off key is absent. A value
        // the user has already stored is left as it is.
        if (!breastFeedingSettings.contains(getString(R.string.key_screenoff))) {
            breastFeedingSettings.setScreenOff(breastFeedingRemoteConfig.settingsDefaultValueDoNotTurnOffScreen());
        }
        // Runs before inflation, so it takes effect before the XML's titles and summaries are read
        // from the context's resources.
        LocaleUtils.setLocale(breastFeedingSettings.getLang(), getContext());
        addPreferencesFromResource(R.xml.preferences);

        // The full-version entry keeps its click listener whether or not the app is already full
        // version; only the summary changes.
        Preference fullVersionPreference = findPreference(getString(2131952299));
        if (AppUtils.isFullVersion(breastFeedingSettings)) {
            fullVersionPreference.setSummary(getString(2131952665));
        }
        fullVersionPreference.setOnPreferenceClickListener(new PreferenceChangeDispatcher(this, 4));
        // In Japan this entry is removed from the root screen after its listener has been
        // attached.
        if (AppUtils.isJapan()) {
            ((PreferenceScreen) findPreference(getString(R.string.key_preferences_root)))
                    .removePreference(fullVersionPreference);
        }

        languagePreference = (ListPreference) findPreference(getString(R.string.key_lang));
        // The stored language is pushed into the list so it shows the saved choice, which may be
        // the system code rather than a real language.
        languagePreference.setValue(breastFeedingSettings.getLang());

        volumeInOzPreference = (CheckBoxPreference) findPreference(getString(R.string.key_volume_in_oz));
        volumeInOzPreference.setChecked(breastFeedingSettings.inOz());

        Preference aboutPreference = findPreference(getString(R.string.key_about));
        aboutPreference.setOnPreferenceClickListener(
                new PreferenceChangeDispatcher(this, 5)
        );

        Preference gdprPreference = findPreference(getString(R.string.key_gdpr));
        // The GDPR entry stays when the manager asks for it or the user has the full version.
        // Otherwise it is removed from the "other" category.
        if (IGdprManager.getInstance().showPreference(getContext())
                || AppUtils.isFullVersion(breastFeedingSettings)) {
            gdprPreference.setOnPreferenceClickListener(
                    new PreferenceChangeDispatcher(this, 6)
            );
        } else {
            ((PreferenceGroup) findPreference(getString(R.string.key_category_other)))
                    .removePreference(gdprPreference);
        }

        themePreference = findPreference(getString(R.string.key_theme));
        // The theme summary is set here from the current theme and night mode.
        updateThemeSummary();
        themePreference.setOnPreferenceClickListener(
                new PreferenceChangeDispatcher(this, 7)
        );

        // The write-settings entry is removed from the root screen in every case.
        Preference writeSettings = findPreference(getString(R.string.key_write_settings));
        findPreference(getString(R.string.key_write_settings_extra));
        ((PreferenceScreen) findPreference(getString(R.string.key_preferences_root)))
                .removePreference(writeSettings);

        Preference preference = findPreference(getString(R.string.key_max_events_duration));
        preference.setOnPreferenceClickListener(
                new PreferenceChangeDispatcher(this, 8)
        );

        findPreference(getString(R.string.key_backup)).setOnPreferenceClickListener(
                new PreferenceChangeDispatcher(this, 13)
        );

        Preference intervalsPreference = findPreference(getString(R.string.key_intervals_between_events));
        intervalsPreference.setOnPreferenceClickListener(
                new PreferenceChangeDispatcher(this, 9)
        );

        // This change listener is set before setAllOtherPreferencesListener runs, and that method
        // skips entries that already have one, so this one is kept.
        Preference helpDevelopers = findPreference(getString(R.string.key_help_developers));
        helpDevelopers.setOnPreferenceChangeListener(
                new PreferenceChangeDispatcher(this, 10)
        );

        // Builds display labels that line up index by index with group_values. "0" becomes the
        // no-grouping text, and any other value gets the short minutes suffix. For example, "15"
        // becomes "15" + " " + the minutes label.
        String[] entries = getResources().getStringArray(R.array.group_values);
        String[] entries2 = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            if ("0".equals(entries[i])) {
                entries2[i] = getString(R.string.settings_group_feedings_no);
            } else {
                entries2[i] = entries[i] + " " + getString(R.string.app_minutes_short);
            }
        }
        ListPreference listPreference = (ListPreference) findPreference(getString(R.string.key_group));
        listPreference.setEntries(entries2);
        // Failing to set the summary is logged instead of thrown, so the rest of the screen still
        // gets set up.
        try {
            listPreference.setSummary(listPreference.getEntry());
        } catch (Exception e) {
            Logger.logError(e, "Error setting summary");
        }

        setListener(R.string.key_auto_brightness, new PreferenceChangeDispatcher(this, 11));

        // Must run before the Japan block below. That block removes help-translation, and
        // findPreference would return null for it afterwards.
        setAnalyticsListeners();

        if (AppUtils.isJapan()) {
            PreferenceCategory prefCat = (PreferenceCategory) getPreferenceScreen()
                    .findPreference(getString(R.string.key_category_other));
            Preference gdprEntry = findPreference(getString(R.string.key_gdpr));
            // The earlier GDPR branch may already have removed this entry, which makes
            // findPreference return null, hence the check.
            if (gdprEntry != null) {
                prefCat.removePreference(gdprEntry);
            }
            prefCat.removePreference(findPreference(getString(R.string.key_help_translation)));
        }
    }

    /**
     * The raw value is stored first, so the saved setting keeps the system code. Only the locale
     * that gets applied is resolved: picking the system choice on a device set to German applies
     * "de". The format is reset next, then the restart listener runs. Returning true lets the list
     * keep the new value.
     */
    private boolean onLanguageChanged(Preference preference, Object value) {
        breastFeedingSettings.handlePreferenceObject(preference.getKey(), value);

        String lang = (String) value;
        String systemCode = getString(R.string.lang_system_value);
        // The system choice is swapped for the device language code before the locale is applied;
        // the stored value keeps the system code.
        if (lang.equals(systemCode)) {
            lang = getResources().getConfiguration().locale.getLanguage();
        }
        LocaleUtils.setLocale(lang, getActivity());
        AppUtils.resetFormat();

        restartOnPreferenceChangeListener.onPreferenceChange(preference, value);
        return true;
    }

    private boolean onPreferenceClickOpenNotRequired(Preference preference) {
        AppUtils.track(getContext(),
                "settings",
                "settings_clicked",
                "settings_clicked_backup",
                breastFeedingSettings.isAnalyticsEnabled());
        ((BreastFeedingActivity) getActivity()).mainNavigator().showBackupFragment();
        return true;
    }

    /**
     * The flag is stored before the back stack is popped and the activity restarted, so it is
     * written before the restart.
     */
    private boolean onRestartRequested(Preference preference, Object o) {
        breastFeedingSettings.setOpenSettings(true);
        getFragmentManager().popBackStack();
        AppUtils.restart(getActivity());
        return true;
    }

    /**
     * Stores the value under the preference key and accepts the change.
     * handleOtherPreferenceChange below does the same.
     */
    private boolean handleGenericPreferenceChange(Preference preference, Object o) {
        breastFeedingSettings.handlePreferenceObject(preference.getKey(), o);
        return true;
    }

    private boolean handleOtherPreferenceChange(Preference preference, Object o) {
        breastFeedingSettings.handlePreferenceObject(preference.getKey(), o);
        return true;
    }

    /**
     * The theme color is set before show so the dialog picks it up. The dialog is attached to the
     * activity's fragment manager, not this fragment's.
     */
    private boolean showIntervalsDialog(Preference preference) {
        IntervalsBetweenEventsDialog dialog = new IntervalsBetweenEventsDialog();
        dialog.setColor(((BreastFeedingActivity) getActivity()).getThemeColor());
        dialog.show(getActivity().getSupportFragmentManager(), "dialog_fragment");
        return true;
    }

    /**
     * newValue must be a String, or the cast throws. Empty input puts back the current text as the
     * summary and returns false, which rejects the change. For number entries the text is parsed
     * and re-formatted for the summary. For example, input "12.5" shows AppUtils.format(12.5f).
     * Any other entry shows the raw text.
     */
    private static boolean updateSummaryOnChange(Preference preference, Object newValue) {
        if (TextUtils.isEmpty((String) newValue)) {
            preference.setSummary(((EditTextPreference) preference).getText());
            return false;
        } else {
            if (preference instanceof FloatEditTextPreference) {
                float value = AppUtils.parseFloat(newValue.toString());
                preference.setSummary(AppUtils.format(value));
            } else if (preference instanceof IntEditTextPreference) {
                float value = AppUtils.parseFloat(newValue.toString());
                preference.setSummary(AppUtils.format(value));
            } else preference.setSummary(newValue.toString());
            return true;
        }
    }

    /**
     * newValue must be a Boolean. Returning true lets the checkbox keep its new state.
     */
    private boolean setAnalyticsEnabled(Preference preference, Object newValue) {
        boolean enabled = (Boolean) newValue;
        AnalyticsManager.getInstance(getContext()).setEnabled(enabled);
        return true;
    }

    /**
     * Gives every leaf entry that has no change listener a kind-3 dispatcher, and entries with a
     * listener keep theirs. onPause does not remove these, so later resumes find them still set
     * and skip them.
     */
    private void setAllOtherPreferencesListener() {
        Preference screen = findPreference(getString(R.string.key_preferences_root));
        ArrayList<Preference> allPrefs = getPreferenceList(screen, new ArrayList<>());
        for (Preference preference : allPrefs) {
            if (preference.getOnPreferenceChangeListener() == null) {
                preference.setOnPreferenceChangeListener(new PreferenceChangeDispatcher(this, 3));
            }
        }
    }

    /**
     * Recurses into categories and screens and appends only the leaves, in display order. The list
     * passed in is filled and returned as is. A group of any other type is added as a single leaf.
     */
    private ArrayList<Preference> getPreferenceList(
            Preference preferenceItem,
            ArrayList<Preference> preferenceList
    ) {
        if ((preferenceItem instanceof PreferenceCategory)
                || (preferenceItem instanceof PreferenceScreen)) {
            PreferenceGroup preferenceGroup = (PreferenceGroup) preferenceItem;
            int preferenceCount = preferenceGroup.getPreferenceCount();
            for (int i = 0; i < preferenceCount; i++) {
                getPreferenceList(preferenceGroup.getPreference(i), preferenceList);
            }
        } else {
            preferenceList.add(preferenceItem);
        }
        return (preferenceList);
    }

    /**
     * Stores the value, then refreshes the widgets, then shows the label that matches the new
     * value. The activity must be a BreastFeedingActivity.
     */
    private boolean updateListSummary(Preference preference, Object newValue) {
        breastFeedingSettings.handlePreferenceObject(preference.getKey(), newValue);
        ((BreastFeedingActivity) getActivity()).refreshWidgets();
        preference.setSummary(getSummaryForValue((ListPreference) preference, (String) newValue));
        return true;
    }

    /**
     * Linear search over the entry values; the first match returns the label at the same index.
     * For example, with values "0","15" and labels "No","15 min", "15" gives "15 min". A value not
     * in the list gives "", which blanks the summary.
     */
    private String getSummaryForValue(ListPreference listPreference, String value) {
        CharSequence[] values = listPreference.getEntryValues();
        for (int i = 0; i < values.length; i++) {
            if (value.contentEquals(values[i])) {
                return (String) listPreference.getEntries()[i];
            }
        }
        return "";
    }

    /**
     * Each click listener only reports a labelled analytics event. Change listeners on the same
     * entries are separate and still run.
     */
    private void setAnalyticsListeners() {
        findPreference(getString(R.string.key_volume_in_oz)).setOnPreferenceClickListener(
                new AnalyticsClickListener(this, "settings_clicked_use_oz")
        );
        findPreference(getString(R.string.key_group)).setOnPreferenceClickListener(
                new AnalyticsClickListener(this, "settings_clicked_group")
        );
        findPreference(getString(R.string.key_screenoff)).setOnPreferenceClickListener(
                new AnalyticsClickListener(this, "settings_clicked_do_not_dim_screen")
        );
        findPreference(getString(R.string.key_auto_brightness)).setOnPreferenceClickListener(
                new AnalyticsClickListener(this, "settings_clicked_auto_brightness")
        );
        findPreference(getString(R.string.key_lang)).setOnPreferenceClickListener(
                new AnalyticsClickListener(this, "settings_clicked_lang")
        );
        findPreference(getString(R.string.key_help_translation))
                .setOnPreferenceClickListener(
                        new AnalyticsClickListener(this, "settings_clicked_help_with_translation")
                );
        findPreference(getString(R.string.key_help_developers))
                .setOnPreferenceClickListener(
                        new AnalyticsClickListener(this, "settings_clicked_help_developers")
                );
    }

    /**
     * The inner listener is asked first, and a null inner listener counts as accepting. The value
     * is stored only when the change is accepted. For example, an empty max-time input makes
     * updateSummaryOnChange return false, so nothing is stored and false is returned.
     */
    private boolean chainPreferenceChange(
            Preference.OnPreferenceChangeListener onPreferenceChangeListener,
            Preference preference,
            Object newValue
    ) {
        boolean answer = true;
        if (onPreferenceChangeListener != null) {
            answer = onPreferenceChangeListener.onPreferenceChange(preference, newValue);
        }
        if (answer) breastFeedingSettings.handlePreferenceObject(preference.getKey(), newValue);
        return answer;
    }

    private boolean showAbout(Preference preference) {
        AppUtils.track(getContext(),
                "settings",
                "settings_clicked",
                "settings_clicked_about",
                breastFeedingSettings.isAnalyticsEnabled());
        getContext().startActivity(
                new Intent(getContext(), AboutActivity.class)
        );
        return true;
    }

    /**
     * Passes true, together with the settings action code, to the GDPR check opened from here.
     */
    private boolean showGdpr(Preference preference) {
        AppUtils.track(getContext(),
                "settings",
                "settings_clicked",
                "settings_clicked_gdpr",
                breastFeedingSettings.isAnalyticsEnabled());
        IGdprManager.getInstance().checkGDPR(
                getActivity(),
                true,
                GDPR.ANALYTICS_ACTION_SHOWN_SETTINGS
        );
        return true;
    }

    /**
     * Returns false after starting navigation, so the preference goes on with its default click
     * handling.
     */
    private boolean showFullVersion(Preference preference) {
        ((BreastFeedingActivity) getActivity()).mainNavigator()
                .showFullVersionActivity("settings");
        return false;
    }

    /**
     * When the app may not yet write system settings, this opens the system screen for this
     * package and returns false, rejecting the change. A missing screen is logged. It returns true
     * only once writing is already allowed.
     */
    private boolean requestWriteSettings(Preference preference, Object o) {
        if (!Settings.System.canWrite(getContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.logError(e);
            }
            return false;
        }
        return true;
    }

    private boolean showTheme(Preference preference) {
        ThemeDialog dialog = new ThemeDialog();
        dialog.setColor(((BreastFeedingActivity) getActivity()).getThemeColor());
        dialog.show(getActivity().getSupportFragmentManager(), "dialog_fragment");
        return true;
    }

    private boolean showMaxEventsDuration(Preference preference) {
        getActivity().startActivity(new Intent(getActivity(), MaxEventsDurationActivity.class));
        return true;
    }

    /**
     * A divider height of 0 hides the list dividers, and the background is set to the app's white
     * color.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        view.setBackgroundColor(UIUtils.colorWhite(getContext()));

        setDividerHeight(0);
    }

    /**
     * Attaches the change listeners each time the fragment resumes. The max-time and group entries
     * are wrapped through setListener, and any entries still without a listener get kind 3.
     */
    @Override
    public void onResume() {
        super.onResume();

        languagePreference.setOnPreferenceChangeListener(languagePreferenceListener);
        volumeInOzPreference.setOnPreferenceChangeListener(volumePreferenceListener);

        setListener(R.string.key_max_feed_time, setDescriptionOnChange);
        setListener(R.string.key_max_sleep_time, setDescriptionOnChange);
        setListener(R.string.key_max_pump_time, setDescriptionOnChange);
        setListener(R.string.key_group, new PreferenceChangeDispatcher(this, 2));
        setAllOtherPreferencesListener();

        breastFeedingSettings.registerOnPreferenceChangeListener(nightModeListener);
    }

    /**
     * setListener with null still installs a new dispatcher, one that wraps a null inner listener,
     * rather than clearing the entry. Only the language and volume entries are truly cleared.
     * Kind-3 listeners stay in place.
     */
    @Override
    public void onPause() {
        super.onPause();

        languagePreference.setOnPreferenceChangeListener(null);
        volumeInOzPreference.setOnPreferenceChangeListener(null);

        setListener(R.string.key_max_feed_time, null);
        setListener(R.string.key_max_sleep_time, null);
        setListener(R.string.key_max_pump_time, null);
        setListener(R.string.key_group, null);

        breastFeedingSettings.unregisterOnPreferenceChangeListener(nightModeListener);
    }

    /**
     * A key missing from the screen, such as one removed in onCreatePreferences, is skipped.
     * Otherwise the given listener, which may be null, is wrapped in a dispatcher.
     */
    private void setListener(
            int resId,
            Preference.OnPreferenceChangeListener onPreferenceChangeListener
    ) {
        Preference pref = findPreference(getString(resId));
        if (pref != null) {
            pref.setOnPreferenceChangeListener(new PreferenceChangeDispatcher(this, onPreferenceChangeListener));
        }
    }

    /**
     * The title is looked up by the current theme's titleIndex in theme_titles. When night mode
     * follows the system, the night-mode label is added after it in parentheses.
     */
    private void updateThemeSummary() {
        String[] titles = getResources().getStringArray(R.array.theme_titles);
        String summary = titles[breastFeedingThemeManager.currentTheme().titleIndex];
        if (breastFeedingThemeManager.currentNightMode()
                == BreastFeedingNightMode.AS_IN_THE_SYSTEM) {
            summary = CollectionHelpers.ListAccessor.builderOf(summary, " (")
                    .append(getString(R.string.title_theme_night_mode_as_in_the_system))
                    .append(")")
                    .toString();
        }
        themePreference.setSummary(summary);
    }

    /**
     * Navigation hooks: the settings menu item, no babies spinner, no subtitle, and elevation
     * shown.
     */
    @Override
    public int getNavigationId() {
        return R.id.menu_settings;
    }

    @Override
    public boolean showBabiesSpinner() {
        return false;
    }

    @Override
    public boolean showSubtitle() {
        return false;
    }

    @Override
    public boolean showElevation() {
        return true;
    }

    @Override
    public String getTitle() {
        return getString(R.string.settings_title);
    }

    /**
     * The screen name reported through ITrackable.
     */
    @Override
    public String getScreenName() {
        return "Settings";
    }
}
