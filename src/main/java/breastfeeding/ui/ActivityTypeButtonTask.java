/*
 * Bundles an adapter, an ActivityType and a view so that perform can later call one of two
 * ActivityButtonsRVAdapter actions for that type, selected by kind.
 */
package breastfeeding.ui;

import android.view.View;

import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.main.fragment.components.ActivityButtonsRVAdapter;

public final class ActivityTypeButtonTask implements ButtonAction {
    public final int kind;
    public final ActivityButtonsRVAdapter adapter;
    public final ActivityType type;
    public final View view;

    public ActivityTypeButtonTask(ActivityButtonsRVAdapter adapter, ActivityType type, View view, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.type = type;
        this.view = view;
    }

    @Override
    public final void perform() {
        // Only kind 0 opens the custom-text sheet; every other value, including ones not meant for
        // this class, applies the activity-type action.
        switch (kind) {
            case 0:
                ActivityButtonsRVAdapter.openCustomTextSheet(adapter, type, view);
                return;
            default:
                ActivityButtonsRVAdapter.applyActivityTypeAction(adapter, type, view);
                return;
        }
    }
}
