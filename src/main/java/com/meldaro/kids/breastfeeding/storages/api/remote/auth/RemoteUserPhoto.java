package com.meldaro.kids.breastfeeding.storages.api.remote.auth;

import androidx.annotation.NonNull;

/**
 * additionalParameter is a suffix naming a photo variant; sizeResId is the matching size resource.
 */
public enum RemoteUserPhoto {
    ORIGINAL("_original", 2131165268),
    SMALL("_small", 2131165622);

    public final String additionalParameter;
    public final int sizeResId;

    RemoteUserPhoto(@NonNull String additionalParameter, int sizeResId) {
        this.additionalParameter = additionalParameter;
        this.sizeResId = sizeResId;
    }
}
