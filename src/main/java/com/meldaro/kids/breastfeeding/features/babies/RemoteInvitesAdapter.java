/*
 * Binds invites to RecyclerView rows. Each row shows an avatar, the recipient address and a status
 * label, hidden once the invite is accepted, plus an icon wired to an InviteClickListener. Rows
 * read straight from the list passed in, so changes to that list appear only after the adapter is
 * notified or replaced, which EditBabyActivity does by creating a new adapter.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInviteStatus;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;

import java.util.List;

import app.ui.callbacks.InviteClickListener;

public class RemoteInvitesAdapter extends
        RecyclerView.Adapter<RemoteInviteViewHolder> {
    public final Activity activity;
    public final RemoteDataSourceInvites remoteDataSourceInvites;
    /**
     * Kept as the caller's own list, not a copy, so additions made by the caller are visible on
     * the next bind.
     */
    public final List<RemoteInvite> remoteInvites;

    public RemoteInvitesAdapter(@NonNull Activity activity, @NonNull RemoteDataSourceInvites remoteDataSourceInvites,
                         @NonNull List<RemoteInvite> remoteInvites) {
        this.activity = activity;
        this.remoteDataSourceInvites = remoteDataSourceInvites;
        this.remoteInvites = remoteInvites;
    }

    @Override
    public int getItemCount() {
        return remoteInvites.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RemoteInviteViewHolder holder,
                                 final int position) {
        final RemoteInvite remoteInvite = remoteInvites.get(position);
        Bitmap bitmap = remoteInvite.photo();
        CircleImageView photo = holder.avatar;
        if (bitmap != null) {
            photo.setImageBitmap(bitmap);
        } else {
            // The placeholder is the first character of the recipient; an empty recipient string
            // would throw here.
            photo.setPlaceholder(remoteInvite.to().substring(0, 1));
        }
        holder.nameView.setText(remoteInvite.to());
        RemoteInviteStatus status = remoteInvite.status();
        TextView statusView = holder.detailView;
        // Accepted invites show no status text, and every other status shows its name resource.
        // status must be non-null, since a null passes this check and getNameResId would then
        // fail.
        if (status != RemoteInviteStatus.ACCEPT) {
            statusView.setText(status.getNameResId());
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        Context context = holder.itemView.getContext();
        // Creates a new listener on each bind, so a recycled holder always acts on the invite
        // currently shown.
        InviteClickListener listener = new InviteClickListener(holder, remoteInvite, context, 2);
        holder.iconView.setOnClickListener(listener);
    }

    @NonNull
    @Override
    public RemoteInviteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_beb_remote_invite, viewGroup, false);
        // The holder receives this adapter, so its listeners can reach the activity and the
        // invites data source fields.
        return new RemoteInviteViewHolder(this, view);
    }
}
