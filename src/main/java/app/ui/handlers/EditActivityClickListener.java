package app.ui.handlers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.A_2;
import com.google.android.exoplayer2.ui.B_2;
import com.google.common.collect.ImmutableList;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.events.adapter.EventsAdapter;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.EventItem;
import com.meldaro.kids.breastfeeding.features.babies.BabyViewHolder;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.storages.sync.service.SyncService;
import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;

import java.util.List;

// Click listener shared by several views; mode selects which action runs.
public final class EditActivityClickListener implements View.OnClickListener {

    /**
     * The mode picks the branch in onClick. Each branch casts owner, subject, detail and extra to
     * its own types, so the arguments passed here must match what that mode expects, or the click
     * throws ClassCastException.
     */
    public final int mode;
    public final Object owner;
    public final Object subject;
    public final Object detail;
    public final Object extra;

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
        // Modes 0, 1 and 2 have their own branches. Every other value runs the default branch.
        switch (i) {
            case 0:
                Class cls = (Class) this.detail;
                ActivityType activityType = (ActivityType) this.extra;
                EventsAdapter.onCustomItemClick((EventsAdapter) this.owner, (EventItem) obj, cls, activityType, view);
                return;
            case 1:
                B_2 settingsAdapter = (B_2) this.owner;
                Player player = (Player) obj;
                // If the player does not report command 29 as available, the click does nothing:
                // no override is set and the settings window stays open.
                if (player.isCommandAvailable(29)) {
                    TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
                    // setOverrideForType first clears any override for the same track type, so one
                    // group overrides the choice for the whole type. Re-enabling the type makes
                    // sure the chosen track can play even if the type had been disabled.
                    player.setTrackSelectionParameters(builder.setOverrideForType(new TrackSelectionOverride((TrackGroup) this.detail, ImmutableList.of(Integer.valueOf(((A_2) this.extra).b)))).setTrackTypeDisabled(((A_2) this.extra).a.getType(), false).build());
                    settingsAdapter.c(((A_2) this.extra).c);
                    // The window closes only after the new parameters and the adapter update are
                    // in place.
                    settingsAdapter.k.settingsWindow.dismiss();
                    return;
                }
                return;
            case 2:
                BabyViewHolder babyViewHolder = (BabyViewHolder) this.owner;
                Context context = (Context) obj;
                // The invite is accepted only while sync is not running. Otherwise the user is
                // shown the sync message and nothing else changes.
                if (!SyncService.isActive(context)) {
                    babyViewHolder.adapter.invitesDataSource.acceptInvite(((Baby) this.detail).remoteInvite, new com.my.target.nativeads.b(babyViewHolder, (RemoteInvite) this.extra, 3));
                    return;
                } else {
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, context.getString(R.string.sync_process), 1).show();
                    return;
                }
            default:
                DivActionBinder.b((BindingContext) this.owner, (DivActionBinder) obj, (View) this.detail, (List) this.extra, view);
                return;
        }
    }
}
