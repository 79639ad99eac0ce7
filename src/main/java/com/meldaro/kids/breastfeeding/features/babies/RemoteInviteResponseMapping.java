/*
 * Gives each RemoteInviteResponse constant a switch index: the array is indexed by ordinal, SENT
 * gets 1, DUPLICATE gets 2 and every other constant stays 0.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInviteResponse;

// Maps RemoteInviteResponse constants to switch case indices
public abstract class RemoteInviteResponseMapping {

    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$storages$api$remote$invites$RemoteInviteResponse = new int[RemoteInviteResponse.values().length];

    static {
        // Each assignment has its own catch, so a constant the enum lacks at run time leaves only
        // its own slot at 0.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$storages$api$remote$invites$RemoteInviteResponse[RemoteInviteResponse.SENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$storages$api$remote$invites$RemoteInviteResponse[RemoteInviteResponse.DUPLICATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
