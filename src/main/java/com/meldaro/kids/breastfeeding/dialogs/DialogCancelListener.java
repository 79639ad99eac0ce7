/*
 * Cancel handler for the rating prompts that defers the rating request through settings; the kind
 * picks the Dialogs hook for the rate, feedback or like dialog.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.content.DialogInterface;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final BreastFeedingSettings settings;

    public DialogCancelListener(int kind, BreastFeedingSettings settings) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Kinds 0 and 1 are matched explicitly; every other value falls through to the like-dialog
        // handler.
        switch (kind) {
            case 0:
                Dialogs.rateLaterOnRateCancel(settings, dialog);
                break;
            case 1:
                Dialogs.rateLaterOnFeedbackCancel(settings, dialog);
                break;
            default:
                Dialogs.rateLaterOnLikeCancel(settings, dialog);
                break;
        }
    }

}
