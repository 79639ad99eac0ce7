/*
 * Callback pair, held by BabiesAdapter, for reporting an accepted or declined invite.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;

public interface InviteActionListener {
    void inviteAccepted(RemoteInvite invite);

    void inviteDeclined(boolean dummy);
}
