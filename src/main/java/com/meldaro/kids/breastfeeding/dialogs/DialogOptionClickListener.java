/*
 * Dialog button handler that records the user's choice in settings. Kinds 0 and 1 mark the rate or
 * feedback prompt as shown, and 2 schedules a later rating reminder from the neutral button. Any
 * other kind marks a notification as handled through the remote-config class.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.content.DialogInterface;

import com.meldaro.kids.breastfeeding.remoteconfig.impl.BreastfeedingRemoteConfigImpl;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BreastFeedingSettings settings;

    public DialogOptionClickListener(int kind, BreastFeedingSettings settings) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Dialogs.markRateShown(settings, dialog, which);
                break;
            case 1:
                Dialogs.markFeedbackShown(settings, dialog, which);
                break;
            case 2:
                Dialogs.scheduleRateLaterOnNeutral(settings, dialog, which);
                break;
            default:
                // This default is the only branch that calls outside Dialogs, so a new kind added
                // without its own case lands here.
                BreastfeedingRemoteConfigImpl.markNotificationHandled(settings, dialog, which);
                break;
        }
    }
}
