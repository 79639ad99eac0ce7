/*
 * Supplies the GDPR consent screen with the yes, no and buy button texts, their text colours, and
 * a long-text flag. Each getter reads its value from the activity's breastFeedingRemoteConfig at
 * the moment it is called, and nothing is stored in the adapter. The activity's remote config
 * field must therefore be set before the screen queries it. Every value, colours included, passes
 * through as returned, with no parsing or defaults applied here.
 */
package com.meldaro.kids.breastfeeding;

import com.meldaro.library.gdpr.GDPRActivity;

public final class GdprConfigAdapter implements GDPRActivity.GDPRRemoteConfig {
    public final BreastFeedingActivity activity;

    public GdprConfigAdapter(BreastFeedingActivity breastFeedingActivity) {
        this.activity = breastFeedingActivity;
    }

    @Override // com.meldaro.library.gdpr.GDPRActivity.GDPRRemoteConfig
    public final String getBuyColor() {
        return this.activity.breastFeedingRemoteConfig.getGdprButtonBuyTextColor();
    }

    @Override // com.meldaro.library.gdpr.GDPRActivity.GDPRRemoteConfig
    public final String getBuyText() {
        return this.activity.breastFeedingRemoteConfig.getGdprButtonBuyText();
    }

    @Override // com.meldaro.library.gdpr.GDPRActivity.GDPRRemoteConfig
    public final String getNoColor() {
        return this.activity.breastFeedingRemoteConfig.getGdprButtonNoTextColor();
    }

    @Override // com.meldaro.library.gdpr.GDPRActivity.GDPRRemoteConfig
    public final String getNoText() {
        return this.activity.breastFeedingRemoteConfig.getGdprButtonNoText();
    }

    @Override // com.meldaro.library.gdpr.GDPRActivity.GDPRRemoteConfig
    public final String getYesColor() {
        return this.activity.breastFeedingRemoteConfig.getGdprButtonYesTextColor();
    }

    @Override // com.meldaro.library.gdpr.GDPRActivity.GDPRRemoteConfig
    public final String getYesText() {
        return this.activity.breastFeedingRemoteConfig.getGdprButtonYesText();
    }

    @Override // com.meldaro.library.gdpr.GDPRActivity.GDPRRemoteConfig
    public final boolean isLongGdprText() {
        return this.activity.breastFeedingRemoteConfig.isLongGdprText();
    }
}
