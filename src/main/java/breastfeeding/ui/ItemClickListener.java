package breastfeeding.ui;

import android.content.Context;
import android.view.View;

import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.holders.HistoryRecordHolder;

/**
 * Click listener for history records. position and activityTypeId reach the editor unchanged.
 */
public final class ItemClickListener implements View.OnClickListener {
    // The owner is a RecordType and the payload a Context.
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
        // A non-RecordType owner or a non-Context payload throws ClassCastException on click.
        switch (kind) {
            default:
                HistoryRecordHolder.openEditor((RecordType) owner, (Context) payload, position, activityTypeId, v);
                return;
        }
    }
}
