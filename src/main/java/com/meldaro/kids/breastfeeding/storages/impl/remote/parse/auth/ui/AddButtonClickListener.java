/*
 * A single click listener shared by several screens: the constructor stores a target object and an
 * action code, and onClick uses the code to pick a static handler, casting the target to that
 * handler's type and passing it with the clicked view.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.view.View;

import com.inmobi.media.g8;
import com.inmobi.media.q2_2;
import com.inmobi.media.u9;
import breastfeeding.ui.CheckableItemHolder;
import com.meldaro.kids.breastfeeding.main.fragment.components.HistoryFiltersAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.types.app.AddComponentWidgetHolder;
import com.yandex.div.internal.widget.SelectView;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

public final class AddButtonClickListener implements View.OnClickListener {
    /**
     * Selects the handler in onClick; codes 0 to 7 each have their own case and every other value
     * falls to the default branch.
     */
    public final int action;

    /**
     * Must be an instance of the type the chosen case casts to, otherwise onClick throws
     * ClassCastException.
     */
    public final Object target;

    public AddButtonClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                RemoteUserActivity.DeleteUserDialog.onCancelClicked((RemoteUserActivity.DeleteUserDialog) this.target, view);
                return;
            case 1:
                SelectView.a((SelectView) this.target, view);
                return;
            case 2:
                IntegrationInspectorActivity.d((IntegrationInspectorActivity) this.target, view);
                return;
            case 3:
                OverflowMenuWrapper.a((OverflowMenuWrapper) this.target, view);
                return;
            case 4:
                g8.a((g8) this.target, view);
                return;
            case 5:
                q2_2.a((q2_2) this.target, view);
                return;
            case 6:
                u9.a((u9) this.target, view);
                return;
            case 7:
                HistoryFiltersAdapter.onFilterRowClick((CheckableItemHolder) this.target, view);
                return;
            // Reached for 8 or any code outside 0 to 7, including negative ones.
            default:
                AddComponentWidgetHolder.onAddButtonClick((AddComponentWidgetHolder) this.target, view);
        }
    }
}
