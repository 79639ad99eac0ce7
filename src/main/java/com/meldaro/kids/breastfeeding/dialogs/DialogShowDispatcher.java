/*
 * Dialog show handler that runs an activity-specific hook once the dialog is displayed. The
 * activity is cast according to kind. Kind 0 must therefore be built with a DialogWidgetActivity
 * and any other kind with a FullVersionActivity2, or onShow throws ClassCastException.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2;

public final class DialogShowDispatcher implements DialogInterface.OnShowListener {
    public final int kind;
    public final Activity activity;

    public DialogShowDispatcher(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        switch (kind) {
            case 0:
                DialogWidgetActivity.showVolumeKeyboard((DialogWidgetActivity) activity, dialog);
                break;
            default:
                FullVersionActivity2.onTrialDialogShown((FullVersionActivity2) activity, dialog);
                break;
        }
    }
}
