/*
 * Runs one of three UI-thread actions chosen by the integer mode, casting source and payload to
 * the types that mode expects. Mode 0 is posted by BabyLiveDataTarget.babyDeleted with the deleted
 * Baby. Mode 1 hands the payload fragment to the activity's popToTopAndShow. Any other mode is the
 * AutoBackupHandler path that reports a failed automatic backup with the application context as
 * payload. A mode that does not match the objects passed in fails with a ClassCastException when
 * run.
 */
package com.meldaro.kids.breastfeeding;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

public final class ActivityRunnable implements Runnable {
    public final int mode;
    public final Object source;
    public final Object payload;

    public ActivityRunnable(Object source, Object payload, int i) {
        this.mode = i;
        this.source = source;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                BreastFeedingActivity breastFeedingActivity = ((BabyLiveDataTarget) this.source).activity;
                breastFeedingActivity.onBabiesListChanged();
                if (breastFeedingActivity.checkBabyExist()) {
                    Baby baby = (Baby) this.payload;
                    // This check runs only after checkBabyExist returns true. If the deleted baby
                    // was the selected one, the selection moves to the repository's first baby id;
                    // otherwise the current selection stays.
                    if (baby.id == breastFeedingActivity.breastFeedingSettings.getCurrentBabyId()) {
                        breastFeedingActivity.breastFeedingSettings.setCurrentBabyId(breastFeedingActivity.dataRepository.getFirstBabyId());
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                ((BreastFeedingActivity) this.source).popToTopAndShow((Fragment) this.payload);
                return;
            }
            default: {
                Context context = (Context) this.payload;
                AutoBackupHandler autoBackupHandler = (AutoBackupHandler) this.source;
                BreastFeedingActivity breastFeedingActivity2 = autoBackupHandler.activity;
                // A finishing activity gets no message at all. If building or showing the snackbar
                // throws, a toast on the passed context shows the same error text instead. The
                // snackbar action wires ActivityClickListener in mode 3 to the same handler.
                if (!breastFeedingActivity2.isFinishing()) {
                    try {
                        UIUtils.makeSnackbar(breastFeedingActivity2.toolbar, context.getString(R.string.msg_sync_autobackup_response_error), 0).setAction(R.string.autobackup_error_action, new ActivityClickListener(autoBackupHandler, 3)).show();
                        return;
                    } catch (Exception e) {
                        UIUtils.makeToast(context, context.getString(R.string.msg_sync_autobackup_response_error), 1).show();
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
