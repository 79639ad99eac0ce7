/*
 * Whether a remote user is registered, not registered or deleted.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.auth;

public enum RemoteUserStatus {
    REGISTERED, NOT_REGISTERED, DELETED
}
