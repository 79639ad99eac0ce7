package breastfeeding.ui;

import android.content.Context;
import android.view.View;

import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.fragment.components.ServiceDataTimersAdapter;
import com.meldaro.kids.breastfeeding.main.holders.HistoryRecordHolder;

/**
 * Click listener shared by timer rows and history records. position and activityTypeId reach
 * whichever handler kind selects unchanged.
 */
public final class ItemClickListener implements View.OnClickListener {
    // 0: owner is a ServiceDataTimersAdapter and payload a ServiceData,
    // otherwise owner is a RecordType and payload a Context.
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final int position;
    public final int activityTypeId;

    public ItemClickListener(int position, int activityTypeId, int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
        this.activityTypeId = activityTypeId;
    }

    @Override
    public final void onClick(View v) {
        // Any kind other than 0 with a non-RecordType owner or a non-Context payload throws
        // ClassCastException on click.
        switch (kind) {
            case 0:
                ServiceDataTimersAdapter.onTimerClick((ServiceDataTimersAdapter) owner, (ServiceData) payload,
                        position, activityTypeId, v);
                return;
            default:
                HistoryRecordHolder.openEditor((RecordType) owner, (Context) payload, position, activityTypeId, v);
                return;
        }
    }
}
