/*
 * A remote account as the app sees it: its email and id, an optional profile image, and a way to
 * replace that image.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.auth;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RemoteUser {
    @NonNull
    String email();
    @NonNull
    String remoteUserId();
    @Nullable
    Bitmap image();
    void updateImage(@NonNull Bitmap image);
}
