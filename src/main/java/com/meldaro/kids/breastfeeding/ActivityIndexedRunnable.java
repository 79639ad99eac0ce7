/*
 * Runnable that carries an extra int value alongside the activity and hands both to one of two
 * static activity methods. Id 0 goes to runFirstIndexedAction, and every other id goes to
 * runDefaultIndexedAction.
 */
package com.meldaro.kids.breastfeeding;

public final class ActivityIndexedRunnable implements Runnable {
    public final int actionId;
    public final BreastFeedingActivity activity;
    public final int value;

    public ActivityIndexedRunnable(BreastFeedingActivity activity, int value, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                BreastFeedingActivity.runFirstIndexedAction(activity, value);
                break;
            default:
                BreastFeedingActivity.runDefaultIndexedAction(activity, value);
                break;
        }
    }
}
