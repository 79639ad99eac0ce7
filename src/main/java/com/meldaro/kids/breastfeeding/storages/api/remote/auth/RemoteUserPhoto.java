/*
 * Profile photo variants, each with a name suffix and a dimension resource giving its size.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.auth;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;

public enum RemoteUserPhoto {
    ORIGINAL("_original", R.dimen.user_photo_original_size),
    SMALL("_small", R.dimen.user_photo_small_size);

    public final String additionalParameter;
    /**
     * A dimension resource id, not a pixel count; it must be resolved through resources.
     */
    public final int sizeResId;

    RemoteUserPhoto(@NonNull String additionalParameter, int sizeResId) {
        this.additionalParameter = additionalParameter;
        this.sizeResId = sizeResId;
    }
}
