/*
 * Night mode options, each with a string resource for its summary; SCHEDULE has -1 instead, which
 * is not a resource to resolve.
 */
package com.meldaro.kids.breastfeeding.features.themes.api;

import com.meldaro.kids.breastfeeding.R;

public enum BreastFeedingNightMode {
    DO_NOT_USE(R.string.title_theme_night_mode_do_not_use),
    AS_IN_THE_SYSTEM(R.string.title_theme_night_mode_as_in_the_system),

    SCHEDULE(-1);

    public final int summaryResId;

    BreastFeedingNightMode(int summaryResId) {
        this.summaryResId = summaryResId;
    }
}
