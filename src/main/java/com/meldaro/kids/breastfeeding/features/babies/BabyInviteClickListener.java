/*
 * Handles a tap on one baby row. Action 0 opens the baby editor for that baby. Any other action
 * declines the baby's remote invite through the adapter's invites source.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.db.Baby;

public final class BabyInviteClickListener implements View.OnClickListener {
    /**
     * Chooses the click behavior; only 0 is matched explicitly, so every other value falls through
     * to the decline branch.
     */
    public final int action;
    @NonNull
    public final BabyViewHolder holder;
    @NonNull
    public final Baby baby;

    public BabyInviteClickListener(@NonNull BabyViewHolder holder,
                            @NonNull Baby baby, int action) {
        this.action = action;
        this.holder = holder;
        this.baby = baby;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                BabiesAdapter adapter = holder.adapter;
                Activity activity = adapter.activity;
                Intent intent = new Intent(activity, EditBabyActivity.class);
                // EditBabyActivity.setupBaby reads this "entity" extra as a serialized Baby, so
                // the key and type must match there.
                intent.putExtra("entity", baby);
                // Starting for a result with request code 105 sends the editor's result back to
                // the adapter's activity.
                activity.startActivityForResult(intent, 105);
                break;
            }
            default:
                // Declining passes a callback built from the holder, so the outcome is reported
                // against this row.
                holder.adapter.invites.declineInvite(baby.remoteInvite, new com.my.target.nativeads.ActionDispatcher(holder, 19));
        }
    }
}
