/*
 * Adapts feeding broadcasts either to the activity in mode 0 or to the application in any other
 * mode, casting the context wrapper accordingly. In mode 0, pause, stop and update are forwarded
 * to the activity's widgetUpdateProvider. There, stop also refreshes the widgets, and update
 * triggers a notification permission check. In other modes, pause is ignored, stop calls
 * checkWakeLock, and update sets the wake lock only while an activity is visible. A mode that does
 * not match the wrapper type makes the cast throw.
 */
package com.meldaro.kids.breastfeeding;

import android.content.Context;
import android.content.ContextWrapper;

import com.meldaro.kids.breastfeeding.components.feeds.FeedBroadcastReceiver;
import com.meldaro.kids.breastfeeding.entities.ButtonType;

public final class FeedWidgetReceiver extends FeedBroadcastReceiver {
    public final int mode;
    public final ContextWrapper contextWrapper;

    public FeedWidgetReceiver(ContextWrapper breastFeedingActivity, int i) {
        this.mode = i;
        this.contextWrapper = breastFeedingActivity;
    }

    private final void notifyFeedingState(
            int id, ButtonType buttonType, Context context, String allTime, int sinceTime) {}

    @Override // com.meldaro.kids.breastfeeding.components.feeds.FeedBroadcastReceiver
    public final void pauseFeeding(int i, ButtonType buttonType, Context context, String allTime, int side) {
        switch (this.mode) {
            case 0:
                ((BreastFeedingActivity) this.contextWrapper).widgetUpdateProvider.pauseFeeding(i, buttonType, context, allTime, side);
                return;
            default: {
                return;
            }
        }
    }

    @Override // com.meldaro.kids.breastfeeding.components.feeds.FeedBroadcastReceiver
    public final void stopFeeding(int i, ButtonType buttonType, Context context, int side) {
        switch (this.mode) {
            case 0: {
                BreastFeedingActivity breastFeedingActivity = (BreastFeedingActivity) this.contextWrapper;
                breastFeedingActivity.widgetUpdateProvider.stopFeeding(i, buttonType, context, side);
                breastFeedingActivity.refreshWidgets();
                return;
            }
            default: {
                ((BreastFeedingApplication) this.contextWrapper).checkWakeLock();
                return;
            }
        }
    }

    @Override // com.meldaro.kids.breastfeeding.components.feeds.FeedBroadcastReceiver
    public final void update(int i, ButtonType buttonType, String allTime, Context context, int side) {
        switch (this.mode) {
            case 0: {
                BreastFeedingActivity breastFeedingActivity = (BreastFeedingActivity) this.contextWrapper;
                breastFeedingActivity.widgetUpdateProvider.update(i, buttonType, allTime, context, side);
                // isCheckingPermission is set before checkNotificationPermission is called. Once
                // it is true, later updates during a running feed skip the check, so repeated
                // ticks do not start repeated permission requests.
                if (!breastFeedingActivity.isCheckingPermission) {
                    breastFeedingActivity.isCheckingPermission = true;
                    breastFeedingActivity.checkNotificationPermission();
                    return;
                }
                return;
            }
            default: {
                // The wake lock is requested only when isActivityVisible reports true; otherwise
                // an update does nothing in this mode.
                if (BreastFeedingApplication.isActivityVisible()) {
                    ((BreastFeedingApplication) this.contextWrapper).setWakeLock(true);
                    return;
                }
                return;
            }
        }
    }
}
