/*
 * Holds one int selector plus four untyped references and, on a click, casts them to the types
 * that selector needs. For selector 2 it asks the baby holder's adapter to accept a pending
 * invite. If sync is running, it shows a message instead.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.features.babies.BabyViewHolder;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.storages.sync.service.SyncService;

// Click listener shared by several views; mode selects which action runs.
public final class EditActivityClickListener implements View.OnClickListener {

    public final int mode;
    public final Object owner;
    public final Object subject;
    public final Object detail;
    public final Object extra;

    /**
     * The arguments are stored without casting. Their types are only checked in onClick, so a
     * mismatch surfaces as ClassCastException on the click.
     */
    public EditActivityClickListener(int mode, Object owner, Object subject, Object detail, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.subject = subject;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.subject;
        // Only mode 2 has a branch. Every other value does nothing.
        switch (i) {
            case 2:
                BabyViewHolder babyViewHolder = (BabyViewHolder) this.owner;
                Context context = (Context) obj;
                // The invite is accepted only when sync is not active. The callback receives the
                // holder, the RemoteInvite taken from extra, and the int 3.
                if (!SyncService.isActive(context)) {
                    babyViewHolder.adapter.invites.acceptInvite(((Baby) this.detail).remoteInvite, new com.my.target.nativeads.b(babyViewHolder, (RemoteInvite) this.extra, 3));
                    return;
                } else {
                    // Toast length 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, context.getString(R.string.sync_process), 1).show();
                    return;
                }
        }
    }
}
