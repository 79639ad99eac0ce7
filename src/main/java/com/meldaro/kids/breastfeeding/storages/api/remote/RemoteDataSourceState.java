package com.meldaro.kids.breastfeeding.storages.api.remote;

import androidx.annotation.AttrRes;

import com.meldaro.kids.breastfeeding.R;

public enum RemoteDataSourceState {
    /**
     * Each state pairs a theme colour attribute with a status text resource; IN_SYNC and BROKEN
     * share a colour.
     */
    NO_STATE(R.attr.colorSyncNoState, 2131951771),
    CONNECTING(R.attr.colorSyncConnecting, 2131951771),
    AVAILABLE(R.attr.colorSyncAvailable, 2131951770),
    IN_SYNC(R.attr.colorSyncInSync, 2131951774),
    BROKEN(R.attr.colorSyncInSync, 2131951771),
    UNAVAILABLE(R.attr.colorSyncUnavailable, 2131951771);

    public final int color;
    public final int status;

    RemoteDataSourceState(@AttrRes int color, int status) {
        this.color = color;
        this.status = status;
    }
}
