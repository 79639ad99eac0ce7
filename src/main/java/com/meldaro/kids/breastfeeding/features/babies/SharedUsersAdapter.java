/*
 * Shows one round avatar per invite, either the invite's photo or the first letter of its
 * recipient. The invites are copied at construction, so later changes to the caller's list do not
 * reach this adapter.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SharedUsersAdapter extends
        RecyclerView.Adapter<AvatarViewHolder> {
    private final Context context;
    /**
     * A private copy keeps item counts and positions stable even if the caller's list changes.
     */
    private final List<RemoteInvite> invites = new ArrayList<>();

    public SharedUsersAdapter(@NonNull Context context, @NonNull List<RemoteInvite> invites) {
        this.context = context;
        this.invites.addAll(invites);
    }

    @Override
    public int getItemCount() {
        return invites.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        final RemoteInvite remoteInvite = invites.get(position);
        Bitmap bitmap = remoteInvite.photo();
        CircleImageView photo = holder.avatar;
        if (bitmap == null) {
            // Without a photo, the placeholder takes the recipient's first character; an empty
            // recipient string would throw.
            photo.setPlaceholder(remoteInvite.to().substring(0, 1));
        } else {
            photo.setImageBitmap(bitmap);
        }
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the context given at construction rather than the parent's context.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_shared_user, viewGroup, false);
        return new AvatarViewHolder(view);
    }
}
