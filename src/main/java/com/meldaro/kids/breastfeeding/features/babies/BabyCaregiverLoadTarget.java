/*
 * Receives the owner account loaded for one baby row and fills that row's caregiver photo and
 * shared-users list.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;

public final class BabyCaregiverLoadTarget implements RemoteDataSourceAuth.RemoteUserLoadTarget {

    public final BabyViewHolder holder;
    public final Baby baby;

    public BabyCaregiverLoadTarget(BabyViewHolder holder, Baby baby) {
        this.holder = holder;
        this.baby = baby;
    }

    @Override
    public void remoteUserLoaded(@Nullable RemoteUser ru) {
        // A null user leaves the row as it was bound.
        if (ru != null) {
            Bitmap photo = ru.image();
            if (photo != null) {
                holder.userPhoto.setImageBitmap(photo);
            } else {
                // With no photo, the first character of the email is the placeholder, so an email
                // beginning with m shows m.
                holder.userPhoto.setPlaceholder(ru.email().substring(0, 1));
            }

            holder.invitesList.setVisibility(View.VISIBLE);
            // Clears any adapter left from an earlier bind, so the null check inside the callback
            // below installs a fresh one.
            if (holder.invitesList.getAdapter() != null) {
                holder.invitesList.setAdapter(null);
            }

            holder.adapter.invites.invitesForBaby(baby, invites -> {
                // Only the first invite result after clearing sets an adapter. Later callbacks for
                // the same row are ignored.
                if (holder.invitesList.getAdapter() == null) {
                    SharedUsersAdapter adapter = new SharedUsersAdapter(holder.adapter.activity, invites);
                    holder.invitesList.setAdapter(adapter);
                }
            });
        }
    }

    @Override
    public void loadError() {

    }

}
