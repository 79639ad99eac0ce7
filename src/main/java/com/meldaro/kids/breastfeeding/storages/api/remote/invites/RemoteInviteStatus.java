/*
 * Invite states, each holding a string resource id for its label; ACCEPT holds -1 instead of a
 * resource id.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.invites;

import com.meldaro.kids.breastfeeding.R;

public enum RemoteInviteStatus {

    ACCEPT(-1),
    WAITING(R.string.spinner_invite_item_waiting),
    DECLINE(R.string.spinner_invite_item_decline);

    private final int nameResId;

    RemoteInviteStatus(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getNameResId() {
        return nameResId;
    }
}
