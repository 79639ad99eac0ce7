package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.entities;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInviteResponse;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInviteStatus;

public class ParseInvite implements RemoteInvite {

    private final String remoteId;
    private final String from;
    private final String to;
    private final String babyRemoteId;
    private final String babyName;
    private final String babyOwnerId;
    private final Bitmap photo;
    private final RemoteInviteStatus status;
    private final RemoteInviteResponse response;

    public ParseInvite(@NonNull String remoteId,
                       @Nullable String from,
                       @Nullable String to,
                       @NonNull String babyRemoteId,
                       @Nullable String babyName,
                       @Nullable String babyOwnerId,
                       @Nullable Bitmap photo,
                       @NonNull RemoteInviteStatus status,
                       @NonNull RemoteInviteResponse response) {
        this.remoteId = remoteId;
        this.from = from;
        this.to = to;
        this.babyRemoteId = babyRemoteId;
        this.babyName = babyName;
        this.babyOwnerId = babyOwnerId;
        this.photo = photo;
        this.status = status;
        this.response = response;
    }

    public ParseInvite(@NonNull RemoteInviteResponse response) {
        this.remoteId = null;
        this.from = null;
        this.to = null;
        this.babyRemoteId = null;
        this.babyName = null;
        this.babyOwnerId = null;
        this.photo = null;
        this.status = null;
        this.response = response;
    }

    public ParseInvite(@NonNull String remoteId,
                       @Nullable String from,
                       @Nullable String to,
                       @NonNull String babyRemoteId,
                       @Nullable String babyName,
                       @Nullable String babyOwnerId,
                       @Nullable Bitmap photo,
                       @NonNull RemoteInviteStatus status) {
        this.remoteId = remoteId;
        this.from = from;
        this.to = to;
        this.babyRemoteId = babyRemoteId;
        this.babyName = babyName;
        this.babyOwnerId = babyOwnerId;
        this.photo = photo;
        this.status = status;
        this.response = null;
    }

    @Override
    public String babyName() {
        return babyName;
    }

    @Override
    public String babyOwnerId() {
        return babyOwnerId;
    }

    @Nullable
    @Override
    public String babyRemoteId() {
        return babyRemoteId;
    }

    @Override
    public String from() {
        return from;
    }

    @Override
    public String inviteRemoteId() {
        return remoteId;
    }

    @Override
    public Bitmap photo() {
        return photo;
    }

    @Nullable
    @Override
    public RemoteInviteResponse response() {
        return response;
    }

    @Override
    public RemoteInviteStatus status() {
        return status;
    }

    @Override
    public String to() {
        return to;
    }
}
