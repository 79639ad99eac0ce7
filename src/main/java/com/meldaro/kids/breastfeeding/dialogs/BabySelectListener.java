/*
 * Dialog click handler that acts in one of two ways, chosen by the constructor that built it and
 * recorded in kind. Kind 0 forwards the click to the baby-selection activity with the saved Bundle
 * and item list. Kind 1 sends a CLICK action to TimeService for every ServiceData in the list and
 * then runs the supplied Runnable. The untyped target and extra fields are cast back in onClick
 * according to kind, so each constructor and its branch must stay paired.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.service.TimeServiceAction;

import app.edit.activitytype.ActivityTypeEditHolder;

import java.util.List;

public final class BabySelectListener implements DialogInterface.OnClickListener {
    /**
     * 0 from the baby-chooser constructor and 1 from the edit-holder constructor; onClick treats
     * any nonzero value like 1.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final List items;

    /**
     * Baby chooser: extra must be a Bundle, which is handed to handleBabyChosen together with the
     * items.
     */
    public BabySelectListener(SelectBabyDialogActivity target, Bundle extra, List items) {
        kind = 0;
        this.target = target;
        this.extra = extra;
        this.items = items;
    }

    /**
     * Service-notification variant: items must hold ServiceData, and extra is run after the
     * notifications are sent.
     */
    public BabySelectListener(ActivityTypeEditHolder target, List items, Runnable extra) {
        kind = 1;
        this.target = target;
        this.items = items;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                ((SelectBabyDialogActivity) target).handleBabyChosen((Bundle) extra, items, dialog, which);
                break;
            }
            default: {
                final ActivityTypeEditHolder holder = (ActivityTypeEditHolder) target;
                for (ServiceData service : ((List<ServiceData>) items)) {
                    ButtonType type = service.buttonType();
                    TimeService.notifyServiceFor(holder.context,
                            type,
                            service.activityTypeId,
                            service.babyId,
                            TimeServiceAction.CLICK);
                }
                // The callback runs after the loop has notified each service in the list; an empty
                // list goes straight to it.
                Runnable runnable = (Runnable) extra;
                runnable.run();
                break;
            }
        }
    }
}
