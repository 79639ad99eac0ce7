/*
 * Hands the BreastFeedingSettings given to the constructor to the Dagger graph, so each consumer
 * that this module serves receives that single stored instance.
 */
package com.meldaro.kids.breastfeeding.di.modules;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import dagger.Provides;

@dagger.Module
public class BreastFeedingSettingsModule {
    private final BreastFeedingSettings breastFeedingSettings;

    public BreastFeedingSettingsModule(@NonNull BreastFeedingSettings breastFeedingSettings) {
        this.breastFeedingSettings = breastFeedingSettings;
    }

    /**
     * Creates nothing new, so any state kept in the settings object is shared by everyone it is
     * injected into.
     */
    @Provides
    public BreastFeedingSettings settings() {
        return breastFeedingSettings;
    }
}
