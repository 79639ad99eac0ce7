/*
 * Dialog button handler for the rating and feedback prompts. The kind given at construction picks
 * one static Dialogs action, and the context, settings, dialog and button index are passed to it
 * unchanged.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Context context;
    public final BreastFeedingSettings settings;

    public DialogButtonClickListener(Context context, BreastFeedingSettings settings, int kind) {
        this.kind = kind;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 0 opens the market rating, 1 starts feedback and marks it shown, and 2 opens the
        // rate dialog; any other value, including a negative one, opens the feedback dialog.
        switch (kind) {
            case 0:
                Dialogs.openMarketRating(context, settings, dialog, which);
                break;
            case 1:
                Dialogs.startFeedbackAndMarkShown(context, settings, dialog, which);
                break;
            case 2:
                Dialogs.openRateDialog(context, settings, dialog, which);
                break;
            default:
                Dialogs.openFeedbackDialog(context, settings, dialog, which);
                break;
        }
    }
}
