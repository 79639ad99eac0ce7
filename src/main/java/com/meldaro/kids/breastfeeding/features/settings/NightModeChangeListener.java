package com.meldaro.kids.breastfeeding.features.settings;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

/**
 * Night mode and theme are stored by the theme dialog only; a change of either restarts the
 * screen, which reopens settings, so the new style applies. The dialog may change both at once,
 * which restarts once.
 */
public final class NightModeChangeListener implements BreastFeedingSettings.OnPreferenceChangeListener {
    public final SettingsFragment fragment;
    /**
     * Set on the first matching change and never cleared, so this listener requests at most one
     * restart even when both keys change together.
     */
    private boolean restarting;

    public NightModeChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreferenceChange(@NonNull String key) {
        if (!restarting && (BreastFeedingSettings.KEY_NIGHT_MODE.equals(key) || BreastFeedingSettings.KEY_THEME.equals(key))) {
            restarting = true;
            // No preference object is passed here; the changed key is handed over as the new
            // value.
            SettingsFragment.dispatchRestartRequested(fragment, null, key);
        }
    }
}
