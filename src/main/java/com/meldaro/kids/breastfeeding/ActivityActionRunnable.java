/*
 * Wraps a BreastFeedingActivity and an integer action id in a single Runnable type, so one class
 * can stand in for many different activity tasks. The id is fixed at construction, and run() uses
 * it to pick which activity method to call. Ids 3 and 6 call instance methods on the activity. The
 * other ids call static methods that take the activity as their argument.
 */
package com.meldaro.kids.breastfeeding;

public final class ActivityActionRunnable implements Runnable {
    /**
     * Set once in the constructor and never changed, so a given instance runs the same branch
     * every time it is run.
     */
    public final int actionId;
    public final BreastFeedingActivity activity;

    public ActivityActionRunnable(BreastFeedingActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Ids are matched exactly. A negative id, or any id above 14, reaches the default branch
        // rather than failing, so a wrong id quietly runs runDefaultAction.
        switch (actionId) {
            case 0:
                BreastFeedingActivity.runFirstAction(activity);
                break;
            case 1:
                BreastFeedingActivity.runSecondAction(activity);
                break;
            case 2:
                BreastFeedingActivity.runThirdAction(activity);
                break;
            case 3:
                activity.checkBabyExist();
                break;
            case 4:
                BreastFeedingActivity.runFifthAction(activity);
                break;
            case 5:
                BreastFeedingActivity.runSixthAction(activity);
                break;
            case 6:
                activity.refreshWidgets();
                break;
            case 7:
                BreastFeedingActivity.runEighthAction(activity);
                break;
            case 8:
                BreastFeedingActivity.runNinthAction(activity);
                break;
            case 9:
                BreastFeedingActivity.runTenthAction(activity);
                break;
            case 10:
                BreastFeedingActivity.runEleventhAction(activity);
                break;
            case 11:
                BreastFeedingActivity.runTwelfthAction(activity);
                break;
            case 12:
                BreastFeedingActivity.runThirteenthAction(activity);
                break;
            case 13:
                BreastFeedingActivity.runFourteenthAction(activity);
                break;
            case 14:
                BreastFeedingActivity.runFifteenthAction(activity);
                break;
            default:
                BreastFeedingActivity.runDefaultAction(activity);
                break;
        }
    }
}
