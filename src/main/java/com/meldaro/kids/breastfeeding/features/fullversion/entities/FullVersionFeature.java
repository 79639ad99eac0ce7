/*
 * Lists the full-version selling points, pairing a title string resource with a description string
 * resource for each. The feature list adapter reads both ids and picks a themed image for each
 * constant. Declaration order is the order that values() and ordinal() follow.
 */
package com.meldaro.kids.breastfeeding.features.fullversion.entities;

import androidx.annotation.StringRes;

import com.meldaro.kids.breastfeeding.R;

public enum FullVersionFeature {

    MANAGE_ALL_EVENTS(R.string.full_version_feature_manage_data, R.string.full_version_feature_7_description),
    ACCESS_STATISTICS(R.string.full_version_feature_statistics, R.string.full_version_feature_10_statistics_description),
    ACCESS_CHARTS(R.string.full_version_feature_0, R.string.full_version_feature_0_description),
    DESKTOP_WIDGETS(R.string.full_version_feature_widgets, R.string.full_version_feature_6_description),
    NO_ADS(R.string.full_version_no_ads, R.string.full_version_feature_9_no_ads_description),
    AUTO_BACKUP(R.string.full_version_auto_backup, R.string.full_version_feature_auto_backup_description),
    EXPORT_TO_EXCEL(R.string.full_version_excel_widgets, R.string.full_version_feature_excel_widgets_description),
    UNLIMITED_AMOUNT_OF_WIDGETS(R.string.full_version_main_widgets, R.string.full_version_feature_main_widgets_description);

    /**
     * Title string resource id, passed to TextView.setText by the feature list holder.
     */
    @StringRes
    public final int titleResId;
    /**
     * Description string resource id, also passed straight to TextView.setText when a row is
     * bound.
     */
    @StringRes
    public final int descriptionRedId;

    FullVersionFeature(@StringRes int titleResId, @StringRes int descriptionRedId) {
        this.titleResId = titleResId;
        this.descriptionRedId = descriptionRedId;
    }

}
