/*
 * Holds one RecyclerView row and keeps a reference to its circular photo view, so binding code can
 * set an avatar without looking the view up again.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;

public final class AvatarViewHolder extends RecyclerView.ViewHolder {

    public final CircleImageView avatar;

    public AvatarViewHolder(View view) {
        super(view);
        avatar = view.findViewById(R.id.user_photo_view);
    }

}
