package com.meldaro.kids.breastfeeding;

import android.view.View;

/**
 * The required type of target depends on actionId. Ids 0 to 2 need a BreastFeedingActivity, and
 * any other id needs an AutoBackupHandler. A wrong pairing throws ClassCastException only when the
 * view is clicked.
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
            case 0:
                BreastFeedingActivity.onFirstViewClick((BreastFeedingActivity) target, v);
                break;
            case 1:
                BreastFeedingActivity.onSecondViewClick((BreastFeedingActivity) target, v);
                break;
            case 2:
                BreastFeedingActivity.onThirdViewClick((BreastFeedingActivity) target, v);
                break;
            // Opens the backup screen through the handler's activity navigator.
            default:
                ((AutoBackupHandler) target).activity.mainNavigator.showBackupFragment();
                break;
        }
    }
}
