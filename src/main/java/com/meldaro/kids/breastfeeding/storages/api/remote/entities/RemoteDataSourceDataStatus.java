package com.meldaro.kids.breastfeeding.storages.api.remote.entities;

/**
 * Statuses for each action in the remote data source.
 */
public enum RemoteDataSourceDataStatus {

    /**
     * Objects are synchronized with a remote data source.
     */
    SYNCHRONIZED,

    /**
     * When creating an object locally.
     */
    CONSTRUCTED,

    /**
     * When deleting an object locally.
     */
    DELETED
}
