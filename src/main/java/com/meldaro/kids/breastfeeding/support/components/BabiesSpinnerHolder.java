/*
 * Binds a baby to a row with an avatar and an optional name, and can collapse or restore that row.
 * set fills the name text and hands the avatar to a BabyAccount for its icon. setVisibility
 * switches the row between GONE with zero size and VISIBLE with full width and wrapped height.
 */
package com.meldaro.kids.breastfeeding.support.components;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.accounts.BabyAccount;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;

public class BabiesSpinnerHolder extends RecyclerView.ViewHolder {
    private final CircleImageView avatar;
    private final TextView name;

    public BabiesSpinnerHolder(@NonNull final View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.avatar);
        name = itemView.findViewById(R.id.name);
    }

    public void set(@NonNull final Baby baby) {
        // The null check lets layouts without a name view reuse this holder.
        if (name != null) {
            name.setText(baby.name);
        }
        new BabyAccount(baby).applyAccountIcon(avatar);
    }

    public void setVisibility(final boolean visible) {
        // The cast requires RecyclerView layout params. When no params exist yet, zero-sized ones
        // are created and then sized below.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(0, 0);
        }
        if (visible) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        }
        else {
            // Only GONE together with 0×0 params stops the collapsed row from taking space.
            // Setting the params again applies the new size.
            itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }
}
