package com.meldaro.kids.breastfeeding.storages.api.remote;

import androidx.annotation.AttrRes;

public enum RemoteDataSourceState {
    /**
     * Each state pairs a theme colour attribute with a status text resource; IN_SYNC and BROKEN
     * share a colour.
     */
    NO_STATE(2130969063, 2131951771),
    CONNECTING(2130969061, 2131951771),
    AVAILABLE(2130969060, 2131951770),
    IN_SYNC(2130969062, 2131951774),
    BROKEN(2130969062, 2131951771),
    UNAVAILABLE(2130969064, 2131951771);

    public final int color;
    public final int status;

    RemoteDataSourceState(@AttrRes int color, int status) {
        this.color = color;
        this.status = status;
    }
}
