/*
 * Callback-based contract for sending, listing and answering baby invites between users. No
 * operation returns a value: each one delivers its result through a RemoteInviteActionTarget.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.invites;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.db.Baby;

import java.util.List;

public interface RemoteDataSourceInvites {

    /**
     * Single-method callback; T is an invite, a list of invites or a Boolean outcome, depending on
     * the operation.
     */
    interface RemoteInviteActionTarget<T> {

        void complete(T t);
    }

    /**
     * Sender and receiver are given as remote user ids, not local ones.
     */
    void invite(@NonNull Baby baby, @NonNull String remoteSenderId, @NonNull String remoteReceiverId, @NonNull RemoteInviteActionTarget<RemoteInvite> target);

    void invitesForBaby(@NonNull Baby baby, @NonNull RemoteInviteActionTarget<List<RemoteInvite>> target);

    void invitesForUser(@NonNull RemoteInviteActionTarget<List<RemoteInvite>> target);

    void acceptInvite(@NonNull RemoteInvite invite, @NonNull RemoteInviteActionTarget<Boolean> target);

    void declineInvite(@NonNull RemoteInvite invite, @NonNull RemoteInviteActionTarget<Boolean> target);

    void deleteInvite(@NonNull RemoteInvite invite, @NonNull RemoteInviteActionTarget<Boolean> target);

    void userHasInvites(@NonNull RemoteInviteActionTarget<Boolean> target);
}
