/*
 * Keeps references to the views of one invite row in a contact-details layout: the avatar, title,
 * detail text and icon. It also holds a reference to a RemoteInvitesAdapter.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;

public final class RemoteInviteViewHolder extends RecyclerView.ViewHolder {

    public final CircleImageView avatar;
    public final TextView nameView;
    public final TextView detailView;
    public final ImageView iconView;

    public final RemoteInvitesAdapter adapter;

    public RemoteInviteViewHolder(RemoteInvitesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        avatar = view.findViewById(R.id.item_contact_details_avatar);
        nameView = view.findViewById(R.id.item_contact_details_title);
        // The title is forced visible at creation, whatever the layout's default, and this holder
        // does not change it again.
        nameView.setVisibility(View.VISIBLE);
        detailView = view.findViewById(R.id.item_contact_details_detail);
        iconView = view.findViewById(R.id.item_contact_details_icon);
    }

}
