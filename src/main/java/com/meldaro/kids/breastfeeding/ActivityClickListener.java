package com.meldaro.kids.breastfeeding;

import android.view.View;

/**
 * The target must be an AutoBackupHandler. (Ids 0 to 2, the main activity's own view clicks, are
 * gone: the activity now binds its own lambdas for them.)
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ActivityClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            // Opens the backup screen through the handler's activity navigator.
            default:
                ((AutoBackupHandler) target).activity.mainNavigator.showBackupFragment();
                break;
        }
    }
}
