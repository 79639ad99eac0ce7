package com.meldaro.kids.breastfeeding.features.settings;

import androidx.preference.Preference;

import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

/**
 * Reports a click on a settings entry and lets the preference handle the click as usual.
 */
public final class AnalyticsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final String label;

    public AnalyticsClickListener(SettingsFragment fragment, String label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppUtils.track(fragment.getContext(),
                "settings",
                "settings_clicked",
                label,
                fragment.breastFeedingSettings.isAnalyticsEnabled());
        // Returning false leaves the click unhandled, so the preference's own click behaviour
        // still runs after tracking.
        return false;
    }
}
