/*
 * Immutable pair of a caption and an optional icon describing one feature row; the icon is
 * nullable because a resource drawable lookup may yield null.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui.features.entity;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Feature {
    public final String featureText;
    public final Drawable featureImage;

    public Feature(@NonNull String featureText, @Nullable Drawable featureImage) {
        this.featureText = featureText;
        this.featureImage = featureImage;
    }
}
