/*
 * Routes a click to one of five static handlers on ActivityButtonsRVAdapter, chosen by kind,
 * passing the adapter captured at construction together with the clicked view.
 */
package breastfeeding.ui;

import android.view.View;

import com.meldaro.kids.breastfeeding.main.fragment.components.ActivityButtonsRVAdapter;

public final class ActivityButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityButtonsRVAdapter adapter;

    public ActivityButtonClickListener(ActivityButtonsRVAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 each pick one handler; any other value, negatives included, falls to
        // onActionViewClick, so an unexpected kind still runs a handler rather than being ignored.
        switch (kind) {
            case 0:
                ActivityButtonsRVAdapter.onDiaperButtonClick(adapter, view);
                return;
            case 1:
                ActivityButtonsRVAdapter.onButtonClick(adapter, view);
                return;
            case 2:
                ActivityButtonsRVAdapter.onButtonViewClick(adapter, view);
                return;
            case 3:
                ActivityButtonsRVAdapter.onActionClick(adapter, view);
                return;
            default:
                ActivityButtonsRVAdapter.onActionViewClick(adapter, view);
                return;
        }
    }
}
