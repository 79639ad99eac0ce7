package com.meldaro.kids.breastfeeding.support.utils;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * When an interstitial is due.
 */
public final class AdsUtils {

    private AdsUtils() {
    }

    /**
     * True once startShowingAfterDays whole days have passed since the first launch, and then on
     * every repeatEvery-th view (views counted from 1): with repeatEvery 3 on views 3, 6, 9 ...
     * A repeatEvery below 1 never shows.
     */
    public static boolean isShowInterstitial(@NonNull Date firstLaunchDate, int startShowingAfterDays,
                                             int repeatEvery, int screenViews) {
        // Keeps the modulo below from dividing by zero.
        if (repeatEvery < 1) {
            return false;
        }
        // A screenViews of 0 also shows, since 0 % n is 0.
        return DateUtils.daysBetween(firstLaunchDate, new Date()) >= startShowingAfterDays && screenViews % repeatEvery == 0;
    }
}
