/*
 * Contract for a bitmap cache keyed by uri string; lookups may return null on a miss.
 */
package com.meldaro.kids.breastfeeding.cache.api;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BreastFeedingCache {

    @Nullable
    Bitmap getPhoto(@NonNull String uri);

    void putPhoto(@NonNull String uri, @NonNull Bitmap bitmap);

}
