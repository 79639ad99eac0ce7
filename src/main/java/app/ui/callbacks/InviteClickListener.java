/*
 * Dispatches a view click to one of four handlers chosen by type, passing three objects captured
 * at construction, cast to the classes that handler expects. Cases 0, 1 and 3 forward to static
 * methods along with the clicked view; case 2 deletes an invite through the view holder's adapter
 * data source.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.features.about.AboutActivity;
import com.meldaro.kids.breastfeeding.features.babies.RemoteInviteViewHolder;
import com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity;
import com.meldaro.kids.breastfeeding.features.reminders.list.RemindersAdapter;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

public final class InviteClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public InviteClickListener(Object first, Object second, Object third, int type){
        this.type=type;
        this.first=first;
        this.second=second;
        this.third=third;
    }

    @Override
    public final void onClick(View view) {
        // Casts happen only on click, so wrongly typed constructor arguments throw
        // ClassCastException then; a type outside 0 to 3 makes the click do nothing.
        switch(this.type){
            case 0:{
                UIUtils.dismissWarning((View)first, (LinearLayout)second, (Runnable)third, view);
                return;
            }
            case 1:{
                AboutActivity.onShareClick((AboutActivity)first, (String)second, (String)third, view);
                return;
            }
            case 2:{
                RemoteInviteViewHolder viewHolder = (RemoteInviteViewHolder)first;
                // The completion callback passed to deleteInvite is built from the view holder and
                // the Context held in third.
                viewHolder.adapter.remoteDataSourceInvites.deleteInvite((RemoteInvite)second, new com.my.target.nativeads.b(viewHolder, (Context)third, 6));
                return;
            }
            case 3:{
                EditReminderActivity.onReminderTimeClick((EditReminderActivity)first, (RemindersAdapter.ReminderTime)second, (TextView)third, view);
                return;
            }
        }
    }
}
