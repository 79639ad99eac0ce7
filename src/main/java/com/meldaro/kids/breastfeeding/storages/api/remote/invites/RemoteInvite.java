/*
 * Read-only view of an invite from the remote source; every accessor is nullable, so callers must
 * check each value before use.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.invites;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface RemoteInvite {

    @Nullable
    Bitmap photo();

    @Nullable
    String babyName();

    @Nullable
    String from();

    @Nullable
    String to();

    @Nullable
    RemoteInviteStatus status();

    @Nullable
    RemoteInviteResponse response();

    @Nullable
    String inviteRemoteId();

    @Nullable
    String babyRemoteId();

    @Nullable
    String babyOwnerId();
}
