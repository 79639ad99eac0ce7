package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.entities;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;

public class RemoteParseUser implements RemoteUser {

    private final String remoteUserId;
    private final String email;
    private Bitmap image;

    public RemoteParseUser(@NonNull String remoteUserId,
                           @NonNull String email,
                           @Nullable Bitmap image) {
        this.remoteUserId = remoteUserId;
        this.email = email;
        this.image = image;
    }

    @NonNull
    @Override
    public String email() {
        return email;
    }

    @Nullable
    @Override
    public Bitmap image() {
        return image;
    }

    @NonNull
    @Override
    public String remoteUserId() {
        return remoteUserId;
    }

    @Override
    public void updateImage(@NonNull Bitmap image) {
        this.image = image;
    }
}
