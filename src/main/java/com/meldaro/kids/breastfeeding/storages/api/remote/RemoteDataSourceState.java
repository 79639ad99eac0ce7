/*
 * Sync states of the remote data source; each pairs a theme colour attribute with a status string
 * resource for display.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote;

import androidx.annotation.AttrRes;

import com.meldaro.kids.breastfeeding.R;

public enum RemoteDataSourceState {
    NO_STATE(R.attr.colorSyncNoState, R.string.sync_status_not_synced),
    CONNECTING(R.attr.colorSyncConnecting, R.string.sync_status_not_synced),
    AVAILABLE(R.attr.colorSyncAvailable, R.string.sync_status_available),
    IN_SYNC(R.attr.colorSyncInSync, R.string.sync_status_in_sync),
    /**
     * BROKEN shows the in-sync colour together with the not-synced text.
     */
    BROKEN(R.attr.colorSyncInSync, R.string.sync_status_not_synced),
    UNAVAILABLE(R.attr.colorSyncUnavailable, R.string.sync_status_not_synced);

    /**
     * A theme attribute id, not a colour value; it must be resolved against a theme to get the
     * colour.
     */
    public final int color;
    public final int status;

    RemoteDataSourceState(@AttrRes int color, int status) {
        this.color = color;
        this.status = status;
    }
}
