/*
 * Clears the activity's isAllowedToExit flag whenever the snackbar is dismissed, whatever the
 * dismissal reason, since the int argument is ignored.
 */
package com.meldaro.kids.breastfeeding;

import com.google.android.material.snackbar.Snackbar;

public final class ExitSnackbarCallback extends Snackbar.Callback {
    public final BreastFeedingActivity activity;

    public ExitSnackbarCallback(BreastFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed(Snackbar snackbar, int i) {
        activity.isAllowedToExit = false;
    }
}
