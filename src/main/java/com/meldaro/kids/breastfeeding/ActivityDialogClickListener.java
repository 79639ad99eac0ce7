/*
 * Forwards a dialog button click to one of five static BreastFeedingActivity handlers, chosen by
 * the action id given at construction. The dialog and the clicked button index are passed on
 * unchanged.
 */
package com.meldaro.kids.breastfeeding;

import android.content.DialogInterface;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final BreastFeedingActivity activity;

    public ActivityDialogClickListener(BreastFeedingActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Ids 0 to 3 each have their own handler. Any other value, including a negative one, goes
        // to onDefaultDialogClick.
        switch (actionId) {
            case 0:
                BreastFeedingActivity.onFirstDialogClick(activity, dialogInterface, i);
                break;
            case 1:
                BreastFeedingActivity.onSecondDialogClick(activity, dialogInterface, i);
                break;
            case 2:
                BreastFeedingActivity.onThirdDialogClick(activity, dialogInterface, i);
                break;
            case 3:
                BreastFeedingActivity.onFourthDialogClick(activity, dialogInterface, i);
                break;
            default:
                BreastFeedingActivity.onDefaultDialogClick(activity, dialogInterface, i);
                break;
        }
    }
}
