/*
 * Works out which visual theme the app shows and maps it to style and drawable resource ids. The
 * stored theme and night-mode preference are read from the injected settings on every call.
 * Whether the system is currently dark is kept in an in-memory flag, set by the constructor and by
 * setInNightMode. Every resource lookup goes through currentTheme(), so a change to the stored
 * preference or to the flag takes effect on the next lookup.
 */
package com.meldaro.kids.breastfeeding.features.themes.impl;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingNightMode;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingTheme;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.holders.HistoryRecordHolder;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

public class BreastFeedingThemeManagerImpl implements BreastFeedingThemeManager {

    private final BreastFeedingSettings breastFeedingSettings;
    /**
     * Held only in memory and read only by currentTheme(), and only while the stored mode is
     * AS_IN_THE_SYSTEM; setNightMode() does not change it.
     */
    private boolean isNightMode;

    public BreastFeedingThemeManagerImpl(@NonNull BreastFeedingSettings breastFeedingSettings,
                                         boolean isNightMode) {
        this.breastFeedingSettings = breastFeedingSettings;
        this.isNightMode = isNightMode;
    }

    @NonNull
    @Override
    public BreastFeedingNightMode currentNightMode() {
        // AS_IN_THE_SYSTEM is passed as the default for the settings lookup, so the dark flag
        // decides the theme unless another mode has been stored.
        return breastFeedingSettings.getBreastFeedingNightMode(BreastFeedingNightMode.AS_IN_THE_SYSTEM);
    }

    @NonNull
    @Override
    public BreastFeedingTheme currentTheme() {
        // The system flag overrides the stored theme only in this mode: with MINT stored,
        // AS_IN_THE_SYSTEM plus a true flag gives DARK, a false flag gives MINT, and DO_NOT_USE
        // with a true flag still gives MINT.
        if (currentNightMode() == BreastFeedingNightMode.AS_IN_THE_SYSTEM) {
            if (isNightMode) {
                return BreastFeedingTheme.DARK;
            }
        }
        // RAINBOW is the default handed to the settings lookup for the stored theme.
        return breastFeedingSettings.getTheme(BreastFeedingTheme.RAINBOW);
    }

    @Override
    public boolean currentThemeIsSupportColorizedPages() {
        // Compares the resolved theme, not the stored one, so a DARK theme forced by the system
        // flag returns false even when RAINBOW is stored.
        return currentTheme() == BreastFeedingTheme.RAINBOW;
    }

    @Override
    public int fullVersionFeatureBackupImageResId() {
        // Each drawable accessor below follows this shape: one drawable for each of MINT, RAINBOW
        // and DARK, and -1 for any other theme value, which callers must handle as "no image".
        switch (currentTheme()) {
            case MINT:
                return R.drawable.full_version_feature_backup_mint;
            case RAINBOW:
                return R.drawable.full_version_feature_backup_rainbow;
            case DARK:
                return R.drawable.full_version_feature_backup_dark;
            default:
                return -1;
        }
    }

    @Override
    public int fullVersionFeatureChartsWidgetsResId() {
        switch (currentTheme()) {
            case MINT:
                return R.drawable.full_version_feature_charts_mint;
            case RAINBOW:
                return R.drawable.full_version_feature_charts_rainbow;
            case DARK:
                return R.drawable.full_version_feature_charts_dark;
            default:
                return -1;
        }
    }

    @Override
    public int fullVersionFeatureExcelWidgetsResId() {
        switch (currentTheme()) {
            case MINT:
                return R.drawable.full_version_feature_excel_mint;
            case RAINBOW:
                return R.drawable.full_version_feature_excel_rainbow;
            case DARK:
                return R.drawable.full_version_feature_excel_dark;
            default:
                return -1;
        }
    }

    @Override
    public int fullVersionFeatureMainWidgetsResId() {
        switch (currentTheme()) {
            case MINT:
                return R.drawable.full_version_feature_main_widgets_mint;
            case RAINBOW:
                return R.drawable.full_version_feature_main_widgets_rainbow;
            case DARK:
                return R.drawable.full_version_feature_main_widgets_dark;
            default:
                return -1;
        }
    }

    @Override
    public int fullVersionFeatureManageImageResId() {
        switch (currentTheme()) {
            case MINT:
                return R.drawable.full_version_feature_manage_mint;
            case RAINBOW:
                return R.drawable.full_version_feature_manage_rainbow;
            case DARK:
                return R.drawable.full_version_feature_manage_dark;
            default:
                return -1;
        }
    }

    @Override
    public int fullVersionFeatureNoAdsImageResId() {
        switch (currentTheme()) {
            case MINT:
                return R.drawable.full_version_feature_no_ads_mint;
            case RAINBOW:
                return R.drawable.full_version_feature_no_ads_rainbow;
            case DARK:
                return R.drawable.full_version_feature_no_ads_dark;
            default:
                return -1;
        }
    }

