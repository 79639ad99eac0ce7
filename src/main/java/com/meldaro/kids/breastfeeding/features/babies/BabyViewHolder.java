/*
 * Binds one baby-list row that switches between two layouts inside the same item view: a regular
 * baby entry and a pending invite. For a regular baby it fills the name and account icon. When
 * signed in, it also marks ownership and requests the owner's account, which
 * BabyCaregiverLoadTarget then writes into the caregiver photo and shared-users list. For an
 * invite it shows the invite text with accept and decline buttons and clears the caregiver views.
 * Because rows are recycled, each branch sets the visibility of every view it depends on.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.accounts.BabyAccount;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUserPhoto;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;

import app.ui.handlers.EditActivityClickListener;

public final class BabyViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final CircleImageView accountIcon;
    public final CircleImageView userPhoto;
    public final View ownerView;
    public final View ownerMarker;
    public final RecyclerView invitesList;
    public final BabiesAdapter adapter;

    @SuppressLint("CutPasteId")
    public BabyViewHolder(BabiesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        nameView = view.findViewById(R.id.name);
        accountIcon = view.findViewById(R.id.account_icon);
        userPhoto = view.findViewById(R.id.caregiver_photo_view);
        ownerView = view.findViewById(R.id.auth_owner);
        ownerMarker = view.findViewById(R.id.auth_owner_marker_icon);
        invitesList = view.findViewById(R.id.auth_invites_list);
    }

    @SuppressLint("CutPasteId")
    void bind(Baby baby) {
        // Shows the regular baby layout and hides the invite layout. Clicks on the row go to
        // BabyInviteClickListener with action 0.
        if (!baby.isInvite) {
            // Every visibility is set explicitly, because a recycled row may still show the invite
            // layout from an earlier bind.
            itemView.findViewById(R.id.invite_layout).setVisibility(View.GONE);
            itemView.findViewById(R.id.invite_actions).setVisibility(View.GONE);
            itemView.findViewById(R.id.baby_layout).setVisibility(View.VISIBLE);
            nameView.setText(baby.name);
            new BabyAccount(baby).applyAccountIcon(accountIcon);
            itemView.findViewById(R.id.baby_layout).setOnClickListener(new BabyInviteClickListener(this, baby, 0));
            // Made visible again, since an earlier invite bind of this row may have hidden it.
            userPhoto.setVisibility(View.VISIBLE);
            if (adapter.auth.isLogIn()) {
                RemoteDataSourceAuth auth = adapter.auth;
                RemoteUser user = auth.currentRemoteUser();
                String ownerRemoteId = baby.ownerRemoteId;
                // Owner marks are shown only for babies owned by the current user
                if (ownerRemoteId != null && ownerRemoteId.equals(user.remoteUserId())) {
                    ownerView.setVisibility(View.VISIBLE);
                    ownerMarker.setVisibility(View.VISIBLE);
                } else {
                    ownerView.setVisibility(View.GONE);
                    ownerMarker.setVisibility(View.GONE);
                }
                // The owner's account goes to a target that keeps this holder and baby and fills
                // the photo and shared-users list from the result.
                auth.remoteUserById(baby.ownerRemoteId, RemoteUserPhoto.SMALL, new BabyCaregiverLoadTarget(this, baby));
            }
        } else {
            itemView.findViewById(R.id.baby_layout).setVisibility(View.GONE);
            itemView.findViewById(R.id.invite_layout).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.invite_actions).setVisibility(View.VISIBLE);
            // Owner marks belong only to regular rows.
            ownerView.setVisibility(View.GONE);
            ownerMarker.setVisibility(View.GONE);
            RemoteInvite remoteInvite = baby.remoteInvite;
            ((TextView) itemView.findViewById(R.id.invite_text))
                    .setText(String.format(itemView.getContext().getString(R.string.baby_invite_text), remoteInvite.from(),
                            remoteInvite.babyName()));
            Context context = itemView.getContext();
            // Accept goes through EditActivityClickListener with action 2, while decline uses
            // BabyInviteClickListener with action 1.
            itemView.findViewById(R.id.invite_accept).setOnClickListener(new EditActivityClickListener(2, this, context, baby, remoteInvite));
            itemView.findViewById(R.id.invite_decline).setOnClickListener(new BabyInviteClickListener(this, baby, 1));
            userPhoto.setVisibility(View.GONE);
            invitesList.setVisibility(View.GONE);
            // Dropping the image and the adapter stops stale caregiver data from reappearing if
            // this row is later bound as a regular baby.
            userPhoto.setImageDrawable(null);
            invitesList.setAdapter(null);
        }
    }

}
