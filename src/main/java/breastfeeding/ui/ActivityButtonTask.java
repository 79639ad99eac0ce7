/*
 * Captures an adapter and a view so that one of three ActivityButtonsRVAdapter actions, picked by
 * kind, runs on them later when perform is called.
 */
package breastfeeding.ui;

import android.view.View;

import com.meldaro.kids.breastfeeding.main.fragment.components.ActivityButtonsRVAdapter;

public final class ActivityButtonTask implements ButtonAction {
    public final int kind;
    public final ActivityButtonsRVAdapter adapter;
    /**
     * The view is fixed when the task is built, so perform acts on that same view however late it
     * is called.
     */
    public final View view;

    public ActivityButtonTask(ActivityButtonsRVAdapter adapter, View view, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void perform() {
        // Only kinds 0 and 1 are matched explicitly; every other value runs completeButtonAction.
        switch (kind) {
            case 0:
                ActivityButtonsRVAdapter.openCommentSheet(adapter, view);
                return;
            case 1:
                ActivityButtonsRVAdapter.applyButtonAction(adapter, view);
                return;
            default:
                ActivityButtonsRVAdapter.completeButtonAction(adapter, view);
                return;
        }
    }
}
