/*
 * Builds the list of Feature items shown by FeaturesAdapter, resolving each caption and icon from
 * resources through the given context.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui.features.entity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meldaro.kids.breastfeeding.R;

import java.util.ArrayList;
import java.util.List;

public class FlavorFeatures {

    @NonNull
    public static List<Feature> featureForCurrentFlavor(@NonNull Context context) {
        // A new mutable list is returned on each call, with five entries in a fixed order that
        // becomes the row order. Strings follow the context's current configuration, and
        // ContextCompat.getDrawable may leave an icon null.
        final List<Feature> list = new ArrayList<>();
        list.add(new Feature(context.getString(R.string.no_ads), ContextCompat.getDrawable(context, R.drawable.ic_no_ads)));
        list.add(new Feature(context.getString(R.string.data_in_lifetime), ContextCompat.getDrawable(context, R.drawable.ic_no_internet)));
        list.add(new Feature(context.getString(R.string.backup), ContextCompat.getDrawable(context, R.drawable.ic_backup)));
        list.add(new Feature(context.getString(R.string.themes), ContextCompat.getDrawable(context, R.drawable.ic_themes)));
        list.add(new Feature(context.getString(R.string.calendar), ContextCompat.getDrawable(context, R.drawable.ic_calendar)));
        return list;
    }

}
