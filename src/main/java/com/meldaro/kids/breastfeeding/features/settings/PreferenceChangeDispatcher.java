package com.meldaro.kids.breastfeeding.features.settings;

import androidx.preference.Preference;

/**
 * Routes preference changes and clicks of the settings screen to the fragment's handlers, picked
 * by kind. A dispatcher made with a wrapped listener chains it before the value is stored.
 */
public final class PreferenceChangeDispatcher implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    /**
     * Picks the handler. -1 means changes are chained through wrapped. Other values are fixed
     * codes that both change and click routing read.
     */
    public final int kind;
    public final Preference.OnPreferenceChangeListener wrapped;

    public PreferenceChangeDispatcher(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
        this.wrapped = null;
    }

    public PreferenceChangeDispatcher(SettingsFragment fragment, Preference.OnPreferenceChangeListener wrapped) {
        this.fragment = fragment;
        // With kind -1 every change goes through the chain, but a click still falls to the
        // intervals dialog default.
        this.kind = -1;
        this.wrapped = wrapped;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false rejects the change, so the preference keeps its old value. For kind 10
        // the generic handler runs only when the analytics handler accepts.
        switch (kind) {
            case -1:
                return SettingsFragment.dispatchChainPreferenceChange(fragment, wrapped, preference, newValue);
            case 0:
                return SettingsFragment.dispatchLanguageChanged(fragment, preference, newValue);
            case 1:
                return SettingsFragment.dispatchGenericPreferenceChange(fragment, preference, newValue);
            case 2:
                return SettingsFragment.dispatchUpdateListSummary(fragment, preference, newValue);
            case 10:
                // The analytics choice is stored through the settings too, which read it back.
                return SettingsFragment.dispatchSetAnalyticsEnabled(fragment, preference, newValue)
                        && SettingsFragment.dispatchGenericPreferenceChange(fragment, preference, newValue);
            case 11:
                return SettingsFragment.dispatchRequestWriteSettings(fragment, preference, newValue);
            case 12:
                return SettingsFragment.dispatchRestartRequested(fragment, preference, newValue);
            // Codes without a case here, including the click codes 4 to 8 and 13, land in the
            // handler for other changes.
            default:
                return SettingsFragment.dispatchOtherPreferenceChange(fragment, preference, newValue);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 4:
                return SettingsFragment.dispatchShowFullVersion(fragment, preference);
            case 5:
                return SettingsFragment.dispatchShowAbout(fragment, preference);
            case 6:
                return SettingsFragment.dispatchShowGdpr(fragment, preference);
            case 7:
                return SettingsFragment.dispatchShowTheme(fragment, preference);
            case 8:
                return SettingsFragment.dispatchShowMaxEventsDuration(fragment, preference);
            case 13:
                return SettingsFragment.dispatchOpenBackup(fragment, preference);
            // Every code not listed, including -1 and the change codes, opens the intervals dialog
            // on click.
            default:
                return SettingsFragment.dispatchShowIntervalsDialog(fragment, preference);
        }
    }
}
