/*
 * Contract for the app's theme service. It reports style resources for each kind of screen, the
 * current theme and night mode, and whether night mode is on, and it gives drawable ids for
 * full-version feature images. It also accepts a new theme or night mode setting.
 */
package com.meldaro.kids.breastfeeding.features.themes.api;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public interface BreastFeedingThemeManager {

    @StyleRes
    int styleForActivity();

    @StyleRes
    int styleForAlarmActivity();

    @StyleRes
    int styleForFeedActivity();

    @StyleRes
    int styleForFeedActivityWithTransparency();

    @StyleRes
    int styleForPumpActivity();

    @StyleRes
    int styleForPumpActivityWithTransparency();

    @StyleRes
    int styleForSleepActivity();

    @StyleRes
    int styleWithTransparentStatusBar();

    @StyleRes
    int styleForTutorial();

    boolean isNightMode();

    /**
     * UpdatableFragment.colorChange checks this before accepting a page color.
     */
    boolean currentThemeIsSupportColorizedPages();

    void setNightMode(@NonNull BreastFeedingNightMode nightMode);

    void setInNightMode(boolean appliedForTheTime);

    /**
     * Takes a BreastFeedingTheme constant; currentTheme reads the selection back.
     */
    void setTheme(@NonNull BreastFeedingTheme theme);

    @NonNull
    BreastFeedingTheme currentTheme();

    @NonNull
    BreastFeedingNightMode currentNightMode();

    @DrawableRes
    int fullVersionFeatureBackupImageResId();

    @DrawableRes
    int fullVersionFeatureNoAdsImageResId();

    @DrawableRes
    int fullVersionFeatureWidgetsResId();

    @DrawableRes
    int fullVersionFeatureManageImageResId();

    @DrawableRes
    int fullVersionFeatureChartsWidgetsResId();

    @DrawableRes
    int fullVersionFeatureExcelWidgetsResId();

    @DrawableRes
    int fullVersionFeatureMainWidgetsResId();

    @DrawableRes
    int fullVersionFeatureStatisticsResId();

}
