/*
 * Forwards a click on one of the configuration dialog's buttons to its matching static handler,
 * chosen by the code fixed at construction. The dialog builds one instance per button.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.config;

import android.view.View;

public final class ConfigButtonListener implements View.OnClickListener {
    // 0: delete, 1: cancel, any other value: save
    public final int type;

    public final WidgetConfiguratorDialog dialog;

    public ConfigButtonListener(WidgetConfiguratorDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View view) {
        // Any code other than 0 or 1 runs save, and the dialog passes 2 for its save button.
        switch (type) {
            case 0:
                WidgetConfiguratorDialog.onDeleteClicked(dialog, view);
                break;
            case 1:
                WidgetConfiguratorDialog.onCancelClicked(dialog, view);
                break;
            default:
                WidgetConfiguratorDialog.onSaveClicked(dialog, view);
                break;
        }
    }
}
