/*
 * Maps each feeding measurement unit to a string resource and turns it into display text through a
 * Context. A caller either asks one constant for its title or uses the static helpers, which pick
 * the imperial or metric pair from a boolean flag.
 */
package com.meldaro.kids.breastfeeding.entities.enums;

import android.content.Context;

import androidx.annotation.StringRes;

import com.meldaro.kids.breastfeeding.R;

import java.util.ArrayList;
import java.util.List;

public enum FeedUnit {
    WEIGHT_IMPERIAL(R.string.text_measure_weight_oz),
    WEIGHT_METRIC(R.string.text_measure_weight_gram),
    VOLUME_IMPERIAL(R.string.text_measure_volume_oz),
    VOLUME_METRIC(R.string.text_measure_volume_ml);

    /**
     * Resolved only when getTitle runs, so the text comes from the Context passed in at that
     * moment.
     */
    @StringRes
    public final int titleRes;

    FeedUnit(@StringRes int titleResId) {
        titleRes = titleResId;
    }

    /**
     * Builds a new two-item list on every call, weight first and volume second, so index 0 is
     * always the weight unit; isImperial=true yields the ounce-weight and ounce-volume titles.
     */
    public static List<String> getTitles(Context context, boolean isImperial) {
        List<String> units = new ArrayList<>();
        if (isImperial) {
            units.add(WEIGHT_IMPERIAL.getTitle(context));
            units.add(VOLUME_IMPERIAL.getTitle(context));
        } else {
            units.add(WEIGHT_METRIC.getTitle(context));
            units.add(VOLUME_METRIC.getTitle(context));
        }
        return units;
    }

    public static String getUnit(Context context, boolean isImperial, boolean weight) {
        // Chooses the system first and then the kind: isImperial=false with weight=true resolves
        // the gram string, which is the same resource that WEIGHT_METRIC holds.
        String unit = isImperial ? (weight
                ? context.getString(com.meldaro.kids.breastfeeding.R.string.text_measure_weight_oz)
                : context.getString(com.meldaro.kids.breastfeeding.R.string.text_measure_volume_oz))
                : (weight
                ? context.getString(com.meldaro.kids.breastfeeding.R.string.text_measure_weight_gram)
                : context.getString(com.meldaro.kids.breastfeeding.R.string.text_measure_volume_ml));
        return unit;
    }

    public String getTitle(Context ctx) {
        return ctx.getString(titleRes);
    }
}
