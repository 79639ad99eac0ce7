/*
 * Hands the BreastFeedingThemeManager given to the constructor to the Dagger graph; each request
 * for that type from this module returns the same stored manager.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;

import dagger.Provides;

@dagger.Module
public class BreastFeedingThemeManagerModule {
    private final BreastFeedingThemeManager breastFeedingThemeManager;

    public BreastFeedingThemeManagerModule(@NonNull BreastFeedingThemeManager breastFeedingThemeManager) {
        this.breastFeedingThemeManager = breastFeedingThemeManager;
    }

    /**
     * Returns the stored field directly, so every consumer that this module serves observes the
     * same theme manager state.
     */
    @Provides
    public BreastFeedingThemeManager themeManager() {
        return breastFeedingThemeManager;
    }
}
