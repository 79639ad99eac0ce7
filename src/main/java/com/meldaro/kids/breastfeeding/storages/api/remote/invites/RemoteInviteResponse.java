/*
 * Response value carried by a RemoteInvite: sent, error or duplicate.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.invites;

public enum RemoteInviteResponse {
    SENT, ERROR, DUPLICATE
}
