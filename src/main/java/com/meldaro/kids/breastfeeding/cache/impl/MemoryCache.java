/*
 * Keeps photos in a process-wide HashMap keyed by uri, so every MemoryCache instance reads and
 * writes the same entries.
 */
package com.meldaro.kids.breastfeeding.cache.impl;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;

import java.util.HashMap;
import java.util.Map;

public class MemoryCache implements BreastFeedingCache {

    /**
     * Static, so entries outlive any one instance; a second put under the same uri replaces the
     * earlier bitmap.
     */
    private static final Map<String, Bitmap> PHOTOS = new HashMap<>();

    @Nullable
    @Override
    public Bitmap getPhoto(@NonNull String uri) {
        return PHOTOS.get(uri);
    }

    @Override
    public void putPhoto(@NonNull String uri, @NonNull Bitmap bitmap) {
        PHOTOS.put(uri, bitmap);
    }
}