    @Override
    public int fullVersionFeatureStatisticsResId() {
        switch (currentTheme()) {
            case MINT:
                return R.drawable.full_version_feature_statistics_mint;
            case RAINBOW:
                return R.drawable.full_version_feature_statistics_rainbow;
            case DARK:
                return R.drawable.full_version_feature_statistics_dark;
            default:
                return -1;
        }
    }

    @Override
    public int fullVersionFeatureWidgetsResId() {
        switch (currentTheme()) {
            case MINT:
                return R.drawable.full_version_feature_widgets_mint;
            case RAINBOW:
                return R.drawable.full_version_feature_widgets_rainbow;
            case DARK:
                return R.drawable.full_version_feature_widgets_dark;
            default:
                return -1;
        }
    }

    @Override
    public boolean isNightMode() {
        return isNightMode;
    }

    @Override
    public void setInNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    @Override
    public void setNightMode(@NonNull BreastFeedingNightMode mode) {
        // Only the persisted preference changes; the in-memory flag stays as it is, and the new
        // mode applies on the next currentTheme() call.
        breastFeedingSettings.setNightMode(mode);
    }

    @Override
    public void setTheme(@NonNull BreastFeedingTheme theme) {
        // The shared image cache is emptied before the new theme is stored, so entries cached
        // while the old theme was active are dropped rather than shown with the new one.
        HistoryRecordHolder.IMAGES_CACHE.clear();
        breastFeedingSettings.setTheme(theme);
    }


    @Override
    @StyleRes
    public int styleForActivity() {
        // Unlike the other style accessors, this one throws IllegalArgumentException for a theme
        // outside the three cases instead of returning -1.
        switch (currentTheme()) {
            case MINT:
                return R.style.AppTheme_Mint;
            case RAINBOW:
                return R.style.AppTheme_Rainbow;
            case DARK:
                return R.style.AppTheme_Dark;
            default:
                throw new IllegalArgumentException("Current theme provider not realized in BreastFeedingThemeManagerImpl");
        }
    }

    @Override
    public int styleForAlarmActivity() {
        switch (currentTheme()) {
            case MINT:
                return R.style.AppTheme_Alarm_Mint;
            case RAINBOW:
                return R.style.AppTheme_Alarm_Rainbow;
            case DARK:
                return R.style.AppTheme_Alarm_Dark;
            default:
                return -1;
        }
    }

    @Override
    public int styleForFeedActivity() {
        // MINT and DARK use one Timer style for the feed, pump and sleep screens; only RAINBOW has
        // a separate style for each screen.
        switch (currentTheme()) {
            case MINT:
                return R.style.AppTheme_Mint_Timer;
            case RAINBOW:
                return R.style.AppTheme_Rainbow_Feed;
            case DARK:
                return R.style.AppTheme_Dark_Timer;
            default:
                return -1;
        }
    }


    @Override
    public int styleForFeedActivityWithTransparency() {
        // Follows the same split as the non-transparent feed style: MINT and DARK share a
        // Timer_Transparent style, while RAINBOW uses its own Feed variant.
        switch (currentTheme()) {
            case MINT:
                return R.style.AppTheme_Mint_Timer_Transparent;
            case RAINBOW:
                return R.style.AppTheme_Rainbow_Feed_Transparent;
            case DARK:
                return R.style.AppTheme_Dark_Timer_Transparent;
            default:
                return -1;
        }
    }

    @Override
    public int styleForPumpActivity() {
        switch (currentTheme()) {
            case MINT:
                return R.style.AppTheme_Mint_Timer;
            case RAINBOW:
                return R.style.AppTheme_Rainbow_Pump;
            case DARK:
                return R.style.AppTheme_Dark_Timer;
            default:
                return -1;
        }
    }

    @Override
    public int styleForPumpActivityWithTransparency() {
        switch (currentTheme()) {
            case MINT:
                return R.style.AppTheme_Mint_Timer_Transparent;
            case RAINBOW:
                return R.style.AppTheme_Rainbow_Pump_Transparent;
            case DARK:
                return R.style.AppTheme_Dark_Timer_Transparent;
            default:
                return -1;
        }
    }

    @Override
    public int styleForSleepActivity() {
        switch (currentTheme()) {
            case MINT:
                return R.style.AppTheme_Mint_Timer;
            case RAINBOW:
                return R.style.AppTheme_Rainbow_Sleep;
            case DARK:
                return R.style.AppTheme_Dark_Timer;
            default:
                return -1;
        }
    }

    @StyleRes
    @Override
    public int styleWithTransparentStatusBar() {
        switch (currentTheme()) {
            case MINT:
                return R.style.AppTheme_Mint_TransparentStatusBar;
            case RAINBOW:
                return R.style.AppTheme_Rainbow_TransparentStatusBar;
            case DARK:
                return R.style.AppTheme_Dark_TransparentStatusBar;
            default:
                return -1;
        }
    }

    @Override
    public int styleForTutorial() {
        // Always Mint, whatever the stored theme, the night-mode preference or the system flag.
        return R.style.AppTheme_Mint;
    }
}
