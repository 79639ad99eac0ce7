/*
 * Binds an ActivityType to a click so that the adapter's handlers receive the type together with
 * the clicked view, with kind choosing which handler runs.
 */
package breastfeeding.ui;

import android.view.View;

import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.main.fragment.components.ActivityButtonsRVAdapter;

public final class ActivityTypeClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityButtonsRVAdapter adapter;
    public final ActivityType type;

    public ActivityTypeClickListener(ActivityButtonsRVAdapter adapter, ActivityType type, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the custom-text handler and anything else to onActivityTypeClick, so two
        // listeners with different kinds can share one adapter and one type.
        switch (kind) {
            case 0:
                ActivityButtonsRVAdapter.onCustomTextButtonClick(adapter, type, view);
                return;
            default:
                ActivityButtonsRVAdapter.onActivityTypeClick(adapter, type, view);
                return;
        }
    }
}
